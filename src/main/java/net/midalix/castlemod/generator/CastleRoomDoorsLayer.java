/*
 * Per-level door flags for a room, one boolean array per side, all false at first: the X-facing
 * sides run along Z and are sized sizeZ, while the Z-facing sides are sized sizeX. getSide and
 * setSide pick the array by direction and index it by position along that side.
 */
package net.midalix.castlemod.generator;

import net.midalix.castlemod.util.Direction4XZ;

public class CastleRoomDoorsLayer {
	private final boolean[] positiveXSide;
	private final boolean[] positiveZSide;
	private final boolean[] negativeXSide;
	private final boolean[] negativeZSide;

	public CastleRoomDoorsLayer(int sizeX, int sizeZ) {
		this.positiveXSide = new boolean[sizeZ];
		this.positiveZSide = new boolean[sizeX];
		this.negativeXSide = new boolean[sizeZ];
		this.negativeZSide = new boolean[sizeX];
	}

	public boolean getSide(Direction4XZ dir, int i) {
		return switch (dir) {
			case POSITIVE_X -> positiveXSide[i];
			case POSITIVE_Z -> positiveZSide[i];
			case NEGATIVE_X -> negativeXSide[i];
			case NEGATIVE_Z -> negativeZSide[i];
		};
	}

	public void setSide(Direction4XZ dir, int i, boolean value) {
		switch (dir) {
			case POSITIVE_X -> positiveXSide[i] = value;
			case POSITIVE_Z -> positiveZSide[i] = value;
			case NEGATIVE_X -> negativeXSide[i] = value;
			case NEGATIVE_Z -> negativeZSide[i] = value;
		}
	}
}
