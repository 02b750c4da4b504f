/*
 * Builds the fixtures the structure tests share: a ServerLevel over a given template manager,
 * placement of pieces into a fresh level, and block infos for plain blocks and jigsaws. Plain
 * blocks face north, while jigsaws take the facing they are given.
 */
package net.midalix.castlemod.structure;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * Worlds, blocks and jigsaws for the structure tests.
 */
final class Placing {
	static ServerLevel level(StructureTemplateManager manager) {
		return new ServerLevel(new RegistryAccess(List.of(new Registry<>(Registries.f_256948_))), manager);
	}

	static ServerLevel place(StructureTemplateManager manager, List<StructurePiece> pieces) {
		var level = level(manager);
		for (var piece : pieces) {
			// Every piece is placed with the same generator at height 64, a random seeded with 0,
			// the box from BoundingBox.m_71044_() and chunk (0, 0), so two placements of equal
			// pieces can be compared block for block.
			piece.m_213694_(level, new StructureManager(), new ChunkGenerator(64, 63), new WorldgenRandom(0), BoundingBox.m_71044_(), new ChunkPos(0, 0), BlockPos.f_121853_);
		}
		return level;
	}

	static StructureTemplate.StructureBlockInfo block(int x, int y, int z, Block block) {
		return new StructureTemplate.StructureBlockInfo(new BlockPos(x, y, z), new BlockState(block, Direction.NORTH), null);
	}

	static StructureTemplate.StructureBlockInfo jigsaw(int x, int y, int z, Direction facing, String name, String finalState) {
		var nbt = new CompoundTag();
		// The name and final_state strings go into the jigsaw's tag, where the room code reads the
		// door name and placement reads the block to put in the jigsaw's place.
		nbt.m_128359_("name", name);
		nbt.m_128359_("final_state", finalState);
		return new StructureTemplate.StructureBlockInfo(new BlockPos(x, y, z), new BlockState(Blocks.f_50678_, facing), nbt);
	}
}
