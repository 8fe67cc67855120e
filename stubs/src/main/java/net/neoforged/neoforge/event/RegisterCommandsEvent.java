// Stand-in for NeoForge's command registration event.
package net.neoforged.neoforge.event;

import com.mojang.brigadier.CommandDispatcher;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.minecraft.commands.CommandSourceStack;
import net.neoforged.bus.api.Event;

@Getter
@RequiredArgsConstructor
public class RegisterCommandsEvent extends Event {
    private final CommandDispatcher<CommandSourceStack> dispatcher;
}
