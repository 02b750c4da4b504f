/*
 * Resolves a configured block name to a Block through the Forge block registry.
 */
package net.midalix.castle;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.midalix.castle.config.parser.BlockParser;

public class ForgeBlockParser extends BlockParser<Block> {
	@Override
	public Block parseBlock(String name) {
		// Text from the first ^ onward is dropped, so "minecraft:stone^x" looks up
		// "minecraft:stone".
		int i = name.indexOf("^");

		String block = i == -1 ? name : name.substring(0, i);

		return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(block));
	}
}
