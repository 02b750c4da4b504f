// Stand-in for Forge (not served here): entries of one mod for one registry, registered when the registry's event comes.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
	private final ResourceKey<? extends Registry<T>> registryKey;
	private final String modId;
	private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

	private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modId) {
		this.registryKey = registryKey;
		this.modId = modId;
	}

	public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String modId) {
		return new DeferredRegister<>(registryKey, modId);
	}

	/**
	 * The entry's id is the mod's namespace with the given path.
	 */
	public void register(String path, Supplier<? extends T> entry) {
		entries.put(new ResourceLocation(modId, path), entry);
	}

	public void register(IEventBus bus) {
		bus.addListener(RegisterEvent.class, event -> entries.forEach((id, entry) -> event.register(registryKey, id, entry)));
	}
}
