// Stand-in for Minecraft's server level: generated chunks, templates placed by position, and a template manager that
// reads the structure files on the classpath.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import lombok.Getter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class ServerLevel {

    private final RegistryAccess registryAccess;
    @Getter
    private final ChunkSource chunkSource;
    @Getter
    private final Random random;
    private final Map<ChunkPos, ChunkGenerator.Chunk> chunks = new HashMap<>();
    @Getter
    private final Map<BlockPos, StructureTemplate> placedTemplates = new LinkedHashMap<>();

    public ServerLevel(RegistryAccess registryAccess, long seed) {
        this.registryAccess = registryAccess;
        this.chunkSource = new ChunkSource(new ChunkGenerator(seed));
        this.random = new Random(seed);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    /** Generates the chunk the first time it is asked for, and keeps it. */
    public ChunkGenerator.Chunk getChunk(int x, int z) {
        return chunks.computeIfAbsent(new ChunkPos(x, z), position -> chunkSource.getGenerator().createChunk(this, position));
    }

    public TemplateManager getStructureManager() {
        return new TemplateManager();
    }

    public record ChunkSource(ChunkGenerator getGenerator) {
    }

    public static class TemplateManager {

        /** The template stored at data/namespace/structure/path.nbt, if the classpath holds it. */
        public Optional<StructureTemplate> get(ResourceLocation location) {
            String file = "data/" + location.namespace() + "/structure/" + location.path() + ".nbt";
            return Optional.ofNullable(ServerLevel.class.getClassLoader().getResource(file)).map(found -> new StructureTemplate(location));
        }
    }
}
