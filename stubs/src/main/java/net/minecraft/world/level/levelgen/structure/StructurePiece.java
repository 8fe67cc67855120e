// Stand-in for Minecraft's structure piece.
package net.minecraft.world.level.levelgen.structure;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public abstract class StructurePiece {
    private final BoundingBox boundingBox;
}
