// Stand-in for Minecraft 1.19 (not served here): a kind of block.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
	private final ResourceLocation id;

	public Block(ResourceLocation id) {
		this.id = id;
	}

	/**
	 * This block with the facing of the given state.
	 */
	public BlockState m_152465_(BlockState state) {
		return new BlockState(this, state.facing());
	}

	@Override
	public String toString() {
		return id.toString();
	}
}
