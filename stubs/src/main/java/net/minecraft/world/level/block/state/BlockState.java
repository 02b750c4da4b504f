// Stand-in for Minecraft 1.19 (not served here): a block with its facing; null where it has none.
package net.minecraft.world.level.block.state;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;

public record BlockState(Block block, Direction facing) {
	public boolean m_60713_(Block block) {
		return this.block == block;
	}
}
