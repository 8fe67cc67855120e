// Stand-in for Minecraft's pool element.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.datafixers.util.Either;

import java.util.function.Function;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;

@Getter
@RequiredArgsConstructor
public abstract class StructurePoolElement {

    private final StructureTemplatePool.Projection projection;

    /** An element with no processor list. */
    public static Function<StructureTemplatePool.Projection, SinglePoolElement> single(String id) {
        // Passes null, unlike Minecraft, which passes a holder of an empty processor list.
        return single(id, null);
    }

    public static Function<StructureTemplatePool.Projection, SinglePoolElement> single(String id, Holder<StructureProcessorList> processors) {
        return projection -> new SinglePoolElement(Either.left(ResourceLocation.parse(id)), processors, projection);
    }
}
