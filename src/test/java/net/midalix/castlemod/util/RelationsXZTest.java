/*
 * Checks that RelationsXZ stores one value per edge between grid cells, so a value set from one
 * cell is read from the cell on the other side.
 */
package net.midalix.castlemod.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RelationsXZTest {
	@Test
	void bothSidesOfAnEdgeShareOneSlot() {
		// A 3 by 2 grid in which unset edges read as the supplier's 0.
		var relations = new RelationsXZ<>(3, 2, () -> 0);

		relations.set(new PositionXZ(1, 1), Direction4XZ.POSITIVE_X, 1);
		relations.set(new PositionXZ(2, 0), Direction4XZ.POSITIVE_Z, 2);
		// The -X edge of cell (0, 0) lies on the grid border, yet it still stores and returns its
		// value.
		relations.set(new PositionXZ(0, 0), Direction4XZ.NEGATIVE_X, 3);

		assertEquals(1, relations.get(new PositionXZ(2, 1), Direction4XZ.NEGATIVE_X));
		assertEquals(2, relations.get(new PositionXZ(2, 1), Direction4XZ.NEGATIVE_Z));
		assertEquals(3, relations.get(new PositionXZ(0, 0), Direction4XZ.NEGATIVE_X));
		// Neighbouring edges are untouched.
		assertEquals(0, relations.get(new PositionXZ(1, 1), Direction4XZ.NEGATIVE_X));
		assertEquals(0, relations.get(new PositionXZ(2, 1), Direction4XZ.POSITIVE_X));
		assertEquals(0, relations.get(new PositionXZ(1, 0), Direction4XZ.POSITIVE_Z));
	}
}
