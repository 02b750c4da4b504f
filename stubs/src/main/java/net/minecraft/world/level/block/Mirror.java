// Stand-in for Minecraft 1.19 (not served here): how a template is mirrored; LEFT_RIGHT turns z to -z, FRONT_BACK x to -x.
package net.minecraft.world.level.block;

public enum Mirror {
	NONE,
	LEFT_RIGHT,
	FRONT_BACK
}
