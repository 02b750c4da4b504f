/*
 * The three mirror choices; random picks each with equal chance from the given Random.
 */
package net.midalix.castlemod.util;

import java.util.Random;

public enum MirrorXZ {
	NONE,
	ALONG_X,
	ALONG_Z;

	public static MirrorXZ random(Random random) {
		return MirrorXZ.values()[random.nextInt(3)];
	}
}
