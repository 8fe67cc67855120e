// Stand-in for Minecraft's rotation.
package net.minecraft.world.level.block;

public enum Rotation {
    NONE
}
