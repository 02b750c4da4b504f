/*
 * Eight horizontal steps on the XZ plane: the four axis directions followed by the four diagonals,
 * each with components in -1..+1, and toPos builds a new position on every call.
 */
package net.midalix.castlemod.util;

public enum Direction8XZ {
	POSITIVE_X(+1, 0),
	POSITIVE_Z(0, +1),
	NEGATIVE_X(-1, 0),
	NEGATIVE_Z(0, -1),

	POSITIVE_X_POSITIVE_Z(+1, +1),
	POSITIVE_X_NEGATIVE_Z(+1, -1),
	NEGATIVE_X_POSITIVE_Z(-1, +1),
	NEGATIVE_X_NEGATIVE_Z(-1, -1);

	private final int x;
	private final int z;

	Direction8XZ(int x, int z) {
		this.x = x;
		this.z = z;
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
