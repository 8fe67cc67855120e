// Stand-in for Minecraft's pool element piece.
package net.minecraft.world.level.levelgen.structure;

import lombok.Getter;

import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;

@Getter
public class PoolElementStructurePiece extends StructurePiece {

    private final StructurePoolElement element;

    /**
     * Unlike Minecraft's, keeps no position or rotation.
     */
    public PoolElementStructurePiece(StructurePoolElement element, BoundingBox boundingBox) {
        super(boundingBox);
        this.element = element;
    }
}
