/*
 * Forge entry point that runs the shared CastleMod setup with a registrar. For each entry, the
 * registrar builds a separate DeferredRegister from values read off the registry and id, registers
 * a supplier returning the given instance under the id, and attaches that register to the mod
 * event bus.
 */
package net.midalix.castlemod.main;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.midalix.castlemod.CastleMod;
import net.midalix.castlemod.Registrar;

@Mod("castle_dungeons")
public class ForgeMain {
	@SuppressWarnings("removal")
	public ForgeMain() {
		CastleMod.setup(new RegistrarImpl());
	}

	private static class RegistrarImpl implements Registrar {
		@Override
		public <V, T extends V> void register(Registry<V> registry, ResourceLocation id, T entry) {
			var deferredRegister = DeferredRegister.create(registry.m_123023_(), id.m_135827_());
			deferredRegister.register(id.m_135815_(), () -> entry);
			deferredRegister.register(FMLJavaModLoadingContext.get().getModEventBus());
		}
	}
}
