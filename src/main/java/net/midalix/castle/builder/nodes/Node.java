/*
 * Builds the shell of one castle grid cell with x and z from -3 to 3 and y from 0 to 4, where grid
 * x maps to block x and grid y to block z. build runs walls, connection passages, doors, windows
 * and corners in that order, and later steps overwrite blocks set by earlier ones. A cell is a
 * tower when any layer holds TOWER at its grid position. Tower cells push an open-facing wall,
 * their passages and their windows out to 4. Subclasses extend build with interior blocks.
 */
package net.midalix.castle.builder.nodes;

import net.midalix.castle.builder.BlockType;
import net.midalix.castle.builder.Coord;
import net.midalix.castle.builder.WorldEditor;
import net.midalix.castle.generator.Castle;
import net.midalix.castle.generator.CastleLayer;
import net.midalix.castle.generator.CastleNode;
import net.midalix.castle.generator.CastleNodeState;

public class Node {
	protected WorldEditor editor;
	protected Castle castle;
	protected CastleNode node;

	public Node(WorldEditor editor, Castle castle, CastleNode node) {
		this.editor = editor;
		this.castle = castle;
		this.node = node;
	}

	/**
	 * Scans every layer at this cell's x and y, so one TOWER cell on any level makes the whole
	 * column a tower, even at levels where this node has another state.
	 */
	public boolean isColumnTower() {
		for (CastleLayer layer : castle.getLayers()) {
			if (layer.getGrid()[node.getX()][node.getY()].getState() == CastleNodeState.TOWER) {
				return true;
			}
		}
		return false;
	}

	// Returns null for positions outside the castle grid.
	private CastleNode getNodeAtOffset(int offsetX, int offsetY) {
		int x = node.getX() + offsetX;
		if (x >= castle.getWidth()) return null;
		if (x < 0) return null;

		int y = node.getY() + offsetY;
		if (y >= castle.getHeight()) return null;
		if (y < 0) return null;

		// The neighbour comes from this node's own level only; offsets never move between layers.
		return castle.getLayers().get(node.getLevel()).getGrid()[x][y];
	}

	public boolean isEmptyAtOffset(int offsetX, int offsetY) {
		// The local node is the neighbour and shadows the field; a position off the grid counts as
		// empty, so edge cells treat the outside as open ground.
		CastleNode node = getNodeAtOffset(offsetX, offsetY);

		if (node == null) {
			return true;
		}

		return node.getState() == CastleNodeState.EMPTY;
	}

	public boolean isEmptyOrWalkAtOffset(int offsetX, int offsetY) {
		// Like isEmptyAtOffset but WALL also counts as open; buildWalls uses it to decide whether
		// a tower wall faces outward.
		CastleNode node = getNodeAtOffset(offsetX, offsetY);

		if (node == null) {
			return true;
		}

		return node.getState() == CastleNodeState.EMPTY || node.getState() == CastleNodeState.WALK;
	}

	public void build() {
		// Walls go first so that doors and windows placed later replace wall blocks rather than
		// being covered by them.
		buildWalls();

		// ROOM cells get no passages or corner columns, so a connected ROOM side gets no blocks
		// here unless a door or window is set on it.
		if (node.getState() != CastleNodeState.ROOM) {
			buildConnections();
		}

		buildDoors();

		buildWindows();

		if (node.getState() != CastleNodeState.ROOM) {
			buildCorners();
		}
	}

	/**
	 * Fills the four corner columns at (±3, ±3). buildWalls already covers them on unconnected
	 * sides; these are needed when both sides meeting at a corner are connected and neither wall
	 * is drawn.
	 */
	private void buildCorners() {
		for (int y = 0; y < 4; y++) {
			editor.setBlock(new Coord(3, y, 3), BlockType.WALL);
		}
		editor.setBlock(new Coord(3, 4, 3), BlockType.WALL_FRAME);

		for (int y = 0; y < 4; y++) {
			editor.setBlock(new Coord(-3, y, 3), BlockType.WALL);
		}
		editor.setBlock(new Coord(-3, 4, 3), BlockType.WALL_FRAME);

		for (int y = 0; y < 4; y++) {
			editor.setBlock(new Coord(3, y, -3), BlockType.WALL);
		}
		editor.setBlock(new Coord(3, 4, -3), BlockType.WALL_FRAME);

		for (int y = 0; y < 4; y++) {
			editor.setBlock(new Coord(-3, y, -3), BlockType.WALL);
		}
		editor.setBlock(new Coord(-3, 4, -3), BlockType.WALL_FRAME);
	}

	// In a tower column facing open ground, the wall is moved one block outward.
	private void buildWalls() {
		// Each of the four blocks handles one unconnected side and differs only in axis and sign.
		// Normally a full WALL line runs from -3 to 3 with a WALL_FRAME cap at y=4.
		if (!node.getConnections().isPositiveX()) {
			// The tower shape is used only when the column is a tower and the neighbour in this
			// direction is empty, walk or off the grid.
			boolean tower = isColumnTower() && isEmptyOrWalkAtOffset(1, 0);

			int x = 3;
			for (int z = -3; z <= 3; z++) {
				// In tower mode only z of -3, -2, 2 and 3 keep the inner line at x=3; for example
				// z=0 skips this branch.
				if (!tower || z <= -2 || z >= 2) {
					for (int y = 0; y < 4; y++) {
						editor.setBlock(new Coord(x, y, z), BlockType.WALL);
					}

					editor.setBlock(new Coord(x, 4, z), BlockType.WALL_FRAME);
				}

				// The outer line at x=4 spans z from -2 to 2, so at z=±2 both lines are built and
				// join the inner ends.
				if (tower && z >= -2 && z <= 2) {
					for (int y = 0; y < 4; y++) {
						editor.setBlock(new Coord(x + 1, y, z), BlockType.WALL);
					}

					editor.setBlock(new Coord(x + 1, 4, z), BlockType.WALL_FRAME);
				}

				// The middle three blocks of the inner line get WALL at y=0 and y=4 and the
				// directional blocks at y=1 and y=3; y=2 is not set here.
				if (tower && z >= -1 && z <= 1) {
					editor.setBlock(new Coord(x, 4, z), BlockType.WALL);
					editor.setBlock(new Coord(x, 3, z), BlockType.WALL_BOTTOM_NEGATIVE_X);
					editor.setBlock(new Coord(x, 1, z), BlockType.WALL_TOP_NEGATIVE_X);
					editor.setBlock(new Coord(x, 0, z), BlockType.WALL);
				}
			}
		}

		// Same layout as the +X side, mirrored onto z=3 with the outer line at z=4.
		if (!node.getConnections().isPositiveY()) {
			boolean tower = isColumnTower() && isEmptyOrWalkAtOffset(0, 1);

			int z = 3;
			for (int x = -3; x <= 3; x++) {
				if (!tower || x <= -2 || x >= 2) {
					for (int y = 0; y < 4; y++) {
						editor.setBlock(new Coord(x, y, z), BlockType.WALL);
					}

					editor.setBlock(new Coord(x, 4, z), BlockType.WALL_FRAME);
				}

				if (tower && x >= -2 && x <= 2) {
					for (int y = 0; y < 4; y++) {
						editor.setBlock(new Coord(x, y, z + 1), BlockType.WALL);
					}

					editor.setBlock(new Coord(x, 4, z + 1), BlockType.WALL_FRAME);
				}

				if (tower && x >= -1 && x <= 1) {
					editor.setBlock(new Coord(x, 4, z), BlockType.WALL);
					editor.setBlock(new Coord(x, 3, z), BlockType.WALL_BOTTOM_NEGATIVE_Z);
					editor.setBlock(new Coord(x, 1, z), BlockType.WALL_TOP_NEGATIVE_Z);
					editor.setBlock(new Coord(x, 0, z), BlockType.WALL);
				}
			}
		}

		if (!node.getConnections().isNegativeX()) {
			boolean tower = isColumnTower() && isEmptyOrWalkAtOffset(-1, 0);

			int x = -3;
			for (int z = -3; z <= 3; z++) {
				if (!tower || z <= -2 || z >= 2) {
					for (int y = 0; y < 4; y++) {
						editor.setBlock(new Coord(x, y, z), BlockType.WALL);
					}

					editor.setBlock(new Coord(x, 4, z), BlockType.WALL_FRAME);
				}

				if (tower && z >= -2 && z <= 2) {
					for (int y = 0; y < 4; y++) {
						editor.setBlock(new Coord(x - 1, y, z), BlockType.WALL);
					}

					editor.setBlock(new Coord(x - 1, 4, z), BlockType.WALL_FRAME);
				}

				if (tower && z >= -1 && z <= 1) {
					editor.setBlock(new Coord(x, 4, z), BlockType.WALL);
					editor.setBlock(new Coord(x, 3, z), BlockType.WALL_BOTTOM_POSITIVE_X);
					editor.setBlock(new Coord(x, 1, z), BlockType.WALL_TOP_POSITIVE_X);
					editor.setBlock(new Coord(x, 0, z), BlockType.WALL);
				}
			}
		}

		if (!node.getConnections().isNegativeY()) {
			boolean tower = isColumnTower() && isEmptyOrWalkAtOffset(0, -1);

			int z = -3;
			for (int x = -3; x <= 3; x++) {
				if (!tower || x <= -2 || x >= 2) {
					for (int y = 0; y < 4; y++) {
						editor.setBlock(new Coord(x, y, z), BlockType.WALL);
					}

					editor.setBlock(new Coord(x, 4, z), BlockType.WALL_FRAME);
				}

				if (tower && x >= -2 && x <= 2) {
					for (int y = 0; y < 4; y++) {
						editor.setBlock(new Coord(x, y, z - 1), BlockType.WALL);
					}

					editor.setBlock(new Coord(x, 4, z - 1), BlockType.WALL_FRAME);
				}

				if (tower && x >= -1 && x <= 1) {
					editor.setBlock(new Coord(x, 4, z), BlockType.WALL);
					editor.setBlock(new Coord(x, 3, z), BlockType.WALL_BOTTOM_POSITIVE_Z);
					editor.setBlock(new Coord(x, 1, z), BlockType.WALL_TOP_POSITIVE_Z);
					editor.setBlock(new Coord(x, 0, z), BlockType.WALL);
				}
			}
		}
	}

	private void buildConnections() {
		// Passages reach 3 blocks out, or 4 in a tower column; for example a tower +X passage
		// fills x=3 and x=4.
		int limit = isColumnTower() ? 4 : 3;

		// Each passage is five wide: FLOOR_0 below, WALL_FRAME at y=4 and side walls on the ±2
		// line for y 0 to 3, leaving the ±3 corner columns to buildCorners.
		if (node.getConnections().isPositiveX()) {
			for (int x = 3; x <= limit; x++) {
				for (int z = -2; z <= 2; z++) {
					editor.setBlock(new Coord(x, 0, z), BlockType.FLOOR_0);
					editor.setBlock(new Coord(x, 4, z), BlockType.WALL_FRAME);
				}
				for (int y = 0; y < 4; y++) {
					editor.setBlock(new Coord(x, y, 2), BlockType.WALL);
					editor.setBlock(new Coord(x, y, -2), BlockType.WALL);
				}
			}
		}
		if (node.getConnections().isPositiveY()) {
			for (int z = 3; z <= limit; z++) {
				for (int x = -2; x <= 2; x++) {
					editor.setBlock(new Coord(x, 0, z), BlockType.FLOOR_0);
					editor.setBlock(new Coord(x, 4, z), BlockType.WALL_FRAME);
				}
				for (int y = 0; y < 4; y++) {
					editor.setBlock(new Coord(2, y, z), BlockType.WALL);
					editor.setBlock(new Coord(-2, y, z), BlockType.WALL);
				}
			}
		}
		if (node.getConnections().isNegativeX()) {
			for (int x = -3; x >= -limit; x--) {
				for (int z = -2; z <= 2; z++) {
					editor.setBlock(new Coord(x, 0, z), BlockType.FLOOR_0);
					editor.setBlock(new Coord(x, 4, z), BlockType.WALL_FRAME);
				}
				for (int y = 0; y < 4; y++) {
					editor.setBlock(new Coord(x, y, 2), BlockType.WALL);
					editor.setBlock(new Coord(x, y, -2), BlockType.WALL);
				}
			}
		}
		if (node.getConnections().isNegativeY()) {
			for (int z = -3; z >= -limit; z--) {
				for (int x = -2; x <= 2; x++) {
					editor.setBlock(new Coord(x, 0, z), BlockType.FLOOR_0);
					editor.setBlock(new Coord(x, 4, z), BlockType.WALL_FRAME);
				}
				for (int y = 0; y < 4; y++) {
					editor.setBlock(new Coord(2, y, z), BlockType.WALL);
					editor.setBlock(new Coord(-2, y, z), BlockType.WALL);
				}
			}
		}
	}

	private void buildDoors() {
		// A door side is rewritten on the ±3 line for the middle five blocks: FLOOR_0, three WALL
		// blocks and WALL_FRAME, then the door replaces the centre wall at y=1. It always uses 3,
		// even in a tower column, so it overwrites tower-shape or passage blocks at those
		// positions.
		if (node.getDoors().isPositiveX()) {
			int x = 3;
			for (int z = -2; z <= 2; z++) {
				editor.setBlock(new Coord(x, 0, z), BlockType.FLOOR_0);
				for (int y = 1; y < 4; y++) {
					editor.setBlock(new Coord(x, y, z), BlockType.WALL);
				}
				editor.setBlock(new Coord(x, 4, z), BlockType.WALL_FRAME);
			}

			editor.setBlock(new Coord(3, 1, 0), BlockType.DOOR_X);
		}

		if (node.getDoors().isPositiveY()) {
			int z = 3;
			for (int x = -2; x <= 2; x++) {
				editor.setBlock(new Coord(x, 0, z), BlockType.FLOOR_0);
				for (int y = 1; y < 4; y++) {
					editor.setBlock(new Coord(x, y, z), BlockType.WALL);
				}
				editor.setBlock(new Coord(x, 4, z), BlockType.WALL_FRAME);
			}

			editor.setBlock(new Coord(0, 1, 3), BlockType.DOOR_Y);
		}

		if (node.getDoors().isNegativeX()) {
			int x = -3;
			for (int z = -2; z <= 2; z++) {
				editor.setBlock(new Coord(x, 0, z), BlockType.FLOOR_0);
				for (int y = 1; y < 4; y++) {
					editor.setBlock(new Coord(x, y, z), BlockType.WALL);
				}
				editor.setBlock(new Coord(x, 4, z), BlockType.WALL_FRAME);
			}

			editor.setBlock(new Coord(-3, 1, 0), BlockType.DOOR_X);
		}

		if (node.getDoors().isNegativeY()) {
			int z = -3;
			for (int x = -2; x <= 2; x++) {
				editor.setBlock(new Coord(x, 0, z), BlockType.FLOOR_0);
				for (int y = 1; y < 4; y++) {
					editor.setBlock(new Coord(x, y, z), BlockType.WALL);
				}
				editor.setBlock(new Coord(x, 4, z), BlockType.WALL_FRAME);
			}

			editor.setBlock(new Coord(0, 1, -3), BlockType.DOOR_Y);
		}
	}

	private void buildWindows() {
		// Each window is one block at y=2 in the centre of its side, at 4 in a tower column and 3
		// otherwise. Since this runs after doors, it replaces the door-side wall block at that
		// spot.
		int offset = isColumnTower() ? 4 : 3;

		if (node.getWindows().isPositiveX()) {
			editor.setBlock(new Coord(offset, 2, 0), BlockType.WINDOW);
		}
		if (node.getWindows().isPositiveY()) {
			editor.setBlock(new Coord(0, 2, offset), BlockType.WINDOW);
		}
		if (node.getWindows().isNegativeX()) {
			editor.setBlock(new Coord(-offset, 2, 0), BlockType.WINDOW);
		}
		if (node.getWindows().isNegativeY()) {
			editor.setBlock(new Coord(0, 2, -offset), BlockType.WINDOW);
		}
	}
}
