/*
 * Turns a configured block name into a registry block, cutting off any caret suffix first.
 */
package net.midalix.castle;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.midalix.castle.config.parser.BlockParser;

public class FabricBlockParser extends BlockParser<class_2248> {
	@Override
	public class_2248 parseBlock(String name) {
		int index = name.indexOf("^");

		// With no caret the whole name is kept, so "a^b" becomes "a".
		var block = index == -1 ? name : name.substring(0, index);

		return class_2378.field_11146.method_10223(new class_2960(block));
	}
}
