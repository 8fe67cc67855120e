package dev.welvotra.createstructures.command;

import dev.welvotra.createstructures.CreateStructuresConstants;
import dev.welvotra.createstructures.village.VillagePiece;
import dev.welvotra.createstructures.worldgen.ResourceLocationFactory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.experimental.UtilityClass;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;

/**
 * Finds a given village building by locating nearby villages of the piece's type and reading the structure pieces that
 * were actually generated in them.
 *
 * <p>Opening a village in chunks that are not generated yet generates them, so a search can take a moment. That is why
 * this runs only on demand, and why the command reports how many villages it opened.
 */
@UtilityClass
public class MillFinder {

	/**
	 * Village structure ids are minecraft:village_ followed by the piece's village type.
	 */
	private static final String VANILLA_NAMESPACE = "minecraft";

	private static final String VILLAGE_STRUCTURE_PREFIX = "village_";

	/** Upper bound on how many villages one search opens. */
	private static final int MAX_VILLAGES = 12;

	/** Search radius, in chunks, around the player's own position. */
	private static final int FIRST_SEARCH_CHUNKS = 128;

	/** Search radius, in chunks, around every other origin - three quarters of the first one. */
	private static final int NEIGHBOUR_SEARCH_CHUNKS = FIRST_SEARCH_CHUNKS * 3 / 4;

	/** Distance, in blocks, between neighbouring search origins. */
	private static final int ORIGIN_STEP = 1024;

	/** How many steps the origin grid reaches out from its centre in each direction. */
	private static final int ORIGIN_REACH = 3;

	/**
	 * Outcome of a search: where to stand inside the building, the village it was found in, and how many villages were
	 * opened. The position is {@code null} when nothing was found.
	 */
	@Getter
	@AllArgsConstructor
	public static class Result {

		/**
		 * Null exactly when nothing was found, and isFound depends on this field alone.
		 */
		private final BlockPos position;

		/** The village the building belongs to. */
		private final BlockPos villagePosition;
		/**
		 * Counts distinct villages opened, never more than MAX_VILLAGES.
		 */
		private final int villagesSearched;

		public boolean isFound() {
			return position != null;
		}
	}

	public static Result findNearestMill(ServerLevel level, BlockPos from, VillagePiece piece) {
		var villageSet = createAndGetVillageSet(level, piece);
		// Null when the registry has no minecraft:village_ entry for this type. Nothing is
		// searched then, and the count is 0.
		if (villageSet == null) {
			return new Result(null, null, 0);
		}

		ResourceLocation templateId = ResourceLocationFactory.createAndGetLocation(CreateStructuresConstants.MOD_ID, piece.getTemplatePath());
		Set<ChunkPos> visited = new HashSet<>();
		int searched = 0;

		// The player's own position comes first, then the grid origins nearest the player.
		for (BlockPos origin : createAndGetSearchOrigins(level, villageSet, from)) {
			// The cap is checked before each lookup, so at most 12 villages are opened even though
			// up to 50 origins are queued.
			if (searched >= MAX_VILLAGES) {
				break;
			}

			// Only the player's own position gets the full 128-chunk radius. Every other origin
			// uses 96, which is 128 * 3 / 4.
			BlockPos villagePosition = findNearestVillage(level, villageSet, origin, origin.equals(from) ? FIRST_SEARCH_CHUNKS : NEIGHBOUR_SEARCH_CHUNKS);

			// Nearby origins can return the same village, so each one is only opened and counted once.
			if (villagePosition == null || !visited.add(new ChunkPos(villagePosition))) {
				continue;
			}
			searched++;
			BlockPos mill = findMillInVillage(level, villagePosition, templateId);
			if (mill != null) {
				return new Result(mill, villagePosition, searched);
			}
		}
		return new Result(null, null, searched);
	}

	/**
	 * A square grid of origins around the nearest village, or around the player when none is found, sorted by distance
	 * from the player, with the player's own position put first.
	 */
	private static List<BlockPos> createAndGetSearchOrigins(ServerLevel level, HolderSet<Structure> villageSet, BlockPos from) {
		// Picks the grid centre. This village is located again from the player's position inside
		// the loop, but the visited set opens it only once.
		BlockPos firstVillage = findNearestVillage(level, villageSet, from, FIRST_SEARCH_CHUNKS);
		BlockPos centre = firstVillage == null ? from : firstVillage;

		List<BlockPos> origins = new ArrayList<>();
		for (int stepX = -ORIGIN_REACH; stepX <= ORIGIN_REACH; stepX++) {
			for (int stepZ = -ORIGIN_REACH; stepZ <= ORIGIN_REACH; stepZ++) {
				// A 7 by 7 grid at 1024-block spacing, so origins reach 3072 blocks from the
				// centre on each axis.
				origins.add(centre.offset(stepX * ORIGIN_STEP, 0, stepZ * ORIGIN_STEP));
			}
		}
		// Nearest to the player first, so the closest villages are opened first.
		origins.sort(Comparator.comparingDouble(origin -> origin.distSqr(from)));
		// Prepended after sorting, so the player's position is tried first even when a grid point
		// lies closer. If the centre is the player, the position appears twice, and the visited
		// check drops the repeat.
		origins.add(0, from);
		return origins;
	}

	private static HolderSet<Structure> createAndGetVillageSet(ServerLevel level, VillagePiece piece) {
		var structures = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
		ResourceLocation villageId = ResourceLocationFactory.createAndGetLocation(VANILLA_NAMESPACE, VILLAGE_STRUCTURE_PREFIX + piece.getVillageType());
		var key = ResourceKey.create(Registries.STRUCTURE, villageId);
		// A direct set over this one holder, so the generator searches only this village type.
		return structures.getHolder(key).map(HolderSet::direct).orElse(null);
	}

	private static BlockPos findNearestVillage(ServerLevel level, HolderSet<Structure> villageSet, BlockPos origin, int searchChunks) {
		var found = level.getChunkSource().getGenerator()
			.findNearestMapStructure(level, villageSet, origin, searchChunks, false);
		// Keeps the position and drops the structure holder from the returned pair.
		return found == null ? null : found.getFirst();
	}

	/**
	 * Reads the valid structure starts in the village's chunk and returns a standing position inside the first piece built
	 * from the template, or {@code null} when the village has none.
	 */
	private static BlockPos findMillInVillage(ServerLevel level, BlockPos villagePosition, ResourceLocation templateId) {
		ChunkPos chunkPosition = new ChunkPos(villagePosition);
		// Returns a full chunk and generates it if needed, which is where a search spends its
		// time.
		var chunk = level.getChunk(chunkPosition.x, chunkPosition.z);
		for (var start : chunk.getAllStarts().values()) {
			// Invalid starts carry no generated pieces to read.
			if (!start.isValid()) {
				continue;
			}
			for (var piece : start.getPieces()) {
				if (isMillPiece(piece, templateId)) {
					return createAndGetStandingPosition(piece.getBoundingBox());
				}
			}
		}
		return null;
	}

	private static boolean isMillPiece(StructurePiece piece, ResourceLocation templateId) {
		if (!(piece instanceof PoolElementStructurePiece poolPiece)) {
			return false;
		}
		var element = poolPiece.getElement();
		// Only single-element pieces whose template is referenced by id can match. A template held
		// directly fails the left() check.
		return element instanceof SinglePoolElement single
			&& single.template.left().filter(templateId::equals).isPresent();
	}

	/** The middle of the footprint, one block above its bottom. */
	private static BlockPos createAndGetStandingPosition(BoundingBox box) {
		// Integer midpoint of the footprint. For example, X from 10 to 17 gives 13, and minY + 1
		// stands just above the lowest course.
		return new BlockPos((box.minX() + box.maxX()) / 2, box.minY() + 1, (box.minZ() + box.maxZ()) / 2);
	}
}
