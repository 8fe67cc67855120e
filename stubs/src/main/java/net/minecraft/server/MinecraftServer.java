// Stand-in for Minecraft's server: the vanilla data that the mod reaches, and one level.
package net.minecraft.server;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;

/**
 * Builds its registries by hand from the given village types, three houses per pool weighted 50,
 * 30 and 20, unlike Minecraft's server, which loads them from data packs; it also keeps one level,
 * where the real server holds one per dimension.
 */
public class MinecraftServer {

    public static final List<String> VILLAGE_TYPES = List.of("plains", "taiga", "savanna", "snowy", "desert");
    /** The vanilla houses of each houses pool; their weights add up to a hundred. */
    private static final String[] HOUSES = {"small_house", "medium_house", "big_house"};
    private static final int[] HOUSE_WEIGHTS = {50, 30, 20};

    private final RegistryAccess registryAccess;
    private final ServerLevel overworld;

    /** A houses pool and a village structure for each of the given village types. */
    public MinecraftServer(long seed, List<String> villageTypes) {
        Registry<StructureTemplatePool> pools = new Registry<>(Registries.TEMPLATE_POOL);
        Registry<StructureProcessorList> processorLists = new Registry<>(Registries.PROCESSOR_LIST);
        Registry<Structure> structures = new Registry<>(Registries.STRUCTURE);
        processorLists.register(vanilla("mossify_10_percent"), new StructureProcessorList());
        for (String type : villageTypes) {
            ResourceLocation pool = vanilla("village/" + type + "/houses");
            List<Pair<StructurePoolElement, Integer>> houses = new ArrayList<>();
            for (int house = 0; house < HOUSES.length; house++) {
                houses.add(Pair.of(StructurePoolElement.single(pool + "/" + type + "_" + HOUSES[house])
                    .apply(StructureTemplatePool.Projection.RIGID), HOUSE_WEIGHTS[house]));
            }
            pools.register(pool, new StructureTemplatePool(houses));
            structures.register(vanilla("village_" + type), new Structure(pool));
        }
        registryAccess = new RegistryAccess(pools, processorLists, structures);
        overworld = new ServerLevel(registryAccess, seed);
    }

    private static ResourceLocation vanilla(String path) {
        return ResourceLocation.fromNamespaceAndPath("minecraft", path);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ServerLevel overworld() {
        return overworld;
    }
}
