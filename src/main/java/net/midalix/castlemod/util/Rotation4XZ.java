/*
 * Four quarter-turn amounts whose ordinals are the steps Direction4XZ adds when rotating; random
 * picks one uniformly.
 */
package net.midalix.castlemod.util;

import java.util.Random;

public enum Rotation4XZ {
	DEGREES_0,
	DEGREES_90,
	DEGREES_180,
	DEGREES_270;

	public static Rotation4XZ random(Random random) {
		return Rotation4XZ.values()[random.nextInt(4)];
	}
}
