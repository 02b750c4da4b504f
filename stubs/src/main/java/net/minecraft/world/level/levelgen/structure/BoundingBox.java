// Stand-in for Minecraft 1.19 (not served here): a box of blocks, both corners included.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

public record BoundingBox(BlockPos min, BlockPos max) {
	public BoundingBox(BlockPos pos) {
		this(pos, pos);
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
