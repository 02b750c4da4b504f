/*
 * Defines the mod's namespace and three structure-related types: a processor type, a structure
 * type and a piece type. The first two are lambdas returning their class's codec, and the third is
 * a constructor reference. setup registers each under a namespaced identifier through the
 * Registrar the caller supplies.
 */
package net.midalix.castlemod;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.midalix.castlemod.structure.CastlePiece;
import net.midalix.castlemod.structure.CastleStructure;
import net.midalix.castlemod.structure.MossyCrackedStructureProcessor;

public class CastleMod {
	public static final String MOD_ID = "castle_dungeons";

	public static final StructureProcessorType<MossyCrackedStructureProcessor> MOSSY_CRACKED_STRUCTURE_PROCESSOR_TYPE = () -> MossyCrackedStructureProcessor.CODEC;

	public static final StructureType<CastleStructure> CASTLE_STRUCTURE_TYPE = () -> CastleStructure.CODEC;

	/**
	 * The piece type is the CastlePiece constructor itself, so loading a saved piece builds a
	 * CastlePiece directly.
	 */
	public static final StructurePieceType CASTLE_STRUCTURE_PIECE_TYPE = CastlePiece::new;

	/**
	 * The identifier always uses MOD_ID as namespace, so "castle" becomes castle_dungeons:castle.
	 */
	public static ResourceLocation createIdentifier(String path) {
		return new ResourceLocation(MOD_ID, path);
	}

	/**
	 * Each entry goes into the registry given by the first argument, under the identifier built
	 * from its path.
	 */
	public static void setup(Registrar registrar) {
		registrar.register(BuiltInRegistries.f_256897_, createIdentifier("mossy_cracked"), MOSSY_CRACKED_STRUCTURE_PROCESSOR_TYPE);
		registrar.register(BuiltInRegistries.f_256763_, createIdentifier("castle"), CASTLE_STRUCTURE_TYPE);
		registrar.register(BuiltInRegistries.f_257014_, createIdentifier("castle_piece"), CASTLE_STRUCTURE_PIECE_TYPE);
	}
}
