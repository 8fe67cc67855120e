// Stand-in for NeoForge's game event bus.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {

    /** Not final here: each start of the stand-in host, one game process in the real one, makes a new bus. */
    public static IEventBus EVENT_BUS = BusBuilder.builder().build();
}
