// The stand-in host's launcher: does what NeoForge and a Minecraft server do to start one mod, then reads commands.
package dev.welvotra.standin;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

public class Launcher {

    private static final Vec3 SPAWN = new Vec3(0, 64, 0);
    private static final int OPERATOR = 4;

    public final MinecraftServer server;
    public final ServerPlayer player = new ServerPlayer(SPAWN, 0, 0);
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** Loads the mod beside the other mods, given by id and version, and starts a server with it. */
    public Launcher(String modClassName, Map<String, String> otherMods, MinecraftServer server) throws ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().build();
        // Each launch installs a fresh game bus, dropping earlier listeners; NeoForge keeps one
        // fixed bus.
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        Class<?> modClass = Class.forName(modClassName);
        Map<String, String> mods = new HashMap<>(otherMods);
        // The mod's version is fixed at 1.0.0 here rather than read from its metadata as NeoForge
        // does.
        mods.put(modClass.getAnnotation(Mod.class).value(), "1.0.0");
        ModList.load(mods);
        // Only a constructor taking just the mod bus is found; NeoForge also accepts the mod
        // container or dist as parameters.
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        modBus.post(new FMLCommonSetupEvent());
        this.server = server;
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** A line that starts with / is typed by the player, any other at the console; returns the command's result. */
    public int run(String line) {
        boolean typedByPlayer = line.startsWith("/");
        Vec3 before = player.position();
        var source = new CommandSourceStack(OPERATOR, server.overworld(), typedByPlayer ? before : SPAWN,
            typedByPlayer ? player : null, System.out::println);
        try {
            return dispatcher.execute(typedByPlayer ? line.substring(1) : line, source);
        } catch (CommandDispatcher.CommandSyntaxException exception) {
            System.out.println("[command error] " + exception.getMessage());
            return 0;
        } finally {
            if (!before.equals(player.position())) {
                Vec3 at = player.position();
                System.out.println("[player moved to " + at.x() + " " + at.y() + " " + at.z() + "]");
            }
        }
    }

    /** Arguments: the mod class's name, then other mods as id=version, then a world seed (optional). */
    public static void main(String[] args) throws Exception {
        Map<String, String> mods = new HashMap<>();
        long seed = 0;
        for (int index = 1; index < args.length; index++) {
            String[] mod = args[index].split("=", 2);
            if (mod.length == 2) {
                mods.put(mod[0], mod[1]);
            } else {
                seed = Long.parseLong(args[index]);
            }
        }
        Launcher launcher = new Launcher(args[0], mods, new MinecraftServer(seed, MinecraftServer.VILLAGE_TYPES));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                launcher.run(line.strip());
            }
        }
    }
}
