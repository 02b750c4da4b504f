/*
 * Builds a Theme from key=value text lines, turning block names into T values with the supplied
 * BlockParser. Each recognised key fills one list in the theme, chest-junk-N, chest-heal-N and
 * chest-loot-N keys add entries to the chest tables, and other keys are dropped. The finished
 * theme is returned only if it passes isValid, otherwise null.
 */
package net.midalix.castle.config.theme;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.midalix.castle.config.parser.BlockParser;

public class ThemeParser {
	
	public static <T> Theme<T> parseTheme(BlockParser<T> blockParser, List<String> lines)
	{
		Theme<T> theme = new Theme<T>();
		int i;
		String key;
		String value;
		for (String line : lines) {
			if (line.startsWith("#") || line.isEmpty()) {
				continue;
			}
			i = line.indexOf("=");
			if (i==-1) {
				continue;
			}
			// Keys are lower-cased, trimmed and have underscores turned into dashes, so
			// "WALL_FRAME" and "wall-frame" select the same setter.
			key = line.substring(0,i).toLowerCase().trim().replace("_", "-");
			value = line.substring(i+1, line.length()).trim();
			// A repeated key replaces the earlier list, and a later "wall=" with no tokens sets it
			// back to null and makes the theme invalid.
			if (key.equals("wall")) {
				theme.setWallBlocks(splitAndParseBlock(blockParser, value));
			} else if (key.equals("wall-frame")) {
				theme.setWallFrameBlocks(splitAndParseBlock(blockParser, value));
			} else if (key.equals("floor0")) {
				theme.setFloor0Blocks(splitAndParseBlock(blockParser, value));
			} else if (key.equals("floor1")) {
				theme.setFloor1Blocks(splitAndParseBlock(blockParser, value));
			} else if (key.equals("ceil")) {
				theme.setCeilBlocks(splitAndParseBlock(blockParser, value));
			} else if (key.equals("pillar0")) {
				theme.setPillar0Blocks(splitAndParseBlock(blockParser, value));
			} else if (key.equals("pillar1")) {
				theme.setPillar1Blocks(splitAndParseBlock(blockParser, value));
			} else if (key.equals("fence0")) {
				theme.setFence0Blocks(splitAndParseBlock(blockParser, value));
			} else if (key.equals("fence1")) {
				theme.setFence1Blocks(splitAndParseBlock(blockParser, value));
			} else if (key.equals("window")) {
				theme.setWindowBlocks(splitAndParseBlock(blockParser, value));
			} else if (key.equals("spiral-stair-slab")) {
				theme.setSpiralStairsBlocks(splitAndParseBlock(blockParser, value));
			} else if (key.equals("roof-stair")) {
				theme.setRoofStairsBlocks(splitAndParseBlock(blockParser, value));
			} else if (key.equals("roof-slab")) {
				theme.setRoofSlabBlocks(splitAndParseBlock(blockParser, value));
			} else if (key.equals("storage-room-block")) {
				theme.setStorageRoomBlocks(splitAndParseBlock(blockParser, value));
			} else if (key.equals("door")) {
				theme.setDoorBlocks(splitAndParseBlock(blockParser, value));
			} else if (key.equals("foundation")) {
				theme.setFoundationBlocks(splitAndParseBlock(blockParser, value));
			} else if (key.equals("biome-whitelist")) {
				theme.setBiomeWhitelist(splitAndParseString(value));
			} else if (key.equals("biome-blacklist")) {
				theme.setBiomeBlacklist(splitAndParseString(value));
			} else if (key.equals("spawner-easy")) {
				theme.setMobsEasy(splitAndParseString(value));
			} else if (key.equals("spawner-medium")) {
				theme.setMobsMedium(splitAndParseString(value));
			} else if (key.equals("spawner-hard")) {
				theme.setMobsHard(splitAndParseString(value));
			} else {
				// Each unmatched key is offered to all three tables; at most one prefix can match,
				// and a key matching none leaves every table unchanged.
				parseChest(key, value, "junk", theme.getChestJunk());
				parseChest(key, value, "heal", theme.getChestHeal());
				parseChest(key, value, "loot", theme.getChestLoot());
				continue;
			}
		}
		if (theme.isValid()) {
			return theme;
		} else {
			return null;
		}
	}
	
	/**
	 * Reads the level from the text after the prefix: "chest-loot-2" with name loot gives prefix
	 * "chest-loot-" and level 2. A non-numeric or negative suffix leaves the level below zero and
	 * the line is ignored, and the value is stored unsplit.
	 */
	private static void parseChest(String key, String value, String name, HashMap<Integer, String> map)
	{
		String prefix = "chest-"+name+"-";
		if (!key.startsWith(prefix)) {
			return;
		}
		int level = -1;
		try {
			level = Integer.parseInt(key.substring(prefix.length()));
		} catch (Exception e) {
		}

		if (level >= 0) {
			map.put(level, value);
		}
	}
	
	/**
	 * The value arrives trimmed, so an empty token only comes from an empty value, which splits
	 * into one empty string. Returns null instead of an empty list, so a line with no tokens
	 * counts as unset.
	 */
	private static List<String> splitAndParseString(String name)
	{
		List<String> split = new ArrayList<>();
		for (String part : Arrays.asList(name.split("\\s+"))) {
			if (part.isEmpty()) {
				continue;
			} else {
				split.add(part);
			}
		}
		if (split.isEmpty()) {
			return null;
		} else {
			return split;
		}
	}
	
	/**
	 * Block names for which parseBlock returns null are reported and dropped, and if none survive
	 * the result is null, leaving that part of the theme unset.
	 */
	private static <T> List<T> splitAndParseBlock(BlockParser<T> blockParser, String name)
	{
		List<T> split = new ArrayList<>();
		T id;
		for (String part : Arrays.asList(name.split("\\s+"))) {
			if (part.isEmpty()) {
				continue;
			}
			id = blockParser.parseBlock(part);
			if (id==null) {
				System.out.println("Could not parse block name! \""+part+"\"");
			} else {
				split.add(id);
			}
		}
		if (split.isEmpty()) {
			return null;
		} else {
			return split;
		}
	}
	
}
