package net.midalix.castlemod;

import java.util.List;

import net.midalix.castlemod.main.ForgeMain;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Starts the mod once for all tests, as Forge does: constructs ForgeMain, then posts each built-in
 * registry's event on the mod bus.
 */
public final class LoadedMod {
	private static boolean loaded;

	public static synchronized void load() {
		if (!loaded) {
			new ForgeMain();
			for (var registry : List.<Registry<?>>of(BuiltInRegistries.f_256897_, BuiltInRegistries.f_256763_, BuiltInRegistries.f_257014_)) {
				FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent(registry));
			}
			loaded = true;
		}
	}
}
