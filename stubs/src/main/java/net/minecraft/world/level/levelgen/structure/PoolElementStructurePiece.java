// Stand-in for Minecraft 1.19 (not served here): a piece of jigsaw growth, placing its pool element.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class PoolElementStructurePiece {
	private final StructureTemplateManager manager;
	private final SinglePoolElement element;
	private final BlockPos position;
	private final Rotation rotation;

	/**
	 * groundLevelDelta and boundingBox are dropped here, so unlike the game's piece this one keeps
	 * no bounding box.
	 */
	public PoolElementStructurePiece(StructureTemplateManager manager, SinglePoolElement element, BlockPos position, int groundLevelDelta, Rotation rotation, BoundingBox boundingBox) {
		this.manager = manager;
		this.element = element;
		this.position = position;
		this.rotation = rotation;
	}

	public void m_226509_(
			WorldGenLevel world,
			StructureManager structureAccessor,
			ChunkGenerator chunkGenerator,
			RandomSource random,
			BoundingBox boundingBox,
			BlockPos pivot,
			boolean keepJigsaws
	) {
		element.place(manager, world, position, pivot, rotation, keepJigsaws, boundingBox);
	}
}
