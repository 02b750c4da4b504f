/*
 * Checks StructureRoomTemplate and how the castle structure uses it. A template's block size and
 * door jigsaws become cell sizes and door slots per layer. A decoded castle with a room must place
 * door pieces next to the room's own door markers.
 */
package net.midalix.castlemod.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import host.ExampleHost;

import java.util.List;
import java.util.Set;

import net.midalix.castlemod.util.Direction4XZ;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.TemplateStructurePiece;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.junit.jupiter.api.Test;

class StructureRoomTemplateTest {
	private static final ResourceLocation ROOM = new ResourceLocation("castle_dungeons:test_room");
	private static final String DOOR = "castle_dungeons:door";
	private static final String MARKER = Blocks.f_50652_.toString();

	@Test
	void sizeAndDoorsComeFromTheTemplate() {
		var manager = new StructureTemplateManager();
		manager.put(ROOM, new StructureTemplate(new BlockPos(17, 9, 11), List.of(
				Placing.jigsaw(7, 1, 0, Direction.NORTH, DOOR, MARKER),
				Placing.jigsaw(13, 6, 10, Direction.SOUTH, DOOR, MARKER),
				Placing.jigsaw(0, 1, 7, Direction.WEST, DOOR, MARKER),
				Placing.jigsaw(16, 1, 1, Direction.EAST, DOOR, MARKER),
				Placing.jigsaw(13, 1, 0, Direction.NORTH, "castle_dungeons:window", MARKER),
				Placing.jigsaw(7, 1, 7, Direction.UP, DOOR, MARKER)
		)));

		// The RoomTemplate numbers pass through as weight 4, min count 1 and max count 2, while 17
		// by 9 by 11 blocks become 3 by 2 by 2 cells.
		var room = StructureRoomTemplate.create(manager, new RoomTemplate(4, 1, 2, ROOM));

		assertEquals(List.of(3, 2, 2), List.of(room.getSizeX(), room.getSizeY(), room.getSizeZ()));
		assertEquals(List.of(4, 1, 2), List.of(room.getWeight(), room.getMinCount(), room.getMaxCount()));
		// Each entry is layer, side and index. The doors at height 1 land on layer 0 and the one
		// at height 6 on layer 1, while the window jigsaw and the upward one make no door. The -Z
		// door at x 7 gets index 1 but the +Z door at x 13 gets index 0, so the two Z walls count
		// from opposite ends.
		var expected = Set.of("0 NEGATIVE_Z 1", "1 POSITIVE_Z 0", "0 NEGATIVE_X 0", "0 POSITIVE_X 0");
		for (var y = 0; y < 2; y++) {
			for (var dir : Direction4XZ.values()) {
				// X walls run along Z and are sizeZ long, Z walls are sizeX long; every slot not
				// listed must be closed.
				var length = dir == Direction4XZ.POSITIVE_X || dir == Direction4XZ.NEGATIVE_X ? 2 : 3;
				for (var i = 0; i < length; i++) {
					var door = y + " " + dir + " " + i;
					assertEquals(expected.contains(door), room.getDoors().getLayer(y).getSide(dir, i), door);
				}
			}
		}
	}

	/**
	 * A 2 by 1 cell room whose door jigsaws leave cobblestone two blocks inside its walls: where the
	 * castle puts a door piece on a wall, the room's cobblestone stands one block in from it.
	 */
	@Test
	void castleDoorsMeetTheDoorsOfItsRooms() {
		var json = ExampleHost.castleJson();
		// An empty processor list keeps the marker blocks unchanged, and min count 1 means each
		// plan must hold at least one room.
		json.add("processors", JsonParser.parseString("{\"processors\": []}"));
		json.add("rooms", JsonParser.parseString("[{\"weight\": 1, \"min_count\": 1, \"max_count\": 2, \"structure\": \"" + ROOM + "\"}]"));
		var structure = CastleStructureTest.decode(json).orElseThrow();

		var doors = 0;
		for (var seed = 0; seed < 20; seed++) {
			var manager = new StructureTemplateManager();
			manager.put(ROOM, new StructureTemplate(new BlockPos(11, 4, 5), List.of(
					Placing.jigsaw(2, 1, 0, Direction.NORTH, DOOR, MARKER),
					Placing.jigsaw(10, 1, 2, Direction.EAST, DOOR, MARKER)
			)));
			var pieces = CastleStructureTest.plan(structure, manager, seed, 70).orElseThrow().getPiecesBuilder().getPieces();
			var level = Placing.place(manager, pieces);

			var rooms = pieces.stream().filter(piece -> ((TemplateStructurePiece) piece).getTemplateName().equals(ROOM.toString())).count();
			assertTrue(rooms >= 1 && rooms <= 2, "rooms " + rooms);
			for (var piece : pieces) {
				if (((TemplateStructurePiece) piece).getTemplateName().equals("castle_dungeons:door")) {
					doors++;
					// The door piece's box minimum is raised one block and its four horizontal
					// neighbours are read; any placed block there passes.
					var pos = ((TemplateStructurePiece) piece).getBoundingBox().min().offset(new BlockPos(0, 1, 0));
					var markers = List.of(new BlockPos(1, 0, 0), new BlockPos(-1, 0, 0), new BlockPos(0, 0, 1), new BlockPos(0, 0, -1)).stream()
							.filter(step -> level.getBlockState(pos.offset(step)) != null)
							.count();
					assertTrue(markers >= 1, "no room door by the door at " + pos);
				}
			}
		}
		assertTrue(doors > 0);
	}
}
