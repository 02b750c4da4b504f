// Stand-in for Minecraft 1.19 (not served here): a box of blocks, both corners included.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

public record BoundingBox(BlockPos min, BlockPos max) {
	public BoundingBox(BlockPos pos) {
		this(pos, pos);
	}

	public boolean isInside(BlockPos pos) {
		return pos.m_123341_() >= min.m_123341_() && pos.m_123341_() <= max.m_123341_()
				&& pos.m_123342_() >= min.m_123342_() && pos.m_123342_() <= max.m_123342_()
				&& pos.m_123343_() >= min.m_123343_() && pos.m_123343_() <= max.m_123343_();
	}

	/**
	 * The box that holds every position.
	 */
	public static BoundingBox m_71044_() {
		return new BoundingBox(
				new BlockPos(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE),
				new BlockPos(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE)
		);
	}
}
