// Stand-in for Minecraft 1.19 (not served here): the space a jigsaw structure may grow into.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
