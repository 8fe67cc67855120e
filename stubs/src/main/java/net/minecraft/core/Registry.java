// Stand-in for Minecraft's registry: entries by location, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

@RequiredArgsConstructor
public class Registry<T> {

    @Getter
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, Holder<T>> entries = new LinkedHashMap<>();

    public void register(ResourceLocation id, T value) {
        // A repeated location silently replaces the entry here; Minecraft's registries reject a
        // duplicate key.
        entries.put(id, new Holder<>(ResourceKey.create(key, id), value));
    }

    /** Null when absent. */
    public T get(ResourceLocation id) {
        Holder<T> holder = entries.get(id);
        return holder == null ? null : holder.value();
    }

    public Optional<Holder<T>> getHolder(ResourceKey<T> entryKey) {
        return Optional.ofNullable(entries.get(entryKey.location()));
    }

    public Holder<T> getHolderOrThrow(ResourceKey<T> entryKey) {
        return getHolder(entryKey).orElseThrow(() -> new IllegalStateException("Missing key in " + key.location() + ": " + entryKey.location()));
    }

    public List<Holder<T>> holders() {
        return List.copyOf(entries.values());
    }
}
