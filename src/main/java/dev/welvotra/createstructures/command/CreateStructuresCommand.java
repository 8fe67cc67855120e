/*
 * Builds the createstructures command tree, with one literal per village piece under locate, tp
 * and place, plus a list subcommand. Locate and tp share runLocate, which hands the search to
 * MillFinder and turns its Result into chat output, and tp then also moves a player source. Place
 * loads the piece's template from the level's structure manager and pastes it beside the source.
 * Executors return 1 on success and 0 on failure, except list, which returns the piece count.
 */
package dev.welvotra.createstructures.command;

import static net.minecraft.commands.Commands.literal;

import com.mojang.brigadier.CommandDispatcher;

import dev.welvotra.createstructures.CreateStructuresConstants;
import dev.welvotra.createstructures.village.VillagePiece;
import dev.welvotra.createstructures.worldgen.ResourceLocationFactory;

import lombok.experimental.UtilityClass;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;

/**
 * {@code /createstructures} - lets you verify that the injected buildings exist and are reachable, without having to fly
 * around hunting for a village that happens to have rolled one.
 */
@UtilityClass
public class CreateStructuresCommand {

	/** Permission level required for every subcommand. */
	private static final int PERMISSION_LEVEL = 2;

	/**
	 * How far {@code /createstructures place} steps the footprint origin away from the player along X and Z.
	 */
	private static final int PLACE_OFFSET = 3;

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		var locate = literal("locate");
		var teleport = literal("tp");
		var place = literal("place");
		// Each lambda captures this iteration's piece, so every child literal runs for its own
		// piece, and a new enum constant gets its three subcommands with no other change.
		for (VillagePiece piece : VillagePiece.values()) {
			String name = piece.getTemplateName();
			locate.then(literal(name).executes(context -> runLocate(context.getSource(), piece, false)));
			teleport.then(literal(name).executes(context -> runLocate(context.getSource(), piece, true)));
			place.then(literal(name).executes(context -> runPlace(context.getSource(), piece)));
		}

		// The permission check sits on the root literal, so it guards every branch below it, list
		// included.
		dispatcher.register(literal(CreateStructuresConstants.MOD_ID)
			.requires(source -> source.hasPermission(PERMISSION_LEVEL))
			.then(locate)
			.then(teleport)
			.then(place)
			.then(literal("list").executes(context -> runList(context.getSource()))));
	}

	private static int runLocate(CommandSourceStack source, VillagePiece piece, boolean teleport) {
		ServerLevel level = source.getLevel();
		// The search starts from the block containing the source's position, and that same point
		// is later used to measure distance.
		BlockPos from = BlockPos.containing(source.getPosition());

		// Sent before the search because MillFinder may generate chunks and take a while;
		// broadcast is false, so only the source sees it.
		source.sendSuccess(() -> Component.literal("Searching for a " + piece.getTemplateName() + " - this reads village plans and can take a moment...")
			.withStyle(ChatFormatting.GRAY), false);

		MillFinder.Result result = MillFinder.findNearestMill(level, from, piece);
		if (!result.isFound()) {
			source.sendFailure(Component.literal("No " + piece.getTemplateName() + " in the " + result.getVillagesSearched() + " nearest "
				+ piece.getVillageType() + " village(s). Each building is a few houses in a hundred, so it can miss several villages in a row"
				+ " - run this again from somewhere else, or use /" + CreateStructuresConstants.MOD_ID + " place " + piece.getTemplateName()
				+ " to stand one up right here."));
			// Returning 0 reports the command as failed even though the search ran normally.
			return 0;
		}

		BlockPos at = result.getPosition();
		source.sendSuccess(() -> createAndGetFoundMessage(piece, result, from), false);

		// Only a player source is moved; a console or command block still gets the message. Adding
		// 0.5 to X and Z puts the player in the middle of the block.
		if (teleport && source.getEntity() instanceof ServerPlayer player) {
			player.teleportTo(level, at.getX() + 0.5, at.getY(), at.getZ() + 0.5, player.getYRot(), player.getXRot());
		}
		return 1;
	}

	private static Component createAndGetFoundMessage(VillagePiece piece, MillFinder.Result result, BlockPos from) {
		BlockPos at = result.getPosition();
		String coordinates = at.getX() + " " + at.getY() + " " + at.getZ();
		// The click suggests the tp command in the chat box rather than running it, so the player
		// can still edit it.
		var link = Component.literal("[" + coordinates + "]").withStyle(style -> style
			.withColor(ChatFormatting.GREEN)
			.applyFormat(ChatFormatting.UNDERLINE)
			.withClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/tp @s " + coordinates)));

		return Component.literal("Found the " + piece.getTemplateName() + " at ").append(link)
			.append(Component.literal(" - " + Math.round(Math.sqrt(at.distSqr(from))) + " blocks away, in the village at "
				+ result.getVillagePosition().getX() + " " + result.getVillagePosition().getZ()
				+ ", after opening " + result.getVillagesSearched() + " village(s).")
				.withStyle(Style.EMPTY.withColor(ChatFormatting.GRAY)));
	}

	/**
	 * Pastes the piece next to the player without clearing the footprint first.
	 */
	private static int runPlace(CommandSourceStack source, VillagePiece piece) {
		ServerLevel level = source.getLevel();
		var template = level.getStructureManager()
			.get(ResourceLocationFactory.createAndGetLocation(CreateStructuresConstants.MOD_ID, piece.getTemplatePath()));
		if (template.isEmpty()) {
			// The mod's own resources are missing, so this is packaging rather than anything the player did.
			source.sendFailure(Component.literal("No template " + piece.getTemplateId() + " - the mod's own resources are missing, which should not happen."));
			return 0;
		}

		// The paste origin is shifted 3 blocks along +X and +Z at the same height, for example a
		// player at 10 64 -5 places it at 13 64 -2.
		BlockPos at = BlockPos.containing(source.getPosition()).offset(PLACE_OFFSET, 0, PLACE_OFFSET);
		// The same point is passed as position and pivot with no rotation, and UPDATE_CLIENTS
		// sends the changed blocks to clients.
		template.get().placeInWorld(level, at, at, new StructurePlaceSettings().setRotation(Rotation.NONE), level.getRandom(), Block.UPDATE_CLIENTS);

		// Broadcast is true here, so other operators are told of the placement, unlike the locate
		// messages.
		source.sendSuccess(() -> Component.literal("Placed " + piece.getTemplateName() + " at " + at.getX() + " " + at.getY() + " " + at.getZ()
			+ ". Its lowest course is the buried footing, so it stands one block down from a village floor.")
			.withStyle(ChatFormatting.GREEN), true);
		return 1;
	}

	private static int runList(CommandSourceStack source) {
		int count = VillagePiece.values().length;
		source.sendSuccess(() -> Component.literal("Create: Structures adds " + count + " buildings to the five vanilla village house pools"
			+ " - a wind or water mill and a smaller hand-cranked one in each:")
			.withStyle(ChatFormatting.GREEN), false);
		for (VillagePiece piece : VillagePiece.values()) {
			source.sendSuccess(() -> Component.literal("  " + piece.getVillageType() + " -> " + piece.getTemplateId() + " (weight " + piece.getWeight() + ")")
				.withStyle(ChatFormatting.GRAY), false);
		}
		// The command result is the number of pieces listed rather than 1.
		return count;
	}
}
