package net.midalix.castlemod;

import host.ExampleHost;

/**
 * Starts the mod once for all tests, as the example host does for Forge: constructs ForgeMain,
 * then posts each built-in registry's event on the mod bus.
 */
public final class LoadedMod {
	private static boolean loaded;

	public static synchronized void load() {
		if (!loaded) {
			ExampleHost.loadMod();
			loaded = true;
		}
	}
}
