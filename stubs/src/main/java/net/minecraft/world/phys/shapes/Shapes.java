// Stand-in for Minecraft 1.19 (not served here): shapes; the one the mod names.
package net.minecraft.world.phys.shapes;

public class Shapes {
	public static final VoxelShape f_83036_ = new VoxelShape();
}
