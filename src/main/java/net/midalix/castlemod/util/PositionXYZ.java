/*
 * Holds a fixed integer position on three axes; toXZ gives a new PositionXZ with only x and z,
 * which the flat grid code takes.
 */
package net.midalix.castlemod.util;

public class PositionXYZ {
	private final int x;
	private final int y;
	private final int z;

	public PositionXYZ(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Drops the Y, giving a new PositionXZ.
	 */
	public PositionXZ toXZ() {
		return new PositionXZ(x, z);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}
}
