/*
 * Resolves a config block name to a Block: text from the first '^' on is dropped and the rest is
 * looked up as a resource id in a built-in registry.
 */
package net.midalix.castle;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.midalix.castle.config.parser.BlockParser;

public class BlockParserImpl extends BlockParser<Block> {
    @Override
    public Block parseBlock(String name) {
        int i = name.indexOf("^");
        String block;
        if (i == -1) {
            block = name;
        } else {
            // For "minecraft:stone^x" only "minecraft:stone" is looked up.
            block = name.substring(0, i);
        }
        return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(block));
    }
}
