/*
 * xAxis holds the sizeX+1 boundaries crossed when moving along X, each with sizeZ entries, and
 * zAxis holds the sizeZ+1 boundaries crossed along Z, each with sizeX entries. A cell's positive
 * side and its neighbour's negative side map to the same slot, so neighbours share each value.
 */
package net.midalix.castlemod.util;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

// Holds one value per edge between neighbouring cells of a sizeX by sizeZ grid, including the outer edges.
public class RelationsXZ<T> {
	private final List<List<T>> xAxis;
	private final List<List<T>> zAxis;

	public RelationsXZ(int sizeX, int sizeZ, Supplier<T> supplier) {
		this.xAxis = Stream.generate(() -> Stream.generate(supplier).limit(sizeZ).collect(Collectors.toList()))
				.limit(sizeX + 1)
				.toList();
		this.zAxis = Stream.generate(() -> Stream.generate(supplier).limit(sizeX).collect(Collectors.toList()))
				.limit(sizeZ + 1)
				.toList();
	}

	public T get(PositionXZ pos, Direction4XZ dir) {
		return switch (dir) {
			// The positive side uses boundary x+1 and the negative side uses boundary x; for
			// example, cell (2,5) POSITIVE_X and cell (3,5) NEGATIVE_X both read xAxis[3][5].
			case POSITIVE_X -> xAxis.get(pos.getX() + 1).get(pos.getZ());
			case POSITIVE_Z -> zAxis.get(pos.getZ() + 1).get(pos.getX());
			case NEGATIVE_X -> xAxis.get(pos.getX()).get(pos.getZ());
			case NEGATIVE_Z -> zAxis.get(pos.getZ()).get(pos.getX());
		};
	}

	/**
	 * Uses the same slots as get, so a value written here is also seen from the neighbouring
	 * cell's opposite direction.
	 */
	public void set(PositionXZ pos, Direction4XZ dir, T value) {
		switch (dir) {
			case POSITIVE_X -> xAxis.get(pos.getX() + 1).set(pos.getZ(), value);
			case POSITIVE_Z -> zAxis.get(pos.getZ() + 1).set(pos.getX(), value);
			case NEGATIVE_X -> xAxis.get(pos.getX()).set(pos.getZ(), value);
			case NEGATIVE_Z -> zAxis.get(pos.getZ()).set(pos.getX(), value);
		}
	}
}
