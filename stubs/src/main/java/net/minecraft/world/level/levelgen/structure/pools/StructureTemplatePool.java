// Stand-in for Minecraft 1.19 (not served here): a pool of templates for jigsaw growth; none are registered here.
package net.minecraft.world.level.levelgen.structure.pools;

public class StructureTemplatePool {
	public enum Projection {
		RIGID
	}
}
