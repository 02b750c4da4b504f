// Stand-in for Minecraft 1.19 (not served here): how a template is turned about y; CLOCKWISE_90 turns +x to +z.
package net.minecraft.world.level.block;

public enum Rotation {
	NONE,
	CLOCKWISE_90,
	CLOCKWISE_180,
	COUNTERCLOCKWISE_90
}
