// Stand-in for Minecraft 1.19 (not served here): jigsaw growth. It would join templates from the pools that jigsaw
// blocks name; no pools are registered here, so the growth is the start piece alone.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.shapes.VoxelShape;

public class JigsawPlacement {
	public static void m_227210_(
			RandomState randomState,
			int maxDepth,
			boolean modifyBoundingBox,
			ChunkGenerator chunkGenerator,
			StructureTemplateManager structureTemplateManager,
			WorldGenLevel world,
			RandomSource random,
			Registry<StructureTemplatePool> pools,
			PoolElementStructurePiece startPiece,
			List<? super PoolElementStructurePiece> pieces,
			VoxelShape freeSpace
	) {
		pieces.add(startPiece);
	}
}
