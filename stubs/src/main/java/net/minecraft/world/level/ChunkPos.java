// Stand-in for Minecraft's chunk position.
package net.minecraft.world.level;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;

import net.minecraft.core.BlockPos;

@AllArgsConstructor
@EqualsAndHashCode
public class ChunkPos {

    public final int x;
    public final int z;

    public ChunkPos(BlockPos position) {
        this(position.getX() >> 4, position.getZ() >> 4);
    }
}
