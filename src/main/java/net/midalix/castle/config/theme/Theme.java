/*
 * Holds one castle theme: lists of block values of the generic type T for each building part,
 * spawner mob names for three difficulty tiers, optional biome filters, and three level-indexed
 * chest tables. Setters are protected, so the theme is filled from within its package, as
 * ThemeParser does, and then read through the public getters. The chest maps are created up front
 * and handed out live by their getters, so entries a caller puts into them land in the theme
 * itself. isValid gates use: a theme counts only once every block list and every mob list is set.
 */
package net.midalix.castle.config.theme;

import java.util.HashMap;
import java.util.List;

public class Theme<T> {
	
	public Theme()
	{
		
	}
	
	/**
	 * Biome lists and chest maps are not checked, so a theme with no biome filter and no chests
	 * still passes, while any single null block or mob list fails it.
	 */
	public boolean isValid()
	{
		if (wallBlocks==null) {
			return false;
		}
		if (wallFrameBlocks==null) {
			return false;
		}
		if (doorBlocks==null) {
			return false;
		}
		if (pillar0Blocks==null) {
			return false;
		}
		if (pillar1Blocks==null) {
			return false;
		}
		if (floor0Blocks==null) {
			return false;
		}
		if (floor1Blocks==null) {
			return false;
		}
		if (fence0Blocks==null) {
			return false;
		}
		if (fence1Blocks==null) {
			return false;
		}
		if (ceilBlocks==null) {
			return false;
		}
		if (windowBlocks==null) {
			return false;
		}
		if (foundationBlocks==null) {
			return false;
		}
		if (spiralStairsBlocks==null) {
			return false;
		}
		if (roofSlabBlocks==null) {
			return false;
		}
		if (roofStairsBlocks==null) {
			return false;
		}
		if (storageRoomBlocks==null) {
			return false;
		}
		if (mobsEasy==null) {
			return false;
		}
		if (mobsMedium==null) {
			return false;
		}
		if (mobsHard==null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Left null when the theme text has no biome line, so callers reading them must handle null.
	 */
	private List<String> biomeWhitelist = null;
	private List<String> biomeBlacklist = null;
	
	/**
	 * Each stays null until set, and the parser sets null when a line lists no usable block, which
	 * keeps the theme invalid.
	 */
	private List<T> doorBlocks = null;
	private List<T> wallBlocks = null;
	private List<T> wallFrameBlocks = null;
	private List<T> pillar0Blocks = null;
	private List<T> pillar1Blocks = null;
	private List<T> floor0Blocks = null;
	private List<T> floor1Blocks = null;
	private List<T> fence0Blocks = null;
	private List<T> fence1Blocks = null;
	private List<T> ceilBlocks = null;
	private List<T> windowBlocks = null;
	private List<T> foundationBlocks = null;
	private List<T> spiralStairsBlocks = null;
	private List<T> roofStairsBlocks = null;
	private List<T> roofSlabBlocks = null;
	private List<T> storageRoomBlocks = null;
	
	/**
	 * All three tier lists are required by isValid just like the block lists.
	 */
	private List<String> mobsEasy = null;
	private List<String> mobsMedium = null;
	private List<String> mobsHard = null;
	
	/**
	 * Each maps a chest level to a raw chest definition string, and levels need not be contiguous.
	 */
	private HashMap<Integer, String> chestJunk = new HashMap<>();
	private HashMap<Integer, String> chestHeal = new HashMap<>();
	private HashMap<Integer, String> chestLoot = new HashMap<>();
	
	/**
	 * The three finders share findChest and differ only in which table they search.
	 */
	public String findJunkChest(int i) {
		return findChest(i, chestJunk);
	}
	
	public String findHealChest(int i) {
		return findChest(i, chestHeal);
	}
	
	public String findLootChest(int i) {
		return findChest(i, chestLoot);
	}
	
	/**
	 * Walks downward from the requested level and returns the first entry found, so a gap falls
	 * back to the nearest lower level. With entries at 0 and 3, level 5 checks 5, 4, 3 and returns
	 * the level-3 string, level 2 returns the level-0 string, and a negative level or one below
	 * every key yields null.
	 */
	private String findChest(int level, HashMap<Integer, String> map)
	{
		while (level >= 0) {
			String chest = map.get(level);
			if (chest != null) {
				return chest;
			}
			level--;
		}
		return null;
	}

	public List<T> getDoorBlocks() {
		return doorBlocks;
	}

	/**
	 * Each setter just assigns, so setting a list again replaces it entirely rather than merging.
	 */
	protected void setDoorBlocks(List<T> doorBlocks) {
		this.doorBlocks = doorBlocks;
	}

	public List<String> getBiomeWhitelist() {
		return biomeWhitelist;
	}

	protected void setBiomeWhitelist(List<String> biomeWhitelist) {
		this.biomeWhitelist = biomeWhitelist;
	}

	public List<String> getBiomeBlacklist() {
		return biomeBlacklist;
	}

	protected void setBiomeBlacklist(List<String> biomeBlacklist) {
		this.biomeBlacklist = biomeBlacklist;
	}

	public List<T> getWallBlocks() {
		return wallBlocks;
	}

	protected void setWallBlocks(List<T> wallBlocks) {
		this.wallBlocks = wallBlocks;
	}

	public List<T> getWallFrameBlocks() {
		return wallFrameBlocks;
	}

	protected void setWallFrameBlocks(List<T> wallFrameBlocks) {
		this.wallFrameBlocks = wallFrameBlocks;
	}

	public List<T> getPillar0Blocks() {
		return pillar0Blocks;
	}

	protected void setPillar0Blocks(List<T> pillar0Blocks) {
		this.pillar0Blocks = pillar0Blocks;
	}

	public List<T> getPillar1Blocks() {
		return pillar1Blocks;
	}

	protected void setPillar1Blocks(List<T> pillar1Blocks) {
		this.pillar1Blocks = pillar1Blocks;
	}

	public List<T> getFloor0Blocks() {
		return floor0Blocks;
	}

	protected void setFloor0Blocks(List<T> floor0Blocks) {
		this.floor0Blocks = floor0Blocks;
	}

	public List<T> getFloor1Blocks() {
		return floor1Blocks;
	}

	protected void setFloor1Blocks(List<T> floor1Blocks) {
		this.floor1Blocks = floor1Blocks;
	}

	public List<T> getFence0Blocks() {
		return fence0Blocks;
	}

	protected void setFence0Blocks(List<T> fence0Blocks) {
		this.fence0Blocks = fence0Blocks;
	}

	public List<T> getFence1Blocks() {
		return fence1Blocks;
	}

	protected void setFence1Blocks(List<T> fence1Blocks) {
		this.fence1Blocks = fence1Blocks;
	}

	public List<T> getCeilBlocks() {
		return ceilBlocks;
	}

	protected void setCeilBlocks(List<T> ceilBlocks) {
		this.ceilBlocks = ceilBlocks;
	}

	public List<T> getWindowBlocks() {
		return windowBlocks;
	}

	protected void setWindowBlocks(List<T> windowBlocks) {
		this.windowBlocks = windowBlocks;
	}

	public List<T> getFoundationBlocks() {
		return foundationBlocks;
	}

	protected void setFoundationBlocks(List<T> foundationBlocks) {
		this.foundationBlocks = foundationBlocks;
	}

	public List<T> getSpiralStairsBlocks() {
		return spiralStairsBlocks;
	}

	protected void setSpiralStairsBlocks(List<T> spiralStairsBlocks) {
		this.spiralStairsBlocks = spiralStairsBlocks;
	}

	public List<T> getRoofStairsBlocks() {
		return roofStairsBlocks;
	}

	protected void setRoofStairsBlocks(List<T> roofStairsBlocks) {
		this.roofStairsBlocks = roofStairsBlocks;
	}

	public List<T> getRoofSlabBlocks() {
		return roofSlabBlocks;
	}

	protected void setRoofSlabBlocks(List<T> roofSlabBlocks) {
		this.roofSlabBlocks = roofSlabBlocks;
	}

	public List<T> getStorageRoomBlocks() {
		return storageRoomBlocks;
	}

	protected void setStorageRoomBlocks(List<T> storageRoomBlocks) {
		this.storageRoomBlocks = storageRoomBlocks;
	}

	public List<String> getMobsEasy() {
		return mobsEasy;
	}

	protected void setMobsEasy(List<String> mobsEasy) {
		this.mobsEasy = mobsEasy;
	}

	public List<String> getMobsMedium() {
		return mobsMedium;
	}

	protected void setMobsMedium(List<String> mobsMedium) {
		this.mobsMedium = mobsMedium;
	}

	public List<String> getMobsHard() {
		return mobsHard;
	}

	protected void setMobsHard(List<String> mobsHard) {
		this.mobsHard = mobsHard;
	}

	/**
	 * Returns the field itself rather than a copy, which is how ThemeParser adds chest entries.
	 */
	public HashMap<Integer, String> getChestJunk() {
		return chestJunk;
	}

	/**
	 * Replacing the map detaches any reference obtained earlier from the getter.
	 */
	protected void setChestJunk(HashMap<Integer, String> chestJunk) {
		this.chestJunk = chestJunk;
	}

	public HashMap<Integer, String> getChestHeal() {
		return chestHeal;
	}

	protected void setChestHeal(HashMap<Integer, String> chestHeal) {
		this.chestHeal = chestHeal;
	}

	public HashMap<Integer, String> getChestLoot() {
		return chestLoot;
	}

	protected void setChestLoot(HashMap<Integer, String> chestLoot) {
		this.chestLoot = chestLoot;
	}
	
}
