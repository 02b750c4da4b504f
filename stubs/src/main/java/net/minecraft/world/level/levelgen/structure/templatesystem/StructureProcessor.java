// Stand-in for Minecraft 1.19 (not served here): changes each block of a template as it is placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public abstract class StructureProcessor {
	/**
	 * pos is where the template is placed; the current info holds the block's place in the world.
	 * Returning null leaves the block out.
	 */
	public abstract StructureTemplate.StructureBlockInfo m_7382_(
			LevelReader world,
			BlockPos pos,
			BlockPos pivot,
			StructureTemplate.StructureBlockInfo originalBlockInfo,
			StructureTemplate.StructureBlockInfo currentBlockInfo,
			StructurePlaceSettings data
	);

	protected abstract StructureProcessorType<?> m_6953_();
}
