// Stand-in for Minecraft 1.19 (not served here): values by id, and ids by value.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	public ResourceKey<? extends Registry<T>> m_123023_() {
		return key;
	}

	/**
	 * An id is taken once; a second value under it throws IllegalStateException.
	 */
	public void register(ResourceLocation id, T value) {
		if (byId.containsKey(id)) {
			throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
		}
		byId.put(id, value);
		byValue.put(value, id);
	}

	/**
	 * Null where nothing is registered under the id.
	 */
	public T get(ResourceLocation id) {
		return byId.get(id);
	}

	/**
	 * Null where the value is not registered.
	 */
	public ResourceLocation getKey(T value) {
		return byValue.get(value);
	}
}
