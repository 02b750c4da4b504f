/*
 * Checks generated castle plans against their layout rules. A shared set of castles without rooms
 * is checked for maze connectivity, a single entrance on the edge, stairs between planned floors
 * and towers capped by roofs. Castles built with a small two-cell room check room counts, room
 * cells and door placement. A last test checks how RoomPlacement maps door sides and indices under
 * rotation and mirroring.
 */
package net.midalix.castlemod.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.midalix.castlemod.util.Direction4XZ;
import net.midalix.castlemod.util.MirrorXZ;
import net.midalix.castlemod.util.PositionXYZ;
import net.midalix.castlemod.util.PositionXZ;
import net.midalix.castlemod.util.Rotation4XZ;

import org.junit.jupiter.api.Test;

class CastleTest {
	/**
	 * Built once for all tests: 7 by 7 sizes times 6 seeds gives 294 castles, none with room
	 * templates.
	 */
	private static final List<Castle> CASTLES = castles(List.of());

	/**
	 * Castles of every size from 1 by 1 to 7 by 7, a few seeds each.
	 */
	private static List<Castle> castles(List<CastleRoomTemplate> rooms) {
		var castles = new ArrayList<Castle>();
		for (var sizeX = 1; sizeX <= 7; sizeX++) {
			for (var sizeZ = 1; sizeZ <= 7; sizeZ++) {
				for (var seed = 0; seed < 6; seed++) {
					// The seed mixes seed, sizeX and sizeZ, so each castle gets a repeatable
					// random; sizeX 2, sizeZ 3 and seed 1 give 31 + 14 + 3 = 48. orElseThrow fails
					// the run if any of these sizes yields no castle.
					castles.add(Castle.generate(new CastleTemplate(sizeX, sizeZ, rooms), new Random(seed * 31L + sizeX * 7L + sizeZ)).orElseThrow());
				}
			}
		}
		return castles;
	}

	private static List<PositionXZ> cells(Castle castle) {
		return castle.getMetrics().streamPositionsInBounds().toList();
	}

	private static String key(PositionXZ pos) {
		return pos.getX() + "," + pos.getZ();
	}

	/**
	 * The floors the castle was planned with; the floors that towers add above them hold only
	 * towers and roofs.
	 */
	private static boolean isPlanned(CastleLayer layer) {
		return layer.getMetrics().streamPositionsInCutBounds().noneMatch(pos -> layer.getNode(pos).getType() == CastleNodeType.EMPTY);
	}

	@Test
	void givesNoCastleBelowSizeOne() {
		// A zero or negative size on either axis yields an empty Optional, while the smallest
		// castle, 1 by 1, is generated.
		assertTrue(Castle.generate(new CastleTemplate(0, 4, List.of()), new Random(1)).isEmpty());
		assertTrue(Castle.generate(new CastleTemplate(4, -1, List.of()), new Random(1)).isEmpty());
		assertTrue(Castle.generate(new CastleTemplate(1, 1, List.of()), new Random(1)).isPresent());
	}

	@Test
	void mazeReachesEveryCellOfEachPlannedFloor() {
		for (var castle : CASTLES) {
			for (var layer : castle.getLayers()) {
				if (!isPlanned(layer)) {
					continue;
				}
				var metrics = layer.getMetrics();
				// Depth-first search from the first cut cell, stepping only over MUST_EXIST
				// connections that stay inside bounds; every cut cell must end up in reached, so
				// no part of the floor is closed off.
				var start = metrics.streamPositionsInCutBounds().findFirst().orElseThrow();
				Set<String> reached = new HashSet<>(List.of(key(start)));
				var stack = new ArrayList<>(List.of(start));
				while (!stack.isEmpty()) {
					var pos = stack.remove(stack.size() - 1);
					for (var dir : Direction4XZ.values()) {
						var next = dir.toPos().add(pos);
						if (!metrics.isOutsideBounds(next) && layer.getConnection(pos, dir) == ConnectionState.MUST_EXIST && reached.add(key(next))) {
							stack.add(next);
						}
					}
				}
				metrics.streamPositionsInCutBounds().forEach(pos -> assertTrue(reached.contains(key(pos)), key(pos)));
			}
		}
	}

	@Test
	void groundFloorHasOneEntranceOnItsEdge() {
		for (var castle : CASTLES) {
			var ground = castle.getLayers().get(0);
			// Exactly one ground cell carries an entrance, and of its sides that lead out of the
			// castle exactly one is MUST_EXIST, so a corner entrance with two outer sides still
			// opens only one of them.
			var entrances = cells(castle).stream().filter(pos -> ground.getNode(pos).hasEntrance()).toList();
			assertEquals(1, entrances.size());
			var entrance = entrances.get(0);
			var outward = List.of(Direction4XZ.values()).stream()
					.filter(dir -> castle.getMetrics().isOutsideBounds(dir.toPos().add(entrance.copy())))
					.filter(dir -> ground.getConnection(entrance, dir) == ConnectionState.MUST_EXIST)
					.count();
			assertEquals(1, outward);
		}
	}

	@Test
	void everyCastleHasATowerWithARoof() {
		for (var castle : CASTLES) {
			// getTowers is read per cell; at least one cell must be a tower, and each tower column
			// needs a ROOF node on some layer.
			var towers = cells(castle).stream().filter(castle.getTowers()::get).toList();
			assertFalse(towers.isEmpty());
			for (var pos : towers) {
				assertTrue(castle.getLayers().stream().anyMatch(layer -> layer.getNode(pos).getType() == CastleNodeType.ROOF), key(pos));
			}
		}
	}

	@Test
	void plannedFloorsAboveTheGroundAreReachedByStairs() {
		for (var castle : CASTLES) {
			for (var y = 1; y < castle.getLayers().size(); y++) {
				var layer = castle.getLayers().get(y);
				var below = castle.getLayers().get(y - 1);
				if (isPlanned(layer)) {
					// For each planned layer above the ground, some cell must have stairs on the
					// layer below and a non-EMPTY node above them.
					assertTrue(cells(castle).stream().anyMatch(pos -> below.getNode(pos).hasStairs() && layer.getNode(pos).getType() != CastleNodeType.EMPTY));
				}
			}
		}
	}

	@Test
	void towersRiseFromAPlannedFloorToTheirRoof() {
		for (var castle : CASTLES) {
			var layers = castle.getLayers();
			// planned counts the unbroken run of planned layers from the ground; the next line
			// checks that no planned layer comes after that run.
			var planned = (int) layers.stream().takeWhile(CastleTest::isPlanned).count();
			assertTrue(layers.stream().skip(planned).noneMatch(CastleTest::isPlanned));
			for (var pos : cells(castle).stream().filter(castle.getTowers()::get).toList()) {
				var types = layers.stream().map(layer -> layer.getNode(pos).getType()).toList();
				// bottom counts the HALLWAY nodes from the ground up; the tower must start on a
				// planned layer and every node up to the first ROOF must be TOWER. For HALLWAY,
				// TOWER, TOWER, ROOF, bottom is 1 and roof is 3. Without a roof indexOf gives -1
				// and the check fails.
				var bottom = (int) types.stream().takeWhile(type -> type == CastleNodeType.HALLWAY).count();
				var roof = types.indexOf(CastleNodeType.ROOF);
				assertTrue(bottom < planned && roof >= bottom, key(pos));
				assertTrue(types.subList(bottom, roof).stream().allMatch(type -> type == CastleNodeType.TOWER), key(pos));
			}
		}
	}

	/**
	 * A 2 by 1 room on one floor with a door on each side of its first cell.
	 */
	private static CastleRoomTemplate room(int minCount, int maxCount) {
		var room = new CastleRoomTemplate(2, 1, 1, 1, minCount, maxCount);
		var doors = room.getDoors().getLayer(0);
		doors.setSide(Direction4XZ.NEGATIVE_Z, 0, true);
		doors.setSide(Direction4XZ.POSITIVE_Z, 1, true);
		doors.setSide(Direction4XZ.NEGATIVE_X, 0, true);
		return room;
	}

	@Test
	void roomsStayWithinTheirCountAndBecomeRoomCells() {
		var placed = 0;
		for (var castle : castles(List.of(room(0, 2)))) {
			// Each castle holds at most the template's maxCount of 2 rooms, and across all castles
			// at least one room must be placed.
			assertTrue(castle.getRooms().size() <= 2);
			placed += castle.getRooms().size();
			var roomCells = 0L;
			for (var room : castle.getRooms()) {
				var placement = new RoomPlacement(room.getPosition(), room.getMirror(), room.getRotation(), room.getRoomTemplate());
				var layer = castle.getLayers().get(room.getPosition().getY());
				for (var x = 0; x < placement.getRotatedSizeX(); x++) {
					for (var z = 0; z < placement.getRotatedSizeZ(); z++) {
						var pos = room.getPosition().toXZ().add(new PositionXZ(x, z));
						assertEquals(CastleNodeType.ROOM, layer.getNode(pos).getType());
					}
				}
				// The template is 2 by 1 on one floor, so each room adds two cells; matching the
				// ROOM total over all layers shows that rooms do not overlap and that no other
				// cell is marked ROOM.
				roomCells += 2;
			}
			var allRoomCells = castle.getLayers().stream()
					.mapToLong(layer -> cells(castle).stream().filter(pos -> layer.getNode(pos).getType() == CastleNodeType.ROOM).count())
					.sum();
			assertEquals(roomCells, allRoomCells);
		}
		assertTrue(placed > 0);
	}

	@Test
	void doorsStandOnlyOnRoomEdgesTheMazeKeptOpen() {
		var doors = 0;
		for (var castle : castles(List.of(room(1, 3)))) {
			for (var layer : castle.getLayers()) {
				for (var pos : cells(castle)) {
					for (var dir : Direction4XZ.values()) {
						if (!layer.getDoors(pos, dir)) {
							continue;
						}
						doors++;
						// Each door must sit on a MUST_EXIST edge with a ROOM cell on at least one
						// side, and a neighbour outside the castle bounds counts as not a room.
						// Since minCount is 1, at least one door must turn up across all castles.
						assertEquals(ConnectionState.MUST_EXIST, layer.getConnection(pos, dir));
						var next = dir.toPos().add(pos.copy());
						var inRoom = layer.getNode(pos).getType() == CastleNodeType.ROOM;
						var nextInRoom = !castle.getMetrics().isOutsideBounds(next) && layer.getNode(next).getType() == CastleNodeType.ROOM;
						assertTrue(inRoom || nextInRoom);
					}
				}
			}
		}
		assertTrue(doors > 0);
	}

	@Test
	void doorSideAndIndexFollowRotationAndMirror() {
		var template = new CastleRoomTemplate(2, 1, 1, 1, 0, 1);
		var origin = new PositionXYZ(1, 0, 1);

		// Turned 90 degrees from origin (1, 0, 1), the footprint covers x 1 and z 1 to 2, so (1,
		// 2) is its second cell along Z.
		var turned = new RoomPlacement(origin, MirrorXZ.NONE, Rotation4XZ.DEGREES_90, template);
		assertEquals(1, turned.getRotatedSizeX());
		assertEquals(2, turned.getRotatedSizeZ());
		// Turned a quarter clockwise, the template's -Z wall faces +X, counted along +Z.
		assertEquals(Direction4XZ.NEGATIVE_Z, turned.getDoorSide(Direction4XZ.POSITIVE_X));
		assertEquals(1, turned.getDoorIndex(new PositionXZ(1, 2), Direction4XZ.POSITIVE_X));
		// Its +Z wall faces -X, counted along -Z.
		assertEquals(Direction4XZ.POSITIVE_Z, turned.getDoorSide(Direction4XZ.NEGATIVE_X));
		assertEquals(0, turned.getDoorIndex(new PositionXZ(1, 2), Direction4XZ.NEGATIVE_X));

		var mirrored = new RoomPlacement(origin, MirrorXZ.ALONG_X, Rotation4XZ.DEGREES_90, template);
		// Mirrored across X first, the +Z wall becomes -Z, which the turn brings to +X.
		assertEquals(Direction4XZ.POSITIVE_Z, mirrored.getDoorSide(Direction4XZ.POSITIVE_X));
		assertEquals(0, mirrored.getDoorIndex(new PositionXZ(1, 2), Direction4XZ.POSITIVE_X));

		// Mirrored along Z with no turn, the footprint covers x 1 to 2; the mirror reverses the
		// count along the -Z wall, so the far cell (2, 1) gets index 0.
		var flipped = new RoomPlacement(origin, MirrorXZ.ALONG_Z, Rotation4XZ.DEGREES_0, template);
		assertEquals(Direction4XZ.POSITIVE_X, flipped.getDoorSide(Direction4XZ.NEGATIVE_X));
		assertEquals(Direction4XZ.NEGATIVE_Z, flipped.getDoorSide(Direction4XZ.NEGATIVE_Z));
		assertEquals(0, flipped.getDoorIndex(new PositionXZ(2, 1), Direction4XZ.NEGATIVE_Z));
	}
}
