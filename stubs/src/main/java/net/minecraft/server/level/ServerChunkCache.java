// Stand-in for Minecraft 1.19 (not served here): a world's chunk source, here only the holder of its noise state.
package net.minecraft.server.level;

import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache {
	private final RandomState randomState = new RandomState();

	public RandomState m_214994_() {
		return randomState;
	}
}
