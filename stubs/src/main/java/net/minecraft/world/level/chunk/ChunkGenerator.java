// Stand-in for Minecraft's chunk generator: one village a square region, its place and type drawn from the seed and the
// region, its houses drawn from its houses pool when its chunk is generated.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import lombok.RequiredArgsConstructor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

@RequiredArgsConstructor
public class ChunkGenerator {

    /** Chunks on a side of the region that holds one village. */
    private static final int REGION_CHUNKS = 34;
    /** A village's chunk lies this many chunks or fewer into its region, which keeps villages apart. */
    private static final int VILLAGE_SPREAD = 26;
    private static final int HOUSES = 12;

    private final long seed;

    /** The nearest village whose structure is in the set and that lies within radius chunks, or null. */
    public Pair<BlockPos, Holder<Structure>> findNearestMapStructure(ServerLevel level, HolderSet<Structure> structures, BlockPos origin,
                                                                      int radius, boolean skipKnownStructures) {
        int originX = origin.getX() >> 4;
        int originZ = origin.getZ() >> 4;
        Pair<BlockPos, Holder<Structure>> nearest = null;
        long nearestDistance = Long.MAX_VALUE;
        List<Holder<Structure>> villages = getVillageStructures(level);
        for (int regionX = Math.floorDiv(originX - radius, REGION_CHUNKS); regionX <= Math.floorDiv(originX + radius, REGION_CHUNKS); regionX++) {
            for (int regionZ = Math.floorDiv(originZ - radius, REGION_CHUNKS); regionZ <= Math.floorDiv(originZ + radius, REGION_CHUNKS); regionZ++) {
                Village village = getVillage(villages, regionX, regionZ);
                long x = village.chunk.x - originX;
                long z = village.chunk.z - originZ;
                if (Math.max(Math.abs(x), Math.abs(z)) <= radius && structures.contains(village.structure) && x * x + z * z < nearestDistance) {
                    nearestDistance = x * x + z * z;
                    nearest = Pair.of(new BlockPos(village.chunk.x << 4, 0, village.chunk.z << 4), village.structure);
                }
            }
        }
        return nearest;
    }

    /** A village's chunk holds its start: a dozen houses around it, each drawn from the pool's templates list. */
    public Chunk createChunk(ServerLevel level, ChunkPos position) {
        Village village = getVillage(getVillageStructures(level), Math.floorDiv(position.x, REGION_CHUNKS), Math.floorDiv(position.z, REGION_CHUNKS));
        if (!village.chunk.equals(position)) {
            return new Chunk(Map.of());
        }
        StructureTemplatePool houses = level.registryAccess().registryOrThrow(Registries.TEMPLATE_POOL).get(village.structure.value().housesPool());
        Random random = createRandom(position.x, position.z, 1);
        List<StructurePiece> pieces = new ArrayList<>();
        for (int house = 0; house < HOUSES; house++) {
            int x = (position.x << 4) - 24 + house % 4 * 16;
            int z = (position.z << 4) - 16 + house / 4 * 16;
            pieces.add(new PoolElementStructurePiece(houses.templates.get(random.nextInt(houses.templates.size())),
                new BoundingBox(x, 63, z, x + 8, 70, z + 8)));
        }
        return new Chunk(Map.of(village.structure.value(), new StructureStart(pieces)));
    }

    private static List<Holder<Structure>> getVillageStructures(ServerLevel level) {
        return level.registryAccess().registryOrThrow(Registries.STRUCTURE).holders();
    }

    private Village getVillage(List<Holder<Structure>> villages, int regionX, int regionZ) {
        Random random = createRandom(regionX, regionZ, 0);
        ChunkPos chunk = new ChunkPos(regionX * REGION_CHUNKS + random.nextInt(VILLAGE_SPREAD), regionZ * REGION_CHUNKS + random.nextInt(VILLAGE_SPREAD));
        return new Village(chunk, villages.get(random.nextInt(villages.size())));
    }

    private Random createRandom(int x, int z, int salt) {
        return new Random(seed ^ (x * 341873128712L + z * 132897987541L + salt * 10387313L));
    }

    private record Village(ChunkPos chunk, Holder<Structure> structure) {
    }

    public record Chunk(Map<Structure, StructureStart> getAllStarts) {
    }

    public record StructureStart(List<StructurePiece> getPieces) {

        public boolean isValid() {
            return !getPieces.isEmpty();
        }
    }
}
