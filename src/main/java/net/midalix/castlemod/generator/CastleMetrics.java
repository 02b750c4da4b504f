/*
 * Holds the full grid size and streams cells and cell sides over it; position streams run x-major,
 * with z varying fastest.
 */
package net.midalix.castlemod.generator;

import java.util.Random;
import java.util.function.Function;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.midalix.castlemod.util.Direction4XZ;
import net.midalix.castlemod.util.PositionDirection4XZ;
import net.midalix.castlemod.util.PositionXZ;

public class CastleMetrics {
	protected final int sizeX;
	protected final int sizeZ;

	public CastleMetrics(int sizeX, int sizeZ) {
		this.sizeX = sizeX;
		this.sizeZ = sizeZ;
	}

	/**
	 * CastleLayerMetrics overrides this so its copies carry the cuts too.
	 */
	public CastleMetrics copy() {
		return new CastleMetrics(sizeX, sizeZ);
	}

	public boolean isOutsideBounds(PositionXZ pos) {
		return pos.getX() < 0 || pos.getZ() < 0 || pos.getX() >= sizeX || pos.getZ() >= sizeZ;
	}

	public Stream<PositionXZ> streamPositionsInBounds() {
		return streamPositionsInCustomBounds(
				0, sizeX,
				0, sizeZ
		);
	}

	/**
	 * Ranges are half-open, so endX and endZ are excluded and an end at or below its start yields
	 * nothing.
	 */
	public Stream<PositionXZ> streamPositionsInCustomBounds(int startX, int endX, int startZ, int endZ) {
		return IntStream.range(startX, endX)
				.mapToObj(x -> IntStream.range(startZ, endZ)
						.mapToObj(z -> new PositionXZ(x, z)))
				.flatMap(Function.identity());
	}

	/**
	 * Emits each interior pair of adjacent cells once, choosing at random which cell's side
	 * represents it; a 3x2 grid gives 2*2 X pairs plus 1*3 Z pairs, 7 in all, drawing one
	 * nextBoolean each as the stream is consumed.
	 */
	public Stream<PositionDirection4XZ> streamConnectionsInsideNoDuplicates(Random random) {
		return Stream.concat(
				IntStream.range(0, sizeX - 1)
						.mapToObj(x -> IntStream.range(0, sizeZ)
								.mapToObj(z -> {
									if (random.nextBoolean()) {
										return new PositionDirection4XZ(new PositionXZ(x, z), Direction4XZ.POSITIVE_X);
									} else {
										return new PositionDirection4XZ(new PositionXZ(x + 1, z), Direction4XZ.NEGATIVE_X);
									}
								}))
						.flatMap(Function.identity()),
				IntStream.range(0, sizeZ - 1)
						.mapToObj(z -> IntStream.range(0, sizeX)
								.mapToObj(x -> {
									if (random.nextBoolean()) {
										return new PositionDirection4XZ(new PositionXZ(x, z), Direction4XZ.POSITIVE_Z);
									} else {
										return new PositionDirection4XZ(new PositionXZ(x, z + 1), Direction4XZ.NEGATIVE_Z);
									}
								}))
						.flatMap(Function.identity())
		);
	}

	/**
	 * Emits both directed sides of every interior pair, so 14 entries for a 3x2 grid.
	 */
	public Stream<PositionDirection4XZ> streamConnectionsInside() {
		return Stream.concat(
				IntStream.range(0, sizeX - 1)
						.mapToObj(x -> IntStream.range(0, sizeZ)
								.mapToObj(z -> Stream.of(
										new PositionDirection4XZ(new PositionXZ(x, z), Direction4XZ.POSITIVE_X),
										new PositionDirection4XZ(new PositionXZ(x + 1, z), Direction4XZ.NEGATIVE_X)
								))
								.flatMap(Function.identity()))
						.flatMap(Function.identity()),
				IntStream.range(0, sizeZ - 1)
						.mapToObj(z -> IntStream.range(0, sizeX)
								.mapToObj(x -> Stream.of(
										new PositionDirection4XZ(new PositionXZ(x, z), Direction4XZ.POSITIVE_Z),
										new PositionDirection4XZ(new PositionXZ(x, z + 1), Direction4XZ.NEGATIVE_Z)
								))
								.flatMap(Function.identity()))
						.flatMap(Function.identity())
		);
	}

	/**
	 * Emits every side facing off the grid, 2*sizeX + 2*sizeZ entries; corner cells appear once
	 * per axis, and in a 1-wide grid each cell lists two opposite sides.
	 */
	public Stream<PositionDirection4XZ> streamConnectionsOutside() {
		return Stream.concat(
				IntStream.range(0, sizeX)
						.mapToObj(x -> Stream.of(
								new PositionDirection4XZ(new PositionXZ(x, 0), Direction4XZ.NEGATIVE_Z),
								new PositionDirection4XZ(new PositionXZ(x, sizeZ - 1), Direction4XZ.POSITIVE_Z)
						))
						.flatMap(Function.identity()),
				IntStream.range(0, sizeZ)
						.mapToObj(z -> Stream.of(
								new PositionDirection4XZ(new PositionXZ(0, z), Direction4XZ.NEGATIVE_X),
								new PositionDirection4XZ(new PositionXZ(sizeX - 1, z), Direction4XZ.POSITIVE_X)
						))
						.flatMap(Function.identity())
		);
	}

	public int getSizeX() {
		return sizeX;
	}

	public int getSizeZ() {
		return sizeZ;
	}
}
