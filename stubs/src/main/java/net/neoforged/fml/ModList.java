// Stand-in for NeoForge's ModList: the loaded mods' ids and versions.
package net.neoforged.fml;

import java.util.Map;
import java.util.Optional;

public class ModList {

    private static ModList instance = new ModList(Map.of());

    private final Map<String, String> versions;

    private ModList(Map<String, String> versions) {
        this.versions = Map.copyOf(versions);
    }

    /** Called by the stand-in host's launcher while it loads mods. */
    public static void load(Map<String, String> versionsById) {
        instance = new ModList(versionsById);
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return versions.containsKey(modId);
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(versions.get(modId)).map(version -> new ModContainer(new ModInfo(version)));
    }

    public record ModContainer(ModInfo getModInfo) {
    }

    public record ModInfo(String getVersion) {
    }
}
