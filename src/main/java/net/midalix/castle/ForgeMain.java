/*
 * Forge entry point: registers a listener on the mod event bus so that, at common setup, the mod
 * starts with the game's config directory.
 */
package net.midalix.castle;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod(CastleDungeons.MOD_ID)
public class ForgeMain {
    public ForgeMain() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener((FMLCommonSetupEvent e) -> {
            CastleDungeons.init(FMLPaths.CONFIGDIR.get());
        });
    }
}
