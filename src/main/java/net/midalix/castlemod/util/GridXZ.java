/*
 * Fixed-size grid of values indexed by PositionXZ, stored as sizeX lists of sizeZ entries, with
 * each cell filled by its own supplier call.
 */
package net.midalix.castlemod.util;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class GridXZ<T> {
	private final int sizeX;
	private final int sizeZ;

	private final List<List<T>> grid;

	public GridXZ(int sizeX, int sizeZ, Supplier<T> function) {
		this.sizeX = sizeX;
		this.sizeZ = sizeZ;

		// The outer list from Stream.toList is unmodifiable, so set can only replace elements
		// inside the inner lists.
		this.grid = Stream.generate(() -> Stream.generate(function).limit(sizeZ).collect(Collectors.toList())).limit(sizeX)
				.toList();
	}

	public T get(PositionXZ pos) {
		return grid.get(pos.getX()).get(pos.getZ());
	}

	public void set(PositionXZ pos, T value) {
		grid.get(pos.getX()).set(pos.getZ(), value);
	}
}
