// Stand-in for Minecraft 1.19 (not served here): a chunk's position, 16 by 16 blocks.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
	public int m_45604_() {
		return x * 16;
	}

	public int m_45605_() {
		return z * 16;
	}
}
