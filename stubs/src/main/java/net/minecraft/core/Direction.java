// Stand-in for Minecraft 1.19 (not served here): the six facings of a block.
package net.minecraft.core;

public enum Direction {
	DOWN,
	UP,
	NORTH,
	SOUTH,
	WEST,
	EAST
}
