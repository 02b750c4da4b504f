// Stand-in for Minecraft 1.19 (not served here): the registries the game fills before any world loads.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;

/**
 * Never frozen here, unlike the game's, which refuse new entries after startup.
 */
public class BuiltInRegistries {
	public static final Registry<StructureProcessorType<?>> f_256897_ = new Registry<>(Registries.create("worldgen/structure_processor"));
	public static final Registry<StructureType<?>> f_256763_ = new Registry<>(Registries.create("worldgen/structure_type"));
	public static final Registry<StructurePieceType> f_257014_ = new Registry<>(Registries.create("worldgen/structure_piece"));
}
