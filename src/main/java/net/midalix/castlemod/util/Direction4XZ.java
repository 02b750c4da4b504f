/*
 * Four axis-aligned unit steps on the XZ plane, ordered so that each constant is a quarter turn
 * from the one before it. Opposite, rotation and mirroring are all computed from the ordinal
 * modulo 4, so the order of the constants must not change.
 */
package net.midalix.castlemod.util;

public enum Direction4XZ {
	POSITIVE_X(+1, 0),
	POSITIVE_Z(0, +1),
	NEGATIVE_X(-1, 0),
	NEGATIVE_Z(0, -1);

	private final int x;
	private final int z;

	Direction4XZ(int x, int z) {
		this.x = x;
		this.z = z;
	}

	public Direction4XZ getOpposite() {
		// Moves two quarter turns: NEGATIVE_Z has ordinal 3, and (3+2)%4 gives 1, which is
		// POSITIVE_Z.
		return values()[(ordinal() + 2) % 4];
	}

	public Direction4XZ getRotatedClockwise(Rotation4XZ rot) {
		return values()[(ordinal() + rot.ordinal()) % 4];
	}

	public Direction4XZ getRotatedCounterClockwise(Rotation4XZ rot) {
		// Adding 4 keeps the value non-negative before the modulo; POSITIVE_X with DEGREES_90
		// gives (0+4-1)%4 = 3, which is NEGATIVE_Z.
		return values()[(ordinal() + 4 - rot.ordinal()) % 4];
	}

	public Direction4XZ getMirrored(MirrorXZ mirrorXZ) {
		// ALONG_Z flips only the X component and ALONG_X flips only the Z component; NONE returns
		// this.
		return switch (this) {
			case POSITIVE_X -> mirrorXZ == MirrorXZ.ALONG_Z ? NEGATIVE_X : POSITIVE_X;
			case POSITIVE_Z -> mirrorXZ == MirrorXZ.ALONG_X ? NEGATIVE_Z : POSITIVE_Z;
			case NEGATIVE_X -> mirrorXZ == MirrorXZ.ALONG_Z ? POSITIVE_X : NEGATIVE_X;
			case NEGATIVE_Z -> mirrorXZ == MirrorXZ.ALONG_X ? POSITIVE_Z : NEGATIVE_Z;
		};
	}

	public PositionXZ toPos() {
		return new PositionXZ(x, z);
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}
}
