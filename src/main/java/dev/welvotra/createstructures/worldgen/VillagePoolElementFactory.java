/*
 * Turns a village piece into a rigid single-template pool element. When the piece names a
 * processor list, it also attaches that vanilla list, looked up in the registry the caller passes
 * in.
 */
package dev.welvotra.createstructures.worldgen;

import dev.welvotra.createstructures.village.VillagePiece;

import lombok.experimental.UtilityClass;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;

@UtilityClass
public class VillagePoolElementFactory {

    private static final String VANILLA_NAMESPACE = "minecraft";

    public StructurePoolElement createAndGetElement(final Registry<StructureProcessorList> processorLists,
                                                    final VillagePiece piece) {

        // A piece with an empty processor list path gets a plain element, so no registry lookup
        // happens for it.
        if (!piece.hasProcessorList()) {

            return StructurePoolElement.single(piece.getTemplateId())
                    .apply(StructureTemplatePool.Projection.RIGID);
        }

        return StructurePoolElement.single(piece.getTemplateId(),
                        getProcessorListHolder(processorLists, piece))
                .apply(StructureTemplatePool.Projection.RIGID);
    }

    private Holder<StructureProcessorList> getProcessorListHolder(final Registry<StructureProcessorList> processorLists,
                                                                  final VillagePiece piece) {

        // The list is always looked up in the minecraft namespace. If the name is missing,
        // getHolderOrThrow throws, and the exception passes out through the injector, which does
        // not catch it.
        return processorLists.getHolderOrThrow(ResourceKey.create(Registries.PROCESSOR_LIST,
                ResourceLocationFactory.createAndGetLocation(VANILLA_NAMESPACE, piece.getProcessorListPath())));
    }
}
