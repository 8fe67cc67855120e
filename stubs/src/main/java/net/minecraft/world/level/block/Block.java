// Stand-in for Minecraft's block: the update flag that the mod passes.
package net.minecraft.world.level.block;

public class Block {
    public static final int UPDATE_CLIENTS = 2;
}
