/*
 * Loads the mod through LoadedMod, then checks that each of three CastleMod constants is the very
 * object registered under its castle_dungeons id (mossy_cracked, castle and castle_piece) in the
 * matching built-in registry.
 */
package net.midalix.castlemod.main;

import static org.junit.jupiter.api.Assertions.assertSame;

import net.midalix.castlemod.CastleMod;
import net.midalix.castlemod.LoadedMod;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class ForgeMainTest {
	@Test
	void registersTheProcessorStructureAndPieceTypes() {
		LoadedMod.load();

		assertSame(CastleMod.MOSSY_CRACKED_STRUCTURE_PROCESSOR_TYPE, BuiltInRegistries.f_256897_.get(new ResourceLocation("castle_dungeons:mossy_cracked")));
		assertSame(CastleMod.CASTLE_STRUCTURE_TYPE, BuiltInRegistries.f_256763_.get(new ResourceLocation("castle_dungeons:castle")));
		assertSame(CastleMod.CASTLE_STRUCTURE_PIECE_TYPE, BuiltInRegistries.f_257014_.get(new ResourceLocation("castle_dungeons:castle_piece")));
	}
}
