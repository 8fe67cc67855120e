/*
 * Adds every village piece to the matching vanilla village house pool at run time. injectAllPieces
 * gets the template pool and processor list registries, then hands each piece to injectPiece.
 * injectPiece finds the minecraft pool for the piece's village type, builds the element and
 * appends it with its weight. A piece whose pool is absent is skipped with a warning, and an info
 * log reports how many of the ten were added.
 */
package dev.welvotra.createstructures.worldgen;

import com.mojang.datafixers.util.Pair;

import dev.welvotra.createstructures.village.VillagePiece;

import java.util.ArrayList;
import java.util.List;

import lombok.experimental.UtilityClass;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@UtilityClass
public class VillagePoolInjector {

    private static final Logger LOGGER = LoggerFactory.getLogger(VillagePoolInjector.class);
    private static final String VANILLA_NAMESPACE = "minecraft";

    public void injectAllPieces(final RegistryAccess registryAccess) {

        final Registry<StructureTemplatePool> pools = registryAccess
                .registryOrThrow(Registries.TEMPLATE_POOL);

        final Registry<StructureProcessorList> processorLists = registryAccess
                .registryOrThrow(Registries.PROCESSOR_LIST);

        // Counts only the pieces that injectPiece reports as added, so if one village type's pool
        // is missing, the log reads 8 of 10.
        int injectedCount = 0;

        for (final VillagePiece piece : VillagePiece.values()) {

            if (injectPiece(pools, processorLists, piece)) {

                injectedCount++;
            }
        }

        LOGGER.info("Added {} of {} village pieces to the vanilla house pools",
                injectedCount, VillagePiece.values().length);
    }

    private boolean injectPiece(final Registry<StructureTemplatePool> pools,
                                final Registry<StructureProcessorList> processorLists,
                                final VillagePiece piece) {

        final StructureTemplatePool pool = pools.get(
                ResourceLocationFactory.createAndGetLocation(VANILLA_NAMESPACE, piece.getTargetPoolPath()));

        // A missing pool is not fatal: the piece is skipped, and returning false keeps it out of
        // the count.
        if (pool == null) {

            LOGGER.warn("No village pool {}:{}, so {} was not added. "
                            + "Another mod may have replaced the vanilla village pools.",
                    VANILLA_NAMESPACE, piece.getTargetPoolPath(), piece.getTemplateId());

            return false;
        }

        final StructurePoolElement element = VillagePoolElementFactory.createAndGetElement(processorLists, piece);

        addWeightedElement(pool, element, piece.getWeight());

        LOGGER.debug("Added {} to {}:{} with weight {}",
                piece.getTemplateId(), VANILLA_NAMESPACE, piece.getTargetPoolPath(), piece.getWeight());

        return true;
    }

    /**
     * Adds the element to {@code pool.templates} once per unit of weight and records the weighted
     * pair in {@code rawTemplates}, so both lists stay in sync.
     */
    private void addWeightedElement(final StructureTemplatePool pool,
                                    final StructurePoolElement element,
                                    final int weight) {

        // Each unit of weight adds another reference to the same element, so a windmill with
        // weight 6 gets six entries, against two for a building with weight 2; a weight of zero or
        // less adds no entries.
        for (int copy = 0; copy < weight; copy++) {

            pool.templates.add(element);
        }

        // Copies the raw list into a new ArrayList and assigns the copy back instead of adding in
        // place; the element goes in once, paired with its weight.
        final List<Pair<StructurePoolElement, Integer>> rawTemplates = new ArrayList<>(pool.rawTemplates);
        rawTemplates.add(Pair.of(element, weight));
        pool.rawTemplates = rawTemplates;
    }
}
