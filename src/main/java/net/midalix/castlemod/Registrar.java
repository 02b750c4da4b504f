/*
 * Caller-supplied hook that adds an object of the registry's element type under an identifier.
 */
package net.midalix.castlemod;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public interface Registrar {
	<V, T extends V> void register(Registry<V> registry, ResourceLocation identifier, T object);
}
