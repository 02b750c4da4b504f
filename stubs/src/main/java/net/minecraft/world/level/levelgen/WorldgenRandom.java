// Stand-in for Minecraft 1.19 (not served here): a seeded source of random numbers.
package net.minecraft.world.level.levelgen;

import java.util.Random;

import net.minecraft.util.RandomSource;

public class WorldgenRandom implements RandomSource {
	private final Random random;

	public WorldgenRandom(long seed) {
		this.random = new Random(seed);
	}

	@Override
	public long m_188505_() {
		return random.nextLong();
	}

	@Override
	public float m_188501_() {
		return random.nextFloat();
	}
}
