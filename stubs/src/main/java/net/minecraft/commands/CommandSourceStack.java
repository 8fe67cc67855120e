// Stand-in for Minecraft's command source: messages go to the source's output.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

@Getter
@RequiredArgsConstructor
public class CommandSourceStack {

    private final int permissionLevel;
    private final ServerLevel level;
    private final Vec3 position;
    /** The player who typed the command, or null at the console. */
    private final Entity entity;
    private final Consumer<String> output;

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        output.accept(message.get().getString());
    }

    public void sendFailure(Component message) {
        output.accept("[failed] " + message.getString());
    }
}
