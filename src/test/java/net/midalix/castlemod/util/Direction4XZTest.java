/*
 * Checks the quarter turns and mirrors of Direction4XZ. A clockwise quarter turn takes +X to +Z
 * and -Z to +X, each turn is undone by the same counterclockwise turn, and a half turn gives the
 * opposite direction. A mirror flips only the axis across it, and NONE changes nothing.
 */
package net.midalix.castlemod.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class Direction4XZTest {
	@Test
	void rotationTurnsAQuarterPerStepBothWays() {
		assertEquals(Direction4XZ.POSITIVE_Z, Direction4XZ.POSITIVE_X.getRotatedClockwise(Rotation4XZ.DEGREES_90));
		assertEquals(Direction4XZ.POSITIVE_X, Direction4XZ.NEGATIVE_Z.getRotatedClockwise(Rotation4XZ.DEGREES_90));
		assertEquals(Direction4XZ.NEGATIVE_Z, Direction4XZ.POSITIVE_X.getRotatedCounterClockwise(Rotation4XZ.DEGREES_90));
		assertEquals(Direction4XZ.POSITIVE_Z, Direction4XZ.NEGATIVE_Z.getRotatedCounterClockwise(Rotation4XZ.DEGREES_180));
		for (var dir : Direction4XZ.values()) {
			for (var rot : Rotation4XZ.values()) {
				assertEquals(dir, dir.getRotatedClockwise(rot).getRotatedCounterClockwise(rot));
			}
			assertEquals(dir.getOpposite(), dir.getRotatedClockwise(Rotation4XZ.DEGREES_180));
		}
	}

	@Test
	void mirrorFlipsOnlyTheAxisAcrossIt() {
		// ALONG_X flips the Z direction and keeps X, and ALONG_Z does the reverse.
		assertEquals(Direction4XZ.NEGATIVE_Z, Direction4XZ.POSITIVE_Z.getMirrored(MirrorXZ.ALONG_X));
		assertEquals(Direction4XZ.POSITIVE_X, Direction4XZ.POSITIVE_X.getMirrored(MirrorXZ.ALONG_X));
		assertEquals(Direction4XZ.POSITIVE_X, Direction4XZ.NEGATIVE_X.getMirrored(MirrorXZ.ALONG_Z));
		assertEquals(Direction4XZ.NEGATIVE_Z, Direction4XZ.NEGATIVE_Z.getMirrored(MirrorXZ.ALONG_Z));
		for (var dir : Direction4XZ.values()) {
			assertEquals(dir, dir.getMirrored(MirrorXZ.NONE));
		}
	}
}
