// Stand-in for Minecraft 1.19 (not served here): the registries a world holds.
package net.minecraft.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
	private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

	public RegistryAccess(List<Registry<?>> registries) {
		registries.forEach(registry -> this.registries.put(registry.m_123023_(), registry));
	}

	/**
	 * Throws IllegalStateException where the world holds no registry under the key.
	 */
	@SuppressWarnings("unchecked")
	public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<T>> key) {
		var registry = registries.get(key);
		if (registry == null) {
			throw new IllegalStateException("Missing registry " + key.location());
		}
		return (Registry<T>) registry;
	}
}
