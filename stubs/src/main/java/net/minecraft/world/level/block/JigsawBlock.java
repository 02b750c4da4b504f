// Stand-in for Minecraft 1.19 (not served here): the jigsaw block, which joins templates and names the block it leaves behind.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class JigsawBlock {
	public static Direction m_54250_(BlockState state) {
		return state.facing();
	}

	/**
	 * The block its "final_state" names, properties in brackets ignored; null (air) where it names
	 * no block.
	 */
	public static BlockState getFinalState(CompoundTag nbt) {
		var name = nbt.m_128461_("final_state").replaceAll("\\[.*", "");
		try {
			var block = Blocks.byId(new ResourceLocation(name));
			return block == null ? null : new BlockState(block, null);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
