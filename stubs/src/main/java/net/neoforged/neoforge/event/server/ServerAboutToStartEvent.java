// Stand-in for NeoForge's server-about-to-start event.
package net.neoforged.neoforge.event.server;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

@Getter
@RequiredArgsConstructor
public class ServerAboutToStartEvent extends Event {
    private final MinecraftServer server;
}
