// Stand-in for Minecraft 1.19 (not served here): the blocks the mod names, each with the id minecraft:<its field name>.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Blocks {
	private static final Map<ResourceLocation, Block> BY_ID = new HashMap<>();

	public static final Block f_50222_ = register("f_50222_");
	public static final Block f_50223_ = register("f_50223_");
	public static final Block f_50224_ = register("f_50224_");
	public static final Block f_50411_ = register("f_50411_");
	public static final Block f_50645_ = register("f_50645_");
	public static final Block f_50194_ = register("f_50194_");
	public static final Block f_50631_ = register("f_50631_");
	public static final Block f_50609_ = register("f_50609_");
	public static final Block f_50607_ = register("f_50607_");
	public static final Block f_50652_ = register("f_50652_");
	public static final Block f_50079_ = register("f_50079_");
	public static final Block f_50409_ = register("f_50409_");
	public static final Block f_50647_ = register("f_50647_");
	public static final Block f_50157_ = register("f_50157_");
	public static final Block f_50633_ = register("f_50633_");
	public static final Block f_50274_ = register("f_50274_");
	public static final Block f_50275_ = register("f_50275_");
	public static final Block f_50678_ = register("f_50678_");

	private static Block register(String name) {
		// Each id is the field name, not the block's name in the game.
		var block = new Block(new ResourceLocation(name));
		BY_ID.put(new ResourceLocation(name), block);
		return block;
	}

	/**
	 * Null where no block has the id.
	 */
	public static Block byId(ResourceLocation id) {
		// Unknown ids give null here, whereas the game's block registry gives air.
		return BY_ID.get(id);
	}
}
