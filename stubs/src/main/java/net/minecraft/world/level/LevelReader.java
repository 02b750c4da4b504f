// Stand-in for Minecraft 1.19 (not served here): a world whose blocks can be read.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelReader {
	/**
	 * Null for air.
	 */
	BlockState getBlockState(BlockPos pos);
}
