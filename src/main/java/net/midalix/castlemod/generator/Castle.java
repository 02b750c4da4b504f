/*
 * Builds an abstract castle layout as a stack of CastleLayer grids that share one CastleMetrics
 * footprint. generate runs a fixed sequence of steps: stacked layers with shrinking cuts, towers,
 * stairs, outside fixes, the ground entrance, connection fixes, walk entrances, template rooms,
 * each layer's maze, and finally room doors. Each step reads the state earlier steps left in the
 * shared layers list, rooms list and tower grid. buildTower can append floors, so later steps see
 * the grown stack. A room is placed by temporarily closing optional connections its template has
 * no door for, testing each covered layer's connectivity, and rolling back if either check fails.
 */
package net.midalix.castlemod.generator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.midalix.castlemod.util.Direction4XZ;
import net.midalix.castlemod.util.Direction8XZ;
import net.midalix.castlemod.util.GridXZ;
import net.midalix.castlemod.util.MirrorXZ;
import net.midalix.castlemod.util.PositionXYZ;
import net.midalix.castlemod.util.PositionXZ;
import net.midalix.castlemod.util.Rotation4XZ;
import net.midalix.castlemod.util.Util;

public class Castle {
	/**
	 * Full footprint size, used for bounds checks on every layer.
	 */
	private final CastleMetrics metrics;

	private final List<CastleLayer> layers = new ArrayList<>();
	private final List<CastleRoom> rooms = new ArrayList<>();

	/**
	 * True where a tower column was built; canPlaceTower reads it to keep towers from touching.
	 */
	private final GridXZ<Boolean> towers;

	public Castle(int sizeX, int sizeZ) {
		this.metrics = new CastleMetrics(sizeX, sizeZ);

		this.towers = new GridXZ<>(sizeX, sizeZ, () -> false);
	}

	/**
	 * A size of zero or below on either axis gives an empty result; otherwise a castle is always
	 * returned.
	 */
	public static Optional<Castle> generate(CastleTemplate template, Random random) {
		if (template.sizeX() < 1 || template.sizeZ() < 1) {
			return Optional.empty();
		}

		var castle = new Castle(template.sizeX(), template.sizeZ());
		castle.generate(template.castleRoomTemplates(), random);
		return Optional.of(castle);
	}

	private void generate(List<? extends CastleRoomTemplate> castleRoomTemplates, Random random) {
		this.generateLayers(random);
		this.placeRequiredTower(random);
		this.placeTowersRandomly(random);

		// We iterate from 1 and not 0.
		// We do not create stairs on the first level.
		for (var i = 1; i < layers.size(); i++) {
			layers.get(i).placeMissingStairs(layers.get(i - 1), random);
		}

		for (var layer : layers) {
			layer.fixOutside();
		}

		layers.get(0).placeEntrance(random);

		for (var layer : layers) {
			layer.fixConnections();
		}

		// We iterate from 1 and not 0.
		// We do not create walk entrances on the first level.
		for (var i = 1; i < layers.size(); i++) {
			layers.get(i).generateWalkEntrances(layers.get(i - 1), random);
		}

		// Rooms come after stairs, entrances and walk entrances, because verifyPlacement rejects
		// cells holding stairs or entrances.
		this.placeRoomsRandomly(castleRoomTemplates, random);

		for (var layer : layers) {
			layer.generateMaze(random);
		}

		// Doors are opened last, so they follow the connection states that generateMaze left on
		// room edges.
		for (var room : rooms) {
			placeDoors(new RoomPlacement(room.getPosition(), room.getMirror(), room.getRotation(), room.getRoomTemplate()));
		}
	}

	/**
	 * Layers 0 to 2 are never cut: the cut loop only starts once three layers exist, so the fourth
	 * layer is the first cut one. Stacking stops at the first failed tryCut, and that layer is
	 * still kept. If layers.size() is 4, the first cut layer was also the last, and a tower is
	 * forced on it.
	 */
	private void generateLayers(Random random) {
		var lastLayer = new CastleLayer(metrics);
		lastLayer.fillHallway();
		layers.add(lastLayer);

		while (true) {
			var thisLayer = lastLayer.nextFloor();
			thisLayer.fillHallway();

			var fail = false;

			if (layers.size() >= 3) {
				// Cut count is half the square root of the cut area, at least 1. For example, a
				// 9x4 cut gives sqrt(36)/2 = 3, while 1x1 gives floor(0.5) = 0, raised to 1.
				var maxCount = Math.max(1, (int) Math.floor(Math.sqrt(thisLayer.getMetrics().getCutSizeX() * thisLayer.getMetrics().getCutSizeZ()) / 2.0));

				for (var i = 0; i < maxCount; i++) {
					if (!thisLayer.tryCut(random)) {
						fail = true;
						break;
					}
				}
			}

			layers.add(thisLayer);
			lastLayer = thisLayer;

			if (fail) {
				break;
			}
		}

		lastLayer.fillWalk();

		if (layers.size() == 4) {
			forcePlaceTower(lastLayer, random);
		}
	}

	/**
	 * Small layers are skipped, and a column can appear once for each layer that streams it.
	 */
	private Stream<PositionXZ> streamPossibleTowerPositions() {
		return layers.stream()
				.filter(layer -> !layer.getMetrics().isSmall())
				.flatMap(CastleLayer::streamPossibleTowerPositions);
	}

	/**
	 * The required tower must sit next to the top layer's cut edges. If no candidate qualifies,
	 * one is forced onto a random cell of that layer.
	 */
	private void placeRequiredTower(Random random) {
		var castleTopLayer = layers.get(layers.size() - 1);
		var castleTopLayerMetrics = castleTopLayer.getMetrics();

		var possiblePositions = streamPossibleTowerPositions()
				.filter(castleTopLayerMetrics::isAdjacentToCutBoundsEdges)
				.toList();

		if (possiblePositions.isEmpty()) {
			forcePlaceTower(castleTopLayer, random);
		} else {
			buildTower(possiblePositions.get(random.nextInt(possiblePositions.size())));
		}
	}

	private void placeTowersRandomly(Random random) {
		var possiblePositions = streamPossibleTowerPositions()
				.collect(Collectors.toList());

		Collections.shuffle(possiblePositions, random);

		for (var pos : possiblePositions) {
			if (canPlaceTower(pos)) {
				buildTower(pos);
			}
		}
	}

	/**
	 * Rejects a position if any in-bounds neighbour among the eight surrounding cells already has
	 * a tower; out-of-bounds neighbours are ignored.
	 */
	private boolean canPlaceTower(PositionXZ pos) {
		return Arrays.stream(Direction8XZ.values())
				.map(dir -> dir.toPos().add(pos))
				.filter(Predicate.not(metrics::isOutsideBounds))
				.noneMatch(towers::get);
	}

	private void forcePlaceTower(CastleLayer layer, Random random) {
		// orElseThrow fails if the layer's cut bounds hold no positions.
		var pos = Util.pickRandom(layer.getMetrics().streamPositionsInCutBounds().toList(), random).orElseThrow();
		layer.placeTower(pos);
		buildTower(pos);
	}

	/**
	 * Starts at the lowest layer whose node is not a hallway. Going up from there, it places tower
	 * nodes until a layer accepts a roof, appending floors above the top as needed. For example,
	 * if layers 0-2 are hallway at pos and 3 refuses a roof, layer 3 gets a tower and layer 4 is
	 * tried, being created first if missing.
	 */
	private void buildTower(PositionXZ pos) {
		towers.set(pos, true);

		var y = 0;
		for (; y < layers.size(); y++) {
			var nodeType = layers.get(y).getNode(pos).getType();
			if (nodeType != CastleNodeType.HALLWAY) {
				break;
			}
		}

		while (true) {
			if (y >= layers.size()) {
				layers.add(layers.get(layers.size() - 1).nextFloor());
			}
			var layer = layers.get(y);
			y++;
			if (layer.tryPlaceRoof(pos)) {
				return;
			}
			layer.placeTower(pos);
		}
	}

	/**
	 * Every valid position, layer, rotation, mirror and template combination becomes a candidate
	 * keyed by random^(1/weight). For example, a draw of 0.25 gives 0.5 at weight 2 but 0.25 at
	 * weight 1, so heavier templates tend to sort first. All candidates are checked against an
	 * empty room list, so overlaps are only caught later by tryPlaceRoom.
	 */
	private void placeRoomsRandomly(List<? extends CastleRoomTemplate> roomTemplates, Random random) {
		var candidates = new ArrayList<RoomCandidate>();

		var roomCounters = roomTemplates.stream()
				.map(RoomCounter::new)
				.toList();

		metrics.streamPositionsInBounds()
				.forEach(pos -> {
					for (var y = 0; y < layers.size(); y++) {
						for (var rotation : Rotation4XZ.values()) {
							for (var mirror : List.of(MirrorXZ.NONE, MirrorXZ.ALONG_X)) {
								for (var roomCounter : roomCounters) {
									var roomPlacement = new RoomPlacement(pos.withY(y), mirror, rotation, roomCounter.getRoomTemplate());

									if (verifyPlacement(roomPlacement)) {
										candidates.add(new RoomCandidate(
												roomPlacement,
												roomCounter,
												Math.pow(random.nextDouble(), 1.0 / roomCounter.getRoomTemplate().getWeight())
										));
									}
								}
							}
						}
					}
				});

		// Shuffling before the stable sort breaks ties between equal keys randomly.
		Collections.shuffle(candidates, random);
		candidates.sort(Comparator.comparingDouble(RoomCandidate::weight).reversed());

		// The first pass places candidates only while their template is below its minimum count;
		// the second pass tops each template up to its maximum.
		for (var candidate : candidates) {
			var placement = candidate.placement();
			if (candidate.counter().getCount() < placement.roomTemplate().getMinCount()) {
				if (tryPlaceRoom(placement)) {
					candidate.counter().increment();
					rooms.add(new CastleRoom(placement.position(), placement.mirror(), placement.rotation(), placement.roomTemplate()));
				}
			}
		}

		for (var candidate : candidates) {
			var placement = candidate.placement();
			if (candidate.counter().getCount() < placement.roomTemplate().getMaxCount()) {
				if (tryPlaceRoom(placement)) {
					candidate.counter().increment();
					rooms.add(new CastleRoom(placement.position(), placement.mirror(), placement.rotation(), placement.roomTemplate()));
				}
			}
		}
	}

	/**
	 * Bounds use the rotated footprint, so a rotation can swap X and Z sizes. For example, x=5
	 * with a rotated size of 3 in a castle of size 7 gives 8 > 7, which is rejected. Any stairs in
	 * the layer directly below the footprint also reject the placement.
	 */
	private boolean verifyPlacement(RoomPlacement placement) {
		var roomTemplate = placement.roomTemplate();

		var roomSizeX = placement.getRotatedSizeX();
		var roomSizeZ = placement.getRotatedSizeZ();

		if (placement.position().getX() + roomSizeX > metrics.getSizeX()) {
			return false;
		}

		if (placement.position().getY() + roomTemplate.getSizeY() > layers.size()) {
			return false;
		}

		if (placement.position().getZ() + roomSizeZ > metrics.getSizeZ()) {
			return false;
		}

		if (placement.position().getY() >= 1) {
			var belowLayer = layers.get(placement.position().getY() - 1);

			var collision = metrics.streamPositionsInCustomBounds(
							placement.position().getX(),
							placement.position().getX() + roomSizeX,
							placement.position().getZ(),
							placement.position().getZ() + roomSizeZ)
					.anyMatch(pos -> {
						var belowNode = belowLayer.getNode(pos);
						return belowNode.hasStairs();
					});

			if (collision) {
				return false;
			}
		}

		// Every covered cell on every covered layer must be a plain hallway with no stairs and no
		// entrance.
		for (var y = placement.position().getY(); y < placement.position().getY() + placement.roomTemplate().getSizeY(); y++) {
			var layer = layers.get(y);

			var collision = metrics.streamPositionsInCustomBounds(
							placement.position().getX(),
							placement.position().getX() + roomSizeX,
							placement.position().getZ(),
							placement.position().getZ() + roomSizeZ)
					.anyMatch(pos -> {
						var node = layer.getNode(pos);
						return node.getType() != CastleNodeType.HALLWAY || node.hasStairs() || node.hasEntrance();
					});

			if (collision) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Order matters: first the overlap check against placed rooms, then temporary doors, then
	 * connectivity, and only then fillRoom, so a rejected room leaves no cells marked. Each
	 * failure path calls undoTemporaryDoors before returning false.
	 */
	private boolean tryPlaceRoom(RoomPlacement placement) {
		var roomTemplate = placement.roomTemplate();

		var roomSizeX = placement.getRotatedSizeX();
		var roomSizeZ = placement.getRotatedSizeZ();

		for (var y = placement.position().getY(); y < placement.position().getY() + placement.roomTemplate().getSizeY(); y++) {
			var layer = layers.get(y);

			var collision = metrics.streamPositionsInCustomBounds(
							placement.position().getX(),
							placement.position().getX() + roomSizeX,
							placement.position().getZ(),
							placement.position().getZ() + roomSizeZ)
					.anyMatch(pos -> {
						var node = layer.getNode(pos);
						return node.getType() == CastleNodeType.ROOM;
					});

			if (collision) {
				return false;
			}
		}

		// Sized by the unrotated template, since doors are indexed by the template's own side and
		// index through getDoorSide and getDoorIndex.
		var createdDoors = new CastleRoomDoors(roomTemplate.getSizeX(), roomTemplate.getSizeY(), roomTemplate.getSizeZ());

		if (!placeTemporaryDoors(placement, createdDoors)) {
			undoTemporaryDoors(placement, createdDoors);
			return false;
		}

		for (var y = placement.position().getY(); y < placement.position().getY() + placement.roomTemplate().getSizeY(); y++) {
			var layer = layers.get(y);

			if (!layer.testConnectivity()) {
				undoTemporaryDoors(placement, createdDoors);
				return false;
			}
		}

		fillRoom(placement);
		return true;
	}

	/**
	 * For each covered layer, emits the footprint's edge cells along both Z edges and both X
	 * edges, each facing outward. For a 2x1 room at x=4, z=7 there are four Z-facing entries at
	 * (4,7) and (5,7), plus (4,7) facing -X and (5,7) facing +X.
	 */
	private Stream<RoomDoor> streamDoors(RoomPlacement placement) {
		var roomSizeX = placement.getRotatedSizeX();
		var roomSizeZ = placement.getRotatedSizeZ();

		var roomMin = placement.position().toXZ();
		var roomMax = roomMin.copy().add(new PositionXZ(roomSizeX - 1, roomSizeZ - 1));

		return IntStream.range(placement.position().getY(), placement.position().getY() + placement.roomTemplate().getSizeY())
				.mapToObj(y -> {
					var layer = layers.get(y);

					var zFacingDoors = IntStream.range(placement.position().getX(), placement.position().getX() + roomSizeX)
							.mapToObj(x -> Stream.of(
									new RoomDoor(layer, new PositionXYZ(x, y, roomMin.getZ()), Direction4XZ.NEGATIVE_Z),
									new RoomDoor(layer, new PositionXYZ(x, y, roomMax.getZ()), Direction4XZ.POSITIVE_Z)
							))
							.flatMap(Function.identity());

					var xFacingDoors = IntStream.range(placement.position().getZ(), placement.position().getZ() + roomSizeZ)
							.mapToObj(z -> Stream.of(
									new RoomDoor(layer, new PositionXYZ(roomMin.getX(), y, z), Direction4XZ.NEGATIVE_X),
									new RoomDoor(layer, new PositionXYZ(roomMax.getX(), y, z), Direction4XZ.POSITIVE_X)
							))
							.flatMap(Function.identity());

					return Stream.concat(zFacingDoors, xFacingDoors);
				})
				.flatMap(Function.identity());
	}

	private boolean placeTemporaryDoors(RoomPlacement placement, CastleRoomDoors createdDoors) {
		// allMatch stops at the first MUST_EXIST connection that lacks a template door, so only
		// the connections closed up to that point are recorded for undo.
		return streamDoors(placement).allMatch(door -> {
			var layer = door.layer();
			var pos = door.pos().toXZ();
			var dir = door.dir();

			var y = door.pos().getY() - placement.position().getY();

			var doorSide = placement.getDoorSide(dir);
			var doorIndex = placement.getDoorIndex(pos, dir);

			var connection = layer.getConnection(pos, dir);

			// Where the template has a door, the connection is left as it is. Without one, a
			// required connection fails the placement and an optional one is closed and recorded.
			if (!placement.roomTemplate().getDoors().getLayer(y).getSide(doorSide, doorIndex)) {
				if (connection == ConnectionState.MUST_EXIST) {
					return false;
				} else if (connection == ConnectionState.MAY_EXIST) {
					createdDoors.getLayer(y).setSide(doorSide, doorIndex, true);
					layer.setConnection(pos, dir, ConnectionState.CANNOT_EXISTS);
				}
			}

			return true;
		});
	}

	/**
	 * Resetting to MAY_EXIST is correct, because only connections recorded while they were
	 * MAY_EXIST are touched.
	 */
	private void undoTemporaryDoors(RoomPlacement placement, CastleRoomDoors createdDoors) {
		streamDoors(placement).forEach(door -> {
			var layer = door.layer();
			var pos = door.pos().toXZ();
			var dir = door.dir();

			var y = door.pos().getY() - placement.position().getY();

			var doorSide = placement.getDoorSide(dir);
			var doorIndex = placement.getDoorIndex(pos, dir);

			if (createdDoors.getLayer(y).getSide(doorSide, doorIndex)) {
				layer.setConnection(pos, dir, ConnectionState.MAY_EXIST);
			}
		});
	}

	/**
	 * A door is set on each edge of the footprint whose connection ended up MUST_EXIST.
	 */
	private void placeDoors(RoomPlacement placement) {
		streamDoors(placement).forEach(door -> {
			var layer = door.layer();
			var pos = door.pos().toXZ();
			var dir = door.dir();

			if (layer.getConnection(pos, dir) == ConnectionState.MUST_EXIST) {
				layer.setDoors(pos, dir, true);
			}
		});
	}

	/**
	 * Marks every covered cell as ROOM and makes each internal neighbour link required once. +X
	 * links leave out the last column and +Z links leave out the last row, so a 2x2 room gets 2 +
	 * 2 = 4 links.
	 */
	private void fillRoom(RoomPlacement placement) {
		var roomSizeX = placement.getRotatedSizeX();
		var roomSizeZ = placement.getRotatedSizeZ();

		for (var y = placement.position().getY(); y < placement.position().getY() + placement.roomTemplate().getSizeY(); y++) {
			var layer = layers.get(y);

			metrics.streamPositionsInCustomBounds(
							placement.position().getX(),
							placement.position().getX() + roomSizeX,
							placement.position().getZ(),
							placement.position().getZ() + roomSizeZ)
					.forEach(pos -> layer.getNode(pos).setType(CastleNodeType.ROOM));

			metrics.streamPositionsInCustomBounds(
							placement.position().getX(),
							placement.position().getX() + roomSizeX - 1,
							placement.position().getZ(),
							placement.position().getZ() + roomSizeZ)
					.forEach(pos -> layer.setConnection(pos, Direction4XZ.POSITIVE_X, ConnectionState.MUST_EXIST));

			metrics.streamPositionsInCustomBounds(
							placement.position().getX(),
							placement.position().getX() + roomSizeX,
							placement.position().getZ(),
							placement.position().getZ() + roomSizeZ - 1)
					.forEach(pos -> layer.setConnection(pos, Direction4XZ.POSITIVE_Z, ConnectionState.MUST_EXIST));
		}
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List<CastleLayer> getLayers() {
		return layers;
	}

	public List<CastleRoom> getRooms() {
		return rooms;
	}

	public GridXZ<Boolean> getTowers() {
		return towers;
	}

	public CastleMetrics getMetrics() {
		return metrics;
	}
}
