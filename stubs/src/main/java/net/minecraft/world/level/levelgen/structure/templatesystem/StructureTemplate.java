// Stand-in for Minecraft's structure template: placing records it in the level.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public record StructureTemplate(ResourceLocation location) {

    private static final Logger LOGGER = LoggerFactory.getLogger(StructureTemplate.class);

    /**
     * Unlike Minecraft, sets no blocks and ignores pivot, random and flags.
     */
    public boolean placeInWorld(ServerLevel level, BlockPos position, BlockPos pivot, StructurePlaceSettings settings, Random random, int flags) {
        level.getPlacedTemplates().put(position, this);
        LOGGER.info("Placed template {} at {} {} {}, rotation {}", location, position.getX(), position.getY(), position.getZ(), settings.getRotation());
        return true;
    }
}
