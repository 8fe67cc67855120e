package dev.welvotra.createstructures;

import dev.welvotra.createstructures.command.CreateStructuresCommand;
import dev.welvotra.createstructures.worldgen.VillagePoolInjector;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The NeoForge entrypoint. NeoForge constructs one instance of the class annotated with
 * {@link Mod} during mod loading.
 *
 * <p>Village pieces are added when a server is about to start, using that server's registries.
 */
@Mod(CreateStructuresConstants.MOD_ID)
public class CreateStructuresNeoForgeMod {

	private static final Logger LOGGER = LoggerFactory.getLogger(CreateStructuresNeoForgeMod.class);

	/**
	 * NeoForge passes in the mod bus. Common setup is a mod-bus event, while server start and
	 * command registration are game events, so those two go on NeoForge.EVENT_BUS.
	 */
	public CreateStructuresNeoForgeMod(IEventBus modEventBus) {
		modEventBus.addListener(this::logStartupWithCreateVersion);
		NeoForge.EVENT_BUS.addListener(this::addVillagePiecesOnServerStart);
		NeoForge.EVENT_BUS.addListener(this::registerReviewCommand);
	}

	private void registerReviewCommand(RegisterCommandsEvent event) {
		CreateStructuresCommand.register(event.getDispatcher());
	}

	private void logStartupWithCreateVersion(FMLCommonSetupEvent event) {
		LOGGER.info(CreateStructuresConstants.STARTUP_LOG_PATTERN, CreateStructuresConstants.MOD_NAME, getCreateVersionOrPlaceholder());
	}

	private void addVillagePiecesOnServerStart(ServerAboutToStartEvent event) {
		if (!ModList.get().isLoaded(CreateStructuresConstants.CREATE_MOD_ID)) {
			// Without Create the pieces' blocks cannot be placed, so the whole set is skipped.
			LOGGER.error(CreateStructuresConstants.CREATE_MISSING_MESSAGE);
			return;
		}
		// Runs on every server that is about to start, with that server's own registry access
		// rather than anything captured at load time.
		VillagePoolInjector.injectAllPieces(event.getServer().registryAccess());
	}

	/**
	 * Create's version as loaded, or a placeholder when Create is not present, so the startup line always logs.
	 */
	private String getCreateVersionOrPlaceholder() {
		// Reads the version from the loaded container, so an absent Create yields the placeholder
		// instead of an empty Optional.
		return ModList.get().getModContainerById(CreateStructuresConstants.CREATE_MOD_ID)
			.map(container -> container.getModInfo().getVersion().toString())
			.orElse(CreateStructuresConstants.CREATE_VERSION_WHEN_MISSING);
	}
}
