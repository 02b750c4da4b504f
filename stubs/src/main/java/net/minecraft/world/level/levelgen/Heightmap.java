// Stand-in for Minecraft 1.19 (not served here): the kinds of terrain height; a flat world has one height.
package net.minecraft.world.level.levelgen;

public class Heightmap {
	public enum Types {
		WORLD_SURFACE_WG
	}
}
