/*
 * Extends the grid size with four cut counts, one per side, that shrink an inner rectangle called
 * the cut bounds: x from negativeXCut up to but excluding sizeX minus positiveXCut, and likewise
 * in z. cut moves one side in by one and returns the same object, so a copy can be cut and tested
 * in one chain.
 */
package net.midalix.castlemod.generator;

import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.midalix.castlemod.util.Direction4XZ;
import net.midalix.castlemod.util.PositionXZ;

public class CastleLayerMetrics extends CastleMetrics {
	private int negativeXCut;
	private int negativeZCut;
	private int positiveXCut;
	private int positiveZCut;

	private CastleLayerMetrics(int sizeX, int sizeZ, int negativeXCut, int negativeZCut, int positiveXCut, int positiveZCut) {
		super(sizeX, sizeZ);

		this.negativeXCut = negativeXCut;
		this.negativeZCut = negativeZCut;
		this.positiveXCut = positiveXCut;
		this.positiveZCut = positiveZCut;
	}

	/**
	 * Starts with all cuts at zero, so the cut bounds equal the full grid.
	 */
	public CastleLayerMetrics(CastleMetrics metrics) {
		this(metrics.sizeX, metrics.sizeZ, 0, 0, 0, 0);
	}

	public CastleLayerMetrics cut(Direction4XZ dir) {
		switch (dir) {
			case POSITIVE_X -> positiveXCut++;
			case POSITIVE_Z -> positiveZCut++;
			case NEGATIVE_X -> negativeXCut++;
			case NEGATIVE_Z -> negativeZCut++;
		}
		return this;
	}

	@Override
	public CastleLayerMetrics copy() {
		return new CastleLayerMetrics(sizeX, sizeZ, negativeXCut, negativeZCut, positiveXCut, positiveZCut);
	}

	/**
	 * Small means both cut sizes are at most 2, so a 3x2 area is not small; valid means both are
	 * at least 2.
	 */
	public boolean isSmall() {
        return this.getCutSizeX() <= 2 && this.getCutSizeZ() <= 2;
    }

	public boolean isValid() {
		return this.getCutSizeX() >= 2 && this.getCutSizeZ() >= 2;
	}

	public boolean isOutsideCutBounds(PositionXZ pos) {
		return pos.getX() < negativeXCut
				|| pos.getZ() < negativeZCut
				|| pos.getX() >= sizeX - positiveXCut
				|| pos.getZ() >= sizeZ - positiveZCut;
	}

	/**
	 * True for cells in the ring just outside the cut bounds, excluding its four diagonal corners:
	 * with sizeX 5 and both X cuts 1, x 0 or 4 qualifies only when z lies inside the cut range.
	 */
	public boolean isAdjacentToCutBoundsEdges(PositionXZ pos) {
		if (pos.getX() == negativeXCut - 1 || pos.getX() == sizeX - positiveXCut) {
			return pos.getZ() >= negativeZCut && pos.getZ() < sizeZ - positiveZCut;
		}
		if (pos.getZ() == negativeZCut - 1 || pos.getZ() == sizeZ - positiveZCut) {
			return pos.getX() >= negativeXCut && pos.getX() < sizeX - positiveXCut;
		}
		return false;
	}

	public Stream<PositionXZ> streamPositionsInCutBounds() {
		return streamPositionsInCustomBounds(
				negativeXCut, sizeX - positiveXCut,
				negativeZCut, sizeZ - positiveZCut
		);
	}

	/**
	 * Streams the outermost row or column still inside the cut bounds on the given side, not the
	 * cells beyond it.
	 */
	public Stream<PositionXZ> streamPositionsOnCutEdge(Direction4XZ dir) {
		return switch (dir) {
			case POSITIVE_X -> IntStream.range(negativeZCut, sizeZ - positiveZCut)
					.mapToObj(z -> new PositionXZ(sizeX - positiveXCut - 1, z));
			case POSITIVE_Z -> IntStream.range(negativeXCut, sizeX - positiveXCut)
					.mapToObj(x -> new PositionXZ(x, sizeZ - positiveZCut - 1));
			case NEGATIVE_X -> IntStream.range(negativeZCut, sizeZ - positiveZCut)
					.mapToObj(z -> new PositionXZ(negativeXCut, z));
			case NEGATIVE_Z -> IntStream.range(negativeXCut, sizeX - positiveXCut)
					.mapToObj(x -> new PositionXZ(x, negativeZCut));
		};
	}

	public int getCutSizeX() {
		return sizeX - positiveXCut - negativeXCut;
	}

	public int getCutSizeZ() {
		return sizeZ - positiveZCut - negativeZCut;
	}

	public int getNegativeXCut() {
		return negativeXCut;
	}

	public int getNegativeZCut() {
		return negativeZCut;
	}

	public int getPositiveXCut() {
		return positiveXCut;
	}

	public int getPositiveZCut() {
		return positiveZCut;
	}
}
