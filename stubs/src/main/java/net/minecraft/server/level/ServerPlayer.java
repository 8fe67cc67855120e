// Stand-in for Minecraft's server player: a position and a facing.
package net.minecraft.server.level;

import lombok.AllArgsConstructor;
import lombok.Getter;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

@AllArgsConstructor
public class ServerPlayer extends Entity {

    private Vec3 position;
    @Getter
    private float yRot;
    @Getter
    private float xRot;

    public Vec3 position() {
        return position;
    }

    /**
     * The level is ignored; Minecraft moves the player into it.
     */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.position = new Vec3(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
