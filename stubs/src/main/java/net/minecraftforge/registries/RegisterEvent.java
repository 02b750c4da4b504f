// Stand-in for Forge (not served here): posted on the mod bus once for each registry, for mods to fill it.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
	private final Registry<?> registry;

	public RegisterEvent(Registry<?> registry) {
		this.registry = registry;
	}

	/**
	 * Registers only when the key is this event's registry's.
	 */
	@SuppressWarnings("unchecked")
	public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation id, Supplier<? extends T> value) {
		if (key.equals(registry.m_123023_())) {
			((Registry<T>) registry).register(id, value.get());
		}
	}
}
