/*
 * Mutable integer XZ coordinate. abs, add and mul change this object and return it for chaining,
 * so call copy first to keep the original value.
 */
package net.midalix.castlemod.util;

public class PositionXZ {
	private int x;
	private int z;

	public PositionXZ() {
		this(0, 0);
	}

	public PositionXZ(int x, int z) {
		this.x = x;
		this.z = z;
	}

	public PositionXZ copy() {
		return new PositionXZ(x, z);
	}

	/**
	 * Builds a new 3D position and leaves this object unchanged.
	 */
	public PositionXYZ withY(int y) {
		return new PositionXYZ(x, y, z);
	}

	public PositionXZ abs() {
		x = Math.abs(x);
		z = Math.abs(z);

		return this;
	}

	public PositionXZ add(PositionXZ pos) {
		x += pos.x;
		z += pos.z;

		return this;
	}

	/**
	 * Scales both components in place; int overflow wraps without any error.
	 */
	public PositionXZ mul(int i) {
		x *= i;
		z *= i;

		return this;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getZ() {
		return z;
	}

	public void setZ(int z) {
		this.z = z;
	}
}
