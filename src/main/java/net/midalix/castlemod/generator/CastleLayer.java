/*
 * Models one castle floor as a grid of CastleNode cells with two per-side tables: ConnectionState
 * between neighbours, starting MAY_EXIST, and door flags, starting false. A CastleLayerMetrics
 * defines inner cut bounds that tryCut shrinks, turning each removed edge strip into WALK cells.
 * Other methods set cell types, towers, stairs and entrances, force or forbid sides, and carve
 * MUST_EXIST paths through non-EMPTY cells. Several of them read the floor below through a
 * belowLayer argument.
 */
package net.midalix.castlemod.generator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Stack;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.midalix.castlemod.util.Direction4XZ;
import net.midalix.castlemod.util.Direction8XZ;
import net.midalix.castlemod.util.GridXZ;
import net.midalix.castlemod.util.PositionDirection4XZ;
import net.midalix.castlemod.util.PositionXZ;
import net.midalix.castlemod.util.RelationsXZ;
import net.midalix.castlemod.util.Util;

public class CastleLayer {
	private final CastleLayerMetrics metrics;

	private final GridXZ<CastleNode> nodes;
	private final RelationsXZ<ConnectionState> connections;
	private final RelationsXZ<Boolean> doors;

	/**
	 * Keeps the metrics object itself rather than a copy, so later cuts on it change this layer's
	 * bounds.
	 */
	private CastleLayer(CastleLayerMetrics metrics) {
		this.metrics = metrics;

		this.nodes = new GridXZ<>(metrics.getSizeX(), metrics.getSizeZ(), CastleNode::new);
		this.connections = new RelationsXZ<>(metrics.getSizeX(), metrics.getSizeZ(), () -> ConnectionState.MAY_EXIST);
		this.doors = new RelationsXZ<>(metrics.getSizeX(), metrics.getSizeZ(), () -> false);
	}

	public CastleLayer(CastleMetrics metrics) {
		this(new CastleLayerMetrics(metrics));
	}

	/**
	 * Copies the metrics so cuts on the new floor leave this one alone, while its cells and sides
	 * start fresh.
	 */
	public CastleLayer nextFloor() {
		return new CastleLayer(metrics.copy());
	}

	/**
	 * Depth-first walk from the cut-bounds corner that stays inside the cut bounds and is blocked
	 * only by sides marked CANNOT_EXISTS, read from the cell being left; cell types are ignored.
	 * Cells are counted when pushed, so each counts once, and true means every cut-bounds cell was
	 * reached.
	 */
	public boolean testConnectivity() {
		long visitedCount = 0;
		long totalCount = metrics.streamPositionsInCutBounds().count();

		var visited = new GridXZ<>(metrics.getSizeX(), metrics.getSizeZ(), () -> false);

		var stack = new Stack<PositionXZ>();

		{ // DFS
			var startPos = new PositionXZ(metrics.getNegativeXCut(), metrics.getNegativeZCut());

			visitedCount++;
			visited.set(startPos, true);

			stack.push(startPos);
		}
		while (!stack.isEmpty()) {
			var currentPos = stack.pop();

			for (var dir : Direction4XZ.values()) {
				var neighborPos = dir.toPos().add(currentPos);

				if (metrics.isOutsideCutBounds(neighborPos)) {
					continue;
				}
				if (visited.get(neighborPos)) {
					continue;
				}
				if (this.getConnection(currentPos, dir) == ConnectionState.CANNOT_EXISTS) {
					continue;
				}

				visitedCount++;
				visited.set(neighborPos, true);

				stack.push(neighborPos);
			}
		}

		return visitedCount == totalCount;
	}

	public void fillWalk() {
		metrics.streamPositionsInCutBounds().forEach(pos -> {
			var node = nodes.get(pos);
			node.setType(CastleNodeType.WALK);
		});
	}

	public void fillHallway() {
		metrics.streamPositionsInCutBounds().forEach(pos -> {
			var node = nodes.get(pos);
			node.setType(CastleNodeType.HALLWAY);
		});
	}

	/**
	 * Randomised depth-first backtracker from a random cut-bounds cell: each step to a random
	 * neighbour from streamUnvisitedNeighbors marks that side MUST_EXIST, so the marked sides form
	 * a tree over every cell the walk reaches, which may extend past the cut bounds since
	 * neighbours are checked against the full grid.
	 */
	public void generateMaze(Random random) {
		var visited = new GridXZ<>(metrics.getSizeX(), metrics.getSizeZ(), () -> false);

		var stack = new Stack<PositionXZ>();

		{ // DFS
			var startPos = Util.pickRandom(metrics.streamPositionsInCutBounds().toList(), random).orElseThrow();

			visited.set(startPos, true);

			stack.push(startPos);
		}
		while (!stack.isEmpty()) {
			var currentPos = stack.pop();

			var optNeighbor = Util.pickRandom(streamUnvisitedNeighbors(visited, currentPos).toList(), random);
			if (optNeighbor.isPresent()) {
				// Pushing the current cell back lets the walk return to it later; a cell with no
				// unvisited neighbour is dropped, which is the backtrack.
				stack.push(currentPos);

				var neighbor = optNeighbor.orElseThrow();

				this.setConnection(currentPos, neighbor.dir(), ConnectionState.MUST_EXIST);

				visited.set(neighbor.pos(), true);
				stack.push(neighbor.pos());
			}
		}
	}

	/**
	 * Yields neighbours in the full grid, not just the cut bounds, that are unvisited, non-EMPTY
	 * and not behind a CANNOT_EXISTS side; it marks nothing itself, so callers set visited.
	 */
	private Stream<PositionDirection4XZ> streamUnvisitedNeighbors(GridXZ<Boolean> visited, PositionXZ startPos) {
		return Arrays.stream(Direction4XZ.values())
				.flatMap(dir -> {
					var neighborPos = dir.toPos().add(startPos);

					if (metrics.isOutsideBounds(neighborPos)) { // Bound check
						return Stream.empty();
					}
					if (visited.get(neighborPos)) { // Visited check
						return Stream.empty();
					}
					if (this.getNode(neighborPos).getType() == CastleNodeType.EMPTY) { // Empty check
						return Stream.empty();
					}
					if (this.getConnection(startPos, dir) == ConnectionState.CANNOT_EXISTS) { // Existing check
						return Stream.empty();
					}

					return Stream.of(new PositionDirection4XZ(neighborPos, dir));
				});
	}

	/**
	 * Gives each WALK region just outside the cut bounds one entrance at a random edge cell,
	 * unless a flood fill seeded at cells whose below-floor node has stairs already reaches that
	 * region.
	 */
	public void generateWalkEntrances(CastleLayer belowLayer, Random random) {
		// Visit unvisited region under stairs
		var visited = new GridXZ<>(metrics.getSizeX(), metrics.getSizeZ(), () -> false);
		{ // DFS
			metrics.streamPositionsInBounds()
					.forEach(pos -> {
						if (visited.get(pos)) { // Visited check
							return;
						}

						var node = belowLayer.getNode(pos);
						if (node.hasStairs()) {
							this.visitUnvisitedNeighbors(visited, pos);
						}
					});
		}

		// Pick entrance candidates
		List<PositionDirection4XZ> candidates = Arrays.stream(Direction4XZ.values())
				.flatMap(dir -> metrics.streamPositionsOnCutEdge(dir)
						.map(pos -> new PositionDirection4XZ(pos, dir)))
				.collect(Collectors.toList());

		Collections.shuffle(candidates, random);

		// Place entrances into walk regions that are not visited yet
		for (var candidate : candidates) {
			// Candidates are cut-edge cells paired with outward directions, so this is the cell
			// just beyond the cut bounds; the shuffle decides which edge cell of a region wins.
			var neighborPos = candidate.dir().toPos().add(candidate.pos());

			if (metrics.isOutsideBounds(neighborPos)) { // Bound check
				continue;
			}
			if (visited.get(neighborPos)) { // Visited check
				continue;
			}

			var neighborType = this.getNode(neighborPos).getType();
			if (neighborType == CastleNodeType.WALK) {
				this.getNode(candidate.pos()).setEntrance(true);
				this.setConnection(candidate.pos(), candidate.dir(), ConnectionState.MUST_EXIST);

				// Filling the entered region marks it visited, so later candidates leading into it
				// are skipped.
				this.visitUnvisitedNeighbors(visited, neighborPos);
			}
		}
	}

	/**
	 * Flood fill over the cells streamUnvisitedNeighbors accepts; startPos is marked even if it is
	 * EMPTY.
	 */
	private void visitUnvisitedNeighbors(GridXZ<Boolean> visited, PositionXZ startPos) {
		var stack = new Stack<PositionXZ>();

		{ // DFS
			visited.set(startPos, true);

			stack.push(startPos);
		}
		while (!stack.isEmpty()) {
			var currentPos = stack.pop();

			this.streamUnvisitedNeighbors(visited, currentPos).forEach(neighbor -> {
				visited.set(neighbor.pos(), true);
				stack.push(neighbor.pos());
			});
		}
	}

	/**
	 * Sets MUST_EXIST from the current cell's side for tower-walk, tower-hallway and walk-walk
	 * neighbours, overwriting CANNOT_EXISTS too; walk pairs get both sides because each walk cell
	 * takes a turn.
	 */
	public void fixConnections() {
		metrics.streamPositionsInBounds()
				.forEach(pos -> {
					var currentNode = this.getNode(pos);
					var currentType = currentNode.getType();

					for (var dir : Direction4XZ.values()) {
						var neighborPos = dir.toPos().add(pos);

						if (metrics.isOutsideBounds(neighborPos)) { // Bound check
							continue;
						}

						var neighborType = this.getNode(neighborPos).getType();

						if (currentType == CastleNodeType.TOWER && neighborType == CastleNodeType.WALK) { // if tower then walk
							this.setConnection(pos, dir, ConnectionState.MUST_EXIST);
						}

						if (currentType == CastleNodeType.TOWER && neighborType == CastleNodeType.HALLWAY) { // if tower then hallway
							this.setConnection(pos, dir, ConnectionState.MUST_EXIST);
						}

						if (currentType == CastleNodeType.WALK && neighborType == CastleNodeType.WALK) { // if walk then walk
							this.setConnection(pos, dir, ConnectionState.MUST_EXIST);
						}
					}
				});

	}

	public void fixOutside() {
		metrics.streamConnectionsOutside()
				.forEach(posDir -> this.setConnection(posDir.pos(), posDir.dir(), ConnectionState.CANNOT_EXISTS));
	}

	/**
	 * Adds stairs below a random cut-bounds cell only when no tower of the floor below sits in the
	 * ring just outside the cut bounds.
	 */
	public void placeMissingStairs(CastleLayer belowLayer, Random random) {
		if (this.isAnyTowerBelowAdjacentToCutBounds(belowLayer)) {
			return;
		}

		var pos = Util.pickRandom(metrics.streamPositionsInCutBounds().toList(), random).orElseThrow();

		belowLayer.getNode(pos).setStairs(true);
	}

	/**
	 * Steps each cut-edge cell one cell outward, so the diagonal corners of that ring are never
	 * checked; with cut x from 1 to 3, the positive X side tests x = 4.
	 */
	public boolean isAnyTowerBelowAdjacentToCutBounds(CastleLayer belowLayer) {
		return Arrays.stream(Direction4XZ.values())
				.anyMatch(dir -> metrics.streamPositionsOnCutEdge(dir)
						.map(pos -> dir.toPos().add(pos))
						.filter(Predicate.not(metrics::isOutsideBounds))
						.anyMatch(pos -> belowLayer.getNode(pos).getType() == CastleNodeType.TOWER));
	}

	public Stream<PositionXZ> streamPossibleTowerPositions() {
		return metrics.streamPositionsInBounds()
				.filter(pos -> {
					if (this.getNode(pos).getType() != CastleNodeType.WALK) { // Walk check
						return false;
					}

					// Each in-grid WALK neighbour adds 1 to X or Z by its axis: +X and +Z give
					// (1,1) and pass, +X and -X give (2,0) and fail, none gives (0,0) and fails,
					// so only dead ends and corners remain.
					var result = Arrays.stream(Direction4XZ.values())
							.filter(dir -> {
								var neighborPos = dir.toPos().add(pos);

								if (metrics.isOutsideBounds(neighborPos)) { // Bound check
									return false;
								}

								return this.getNode(neighborPos).getType() == CastleNodeType.WALK; // Walk check
							})
							.map(dir -> dir.toPos().abs())
							.reduce(new PositionXZ(), (prev, next) -> prev.add(next.abs()));

					return Math.max(result.getX(), result.getZ()) == 1; // Angle check
				});
	}

	/**
	 * The cell itself is not checked, and off-grid neighbours are ignored.
	 */
	private boolean canPlaceRoof(PositionXZ pos) {
		return Arrays.stream(Direction8XZ.values())
				.map(dir -> dir.toPos().add(pos))
				.filter(Predicate.not(metrics::isOutsideBounds))
				.noneMatch(neighborPos -> this.getNode(neighborPos).getType() != CastleNodeType.EMPTY);
	}

	public boolean tryPlaceRoof(PositionXZ pos) {
		if (this.canPlaceRoof(pos)) {
			var node = this.getNode(pos);
			node.setType(CastleNodeType.ROOF);
			return true;
		}
		return false;
	}

	public void placeEntrance(Random random) {
		var dir = Util.pickRandom(Arrays.asList(Direction4XZ.values()), random).orElseThrow();
		var pos = this.getRandomMiddleOnEdge(dir, random);
		this.getNode(pos).setEntrance(true);
		this.setConnection(pos, dir, ConnectionState.MUST_EXIST);
	}

	/**
	 * Positive sides use the last cell inside the cut, size minus cut minus one.
	 */
	private PositionXZ getRandomMiddleOnEdge(Direction4XZ dir, Random random) {
		return switch (dir) {
			case NEGATIVE_X -> new PositionXZ(
					metrics.getNegativeXCut(),
					metrics.getNegativeZCut() + this.getRandomMiddle(metrics.getCutSizeZ(), random)
			);
			case NEGATIVE_Z -> new PositionXZ(
					metrics.getNegativeXCut() + this.getRandomMiddle(metrics.getCutSizeX(), random),
					metrics.getNegativeZCut()
			);
			case POSITIVE_X -> new PositionXZ(
					metrics.getSizeX() - metrics.getPositiveXCut() - 1,
					metrics.getNegativeZCut() + this.getRandomMiddle(metrics.getCutSizeZ(), random)
			);
			case POSITIVE_Z -> new PositionXZ(
					metrics.getNegativeXCut() + this.getRandomMiddle(metrics.getCutSizeX(), random),
					metrics.getSizeZ() - metrics.getPositiveZCut() - 1
			);
		};
	}

	/**
	 * x = 6 gives 2 or 3, the two central indices; x = 5 gives 2 either way through integer
	 * division.
	 */
	private int getRandomMiddle(int x, Random random) {
		return (random.nextBoolean() ? x - 1 : x) / 2;
	}

	public void placeTower(PositionXZ pos) {
		var node = this.getNode(pos);
		node.setType(CastleNodeType.TOWER);
		node.setStairs(true);
	}

	/**
	 * Only sides whose removal leaves both cut sizes at least 2 qualify: a 3x2 area may lose an X
	 * side but not a Z side, while a 3x1 area has none and returns false.
	 */
	public boolean tryCut(Random random) {
		if (metrics.isSmall()) {
			return false;
		}

		var optDir = Util.pickRandom(Arrays.stream(Direction4XZ.values())
				.filter(dir -> metrics.copy()
						.cut(dir)
						.isValid())
				.toList(), random);

		optDir.ifPresent(dir -> {
			// The edge is streamed before metrics.cut moves it, so the strip becomes WALK just
			// outside the new bounds, with its inward side CANNOT_EXISTS.
			this.metrics.streamPositionsOnCutEdge(dir)
					.forEach(pos -> {
						this.getNode(pos).setType(CastleNodeType.WALK);
						this.setConnection(pos, dir.getOpposite(), ConnectionState.CANNOT_EXISTS);
					});
			this.metrics.cut(dir);
		});

		return optDir.isPresent();
	}

	public boolean getDoors(PositionXZ pos, Direction4XZ dir) {
		return doors.get(pos, dir);
	}

	public void setDoors(PositionXZ pos, Direction4XZ dir, boolean value) {
		doors.set(pos, dir, value);
	}

	public ConnectionState getConnection(PositionXZ pos, Direction4XZ dir) {
		return connections.get(pos, dir);
	}

	public void setConnection(PositionXZ pos, Direction4XZ dir, ConnectionState state) {
		connections.set(pos, dir, state);
	}

	public CastleNode getNode(PositionXZ pos) {
		return nodes.get(pos);
	}

	public CastleLayerMetrics getMetrics() {
		return metrics;
	}
}
