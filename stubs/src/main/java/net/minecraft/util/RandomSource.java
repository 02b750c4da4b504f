// Stand-in for Minecraft 1.19 (not served here): a source of random numbers.
package net.minecraft.util;

public interface RandomSource {
	long m_188505_();

	float m_188501_();
}
