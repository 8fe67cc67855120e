package dev.welvotra.createstructures;

import lombok.experimental.UtilityClass;

/**
 * Constants shared across the mod.
 */
@UtilityClass
public class CreateStructuresConstants {

	public static final String MOD_ID = "createstructures";

	/**
	 * Display name that fills the first placeholder of the startup line.
	 */
	public static final String MOD_NAME = "Create: Structures";

	/** The Create mod's id, used to stamp startup logs with Create's real version. */
	public static final String CREATE_MOD_ID = "create";

	/** The startup line; pair with {@link #CREATE_MOD_ID} so the Create version always matches what actually loaded. */
	public static final String STARTUP_LOG_PATTERN = "{} initialized alongside Create {}";

	/**
	 * Logged when Create is not loaded. Without Create its blocks cannot be placed, so the injector is skipped and every
	 * village keeps its vanilla pools.
	 */
	public static final String CREATE_MISSING_MESSAGE =
		"Create is not loaded, so no village pieces were added. Create: Structures needs Create to place its blocks.";

	/** Placeholder for the version segment when Create is not loaded, so the startup line still logs. */
	public static final String CREATE_VERSION_WHEN_MISSING = "(missing)";
}
