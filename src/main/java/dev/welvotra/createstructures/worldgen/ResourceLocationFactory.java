/*
 * Wraps ResourceLocation.fromNamespaceAndPath so that the village pool code builds its namespaced
 * locations through one helper.
 */
package dev.welvotra.createstructures.worldgen;

import lombok.experimental.UtilityClass;

import net.minecraft.resources.ResourceLocation;

@UtilityClass
public class ResourceLocationFactory {

    public ResourceLocation createAndGetLocation(final String namespace, final String path) {
        return ResourceLocation.fromNamespaceAndPath(namespace, path);
    }
}
