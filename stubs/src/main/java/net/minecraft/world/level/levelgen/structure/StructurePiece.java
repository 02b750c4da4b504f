// Stand-in for Minecraft 1.19 (not served here): a part of a structure, placed into the world and saved with its chunk.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
	private final StructurePieceType type;

	protected StructurePiece(StructurePieceType type) {
		this.type = type;
	}

	public abstract void m_213694_(
			WorldGenLevel world,
			StructureManager structureAccessor,
			ChunkGenerator chunkGenerator,
			RandomSource random,
			BoundingBox chunkBox,
			ChunkPos chunkPos,
			BlockPos pivot
	);

	protected abstract void m_183620_(StructurePieceSerializationContext context, CompoundTag nbt);

	/**
	 * The piece's data under the id of its registered type ("id"), which loads it back.
	 */
	public CompoundTag save(StructurePieceSerializationContext context) {
		var nbt = new CompoundTag();
		nbt.m_128359_("id", String.valueOf(BuiltInRegistries.f_257014_.getKey(type)));
		m_183620_(context, nbt);
		return nbt;
	}
}
