// Stand-in for Minecraft's placement settings.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import lombok.Getter;

import net.minecraft.world.level.block.Rotation;

/**
 * Only rotation; Minecraft's also stores mirror.
 */
@Getter
public class StructurePlaceSettings {

    private Rotation rotation = Rotation.NONE;

    public StructurePlaceSettings setRotation(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }
}
