// Stand-in for Minecraft 1.19 (not served here): a flat terrain generator, its height and sea level set by the host.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
	private final int height;
	private final int seaLevel;

	/**
	 * height is the y of the top terrain block everywhere.
	 */
	public ChunkGenerator(int height, int seaLevel) {
		this.height = height;
		this.seaLevel = seaLevel;
	}

	public int getHeight(int x, int z) {
		return height;
	}

	public int m_6337_() {
		return seaLevel;
	}
}
