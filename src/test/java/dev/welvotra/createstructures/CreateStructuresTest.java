/*
 * Each test starts a fresh Launcher on a new seed 0 server, with or without create 6.0.0 in the
 * mod list and with all or only some village types, after swapping System.out for an in-memory
 * buffer. Assertions then read both that printed text and the server's state: the houses pools,
 * templates placed in the overworld, generated village chunks and the player's position. A leading
 * slash in a Launcher.run line makes the player the command source; without one the console is the
 * source.
 */
package dev.welvotra.createstructures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher.CommandSyntaxException;
import com.mojang.datafixers.util.Pair;

import dev.welvotra.createstructures.village.VillagePiece;
import dev.welvotra.standin.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Starts the mod as the stand-in host's launcher does, and reads what it prints and what it changed. */
class CreateStructuresTest {

    /**
     * Plains, taiga, savanna, snowy and desert; a shorter list leaves the other types without a
     * houses pool.
     */
    private static final List<String> TYPES = MinecraftServer.VILLAGE_TYPES;
    /**
     * Groups 1 to 3 are the point, 4 its distance, 5 and 6 the village's block x and z, and 7 the
     * villages opened; for example, at [100 64 -20] seen from 0 64 0 the distance is
     * round(sqrt(10000 + 0 + 400)) = 102.
     */
    private static final Pattern FOUND = Pattern.compile("at \\[(-?\\d+) (-?\\d+) (-?\\d+)] - (\\d+) blocks away, in the village at (-?\\d+) (-?\\d+), after opening (\\d+) ");

    private final PrintStream console = System.out;
    /**
     * A new buffer for each test, since JUnit makes a new instance per test method.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private Launcher start(boolean withCreate, List<String> villageTypes) throws Exception {
        // Redirected before the Launcher is built, so the messages the mod prints during setup are
        // captured too.
        System.setOut(new PrintStream(printed, true));
        // The launcher adds the mod itself at 1.0.0, so without create the mod list holds only the
        // mod.
        return new Launcher(CreateStructuresNeoForgeMod.class.getName(), withCreate ? Map.of("create", "6.0.0") : Map.of(),
            new MinecraftServer(0, villageTypes));
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(console);
    }

    private static StructureTemplatePool pool(MinecraftServer server, String type) {
        // Null when the server was built without that type.
        return server.registryAccess().registryOrThrow(Registries.TEMPLATE_POOL).get(ResourceLocation.parse("minecraft:village/" + type + "/houses"));
    }

    private static boolean isBuiltFrom(StructurePoolElement element, VillagePiece piece) {
        // Throws ClassCastException unless the element is a single template, then compares its
        // namespace:path text with the piece's id.
        return ((SinglePoolElement) element).template.left().orElseThrow().toString().equals(piece.getTemplateId());
    }

    private Matcher found() {
        // Finds the first report anywhere in the buffer; a failed find prints the whole buffer.
        Matcher found = FOUND.matcher(printed.toString());
        assertTrue(found.find(), printed.toString());
        return found;
    }

    @Test
    void withCreateEachPieceJoinsItsPoolByWeight() throws Exception {
        Launcher launcher = start(true, TYPES);
        assertTrue(printed.toString().contains("Create: Structures initialized alongside Create 6.0.0"));
        assertTrue(printed.toString().contains("Added 10 of 10 village pieces"));
        var mossify = launcher.server.registryAccess().registryOrThrow(Registries.PROCESSOR_LIST).get(ResourceLocation.parse("minecraft:mossify_10_percent"));
        for (VillagePiece piece : VillagePiece.values()) {
            StructureTemplatePool pool = pool(launcher.server, piece.getVillageType());
            // The expanded list repeats an element once per unit of weight, so weight 2 means two
            // copies.
            var copies = pool.templates.stream().filter(element -> isBuiltFrom(element, piece)).toList();
            assertEquals(piece.getWeight(), copies.size());
            // The raw list must hold exactly one pair for the piece: its first copy with its
            // weight.
            assertEquals(List.of(Pair.of(copies.get(0), piece.getWeight())), pool.rawTemplates.stream().filter(pair -> isBuiltFrom(pair.getFirst(), piece)).toList());
            var processors = ((SinglePoolElement) copies.get(0)).processors;
            // Only plains and taiga pieces may carry the mossify_10_percent list, and == demands
            // the very object held in the server's registry.
            assertEquals(List.of("plains", "taiga").contains(piece.getVillageType()), processors != null && processors.value() == mossify);
        }
    }

    @Test
    void withoutCreateNothingIsAddedAndLocateFindsNothing() throws Exception {
        Launcher launcher = start(false, TYPES);
        assertTrue(printed.toString().contains("Create: Structures initialized alongside Create (missing)"));
        assertTrue(printed.toString().contains(CreateStructuresConstants.CREATE_MISSING_MESSAGE));
        // An untouched server with the same seed and types supplies the vanilla pool sizes.
        MinecraftServer vanilla = new MinecraftServer(0, TYPES);
        for (String type : TYPES) {
            assertEquals(pool(vanilla, type).rawTemplates.size(), pool(launcher.server, type).rawTemplates.size());
        }
        // run also returns 0 on a command error, so the message below is what shows that the
        // search ran.
        assertEquals(0, launcher.run("createstructures locate plains_windmill"));
        Matcher failed = Pattern.compile("No plains_windmill in the (\\d+) nearest plains village\\(s\\)").matcher(printed.toString());
        assertTrue(failed.find());
        assertTrue(Integer.parseInt(failed.group(1)) >= 1 && Integer.parseInt(failed.group(1)) <= 12);
    }

    @Test
    void anAbsentPoolSkipsOnlyItsOwnPieces() throws Exception {
        Launcher launcher = start(true, List.of("plains", "taiga", "savanna", "snowy"));
        assertTrue(printed.toString().contains("No village pool minecraft:village/desert/houses"));
        // The ten pieces less the two desert ones, which have no pool, gives 8.
        assertTrue(printed.toString().contains("Added 8 of 10 village pieces"));
        assertTrue(pool(launcher.server, "snowy").templates.stream().anyMatch(element -> isBuiltFrom(element, VillagePiece.SNOWY_CRANK_COTTAGE)));
    }

    @Test
    void listNamesTheTenPiecesForLevelTwoAndUp() throws Exception {
        Launcher launcher = start(true, TYPES);
        // Drops the startup output so only the list's lines are counted.
        printed.reset();
        assertEquals(10, launcher.run("/createstructures list"));
        List<String> lines = printed.toString().lines().toList();
        // One heading plus one line per piece: 1 + 10 = 11.
        assertEquals(11, lines.size());
        assertTrue(lines.get(0).startsWith("Create: Structures adds 10 buildings"));
        assertTrue(lines.contains("  desert -> createstructures:village/desert/desert_press_house (weight 2)"));
        var guest = new CommandSourceStack(1, launcher.server.overworld(), new Vec3(0, 64, 0), null, message -> { });
        // Called on the dispatcher directly because run would catch the exception; the test
        // expects a level 1 source to fail place's requirement.
        assertThrows(CommandSyntaxException.class, () -> launcher.dispatcher.execute("createstructures place plains_windmill", guest));
    }

    @Test
    void placePastesTheTemplateThreeBlocksAlongXAndZ() throws Exception {
        Launcher launcher = start(true, TYPES);
        launcher.player.teleportTo(launcher.server.overworld(), 10.5, 70, -4.5, 0, 0);
        assertEquals(1, launcher.run("/createstructures place plains_windmill"));
        // Flooring the player's 10.5 70 -4.5 gives block 10 70 -5, and 3 more on x and z gives the
        // key 13 70 -2.
        var placed = launcher.server.overworld().getPlacedTemplates().get(new BlockPos(13, 70, -2));
        assertEquals(VillagePiece.PLAINS_WINDMILL.getTemplateId(), placed.location().toString());
        assertTrue(printed.toString().contains("Placed plains_windmill at 13 70 -2."));
    }

    @Test
    void locateGivesAPointInsideAPieceBuiltFromTheTemplate() throws Exception {
        Launcher launcher = start(true, TYPES);
        assertEquals(1, launcher.run("createstructures locate plains_windmill"));
        Matcher found = found();
        int x = Integer.parseInt(found.group(1));
        int y = Integer.parseInt(found.group(2));
        int z = Integer.parseInt(found.group(3));
        // The distance must be the straight-line distance from the console's 0 64 0, rounded.
        assertEquals(Math.round(Math.sqrt(x * x + (y - 64) * (y - 64) + z * z)), Long.parseLong(found.group(4)));
        assertTrue(Integer.parseInt(found.group(7)) >= 1 && Integer.parseInt(found.group(7)) <= 12);
        // Shifting the village's block x and z right by 4 gives its chunk, which is generated on
        // first request.
        var village = launcher.server.overworld().getChunk(Integer.parseInt(found.group(5)) >> 4, Integer.parseInt(found.group(6)) >> 4);
        // Some windmill piece's box, inclusive at both ends, must hold the point.
        assertTrue(village.getAllStarts().values().stream().flatMap(start -> start.getPieces().stream()).anyMatch(piece -> {
            var box = piece.getBoundingBox();
            return isBuiltFrom(((PoolElementStructurePiece) piece).getElement(), VillagePiece.PLAINS_WINDMILL)
                && x >= box.minX() && x <= box.maxX() && y >= box.minY() && y <= box.maxY() && z >= box.minZ() && z <= box.maxZ();
        }));
    }

    @Test
    void tpMovesThePlayerAndOnlyReportsAtTheConsole() throws Exception {
        Launcher launcher = start(true, TYPES);
        // From the console the source has no entity, and the player must stay at spawn.
        assertEquals(1, launcher.run("createstructures tp desert_press_house"));
        assertEquals(new Vec3(0, 64, 0), launcher.player.position());
        // Read from that console run; the player still stands at 0 64 0, the point the console
        // searched from.
        Matcher found = found();
        assertEquals(1, launcher.run("/createstructures tp desert_press_house"));
        // The player lands at the block's centre on x and z.
        var expected = new Vec3(Integer.parseInt(found.group(1)) + 0.5, Integer.parseInt(found.group(2)), Integer.parseInt(found.group(3)) + 0.5);
        assertEquals(expected, launcher.player.position());
    }
}
