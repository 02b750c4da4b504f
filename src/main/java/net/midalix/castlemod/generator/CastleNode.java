/*
 * Mutable state of one layer cell: its type, starting EMPTY, plus stair and entrance flags, both
 * starting false, which CastleLayer sets and reads.
 */
package net.midalix.castlemod.generator;

public class CastleNode {
	private CastleNodeType type = CastleNodeType.EMPTY;
	private boolean stairs = false;
	private boolean entrance = false;

	public void setStairs(boolean stairs) {
		this.stairs = stairs;
	}

	public boolean hasStairs() {
		return stairs;
	}

	public void setEntrance(boolean entrance) {
		this.entrance = entrance;
	}

	public boolean hasEntrance() {
		return entrance;
	}

	public void setType(CastleNodeType type) {
		this.type = type;
	}

	public CastleNodeType getType() {
		return this.type;
	}
}
