// Stand-in for Minecraft's structure: a village, built from its houses pool.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.resources.ResourceLocation;

public record Structure(ResourceLocation housesPool) {
}
