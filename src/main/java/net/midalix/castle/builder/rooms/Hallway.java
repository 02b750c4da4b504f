/*
 * Builds one hallway cell centred on coord: a 7-by-7 floor with a wall rim, and four pillars under
 * a ceiling at height four. The shell leaves a three-wide, three-high opening in the middle of
 * every side. The door pass then walls up each opening on a side the node gives no door, and the
 * window pass sets single window blocks.
 */
package net.midalix.castle.builder.rooms;

import net.midalix.castle.builder.BlockType;
import net.midalix.castle.builder.Coord;
import net.midalix.castle.builder.WorldEditor;
import net.midalix.castle.generator.CastleNode;

public class Hallway extends Room {

    public Hallway(WorldEditor editor, Coord coord, CastleNode node) {
        super(editor, coord, node);
    }

    /**
     * Order matters: closed sides can only be walled after the shell has cleared them, and windows
     * come last so a window replaces the centre block of a walled opening.
     */
    @Override
    public void build() {
        buildHallway();

        buildDoors();

        buildWindows();
    }

    private void buildHallway() {
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                // Offsets within two form the 5-by-5 interior; the ring at offset three is the
                // wall line.
                if (x >= -2 && z >= -2 && x <= 2 && z <= 2)
                    editor.setBlock(new Coord(coord.getX() + x, coord.getY(), coord.getZ() + z), BlockType.FLOOR_INSIDE);
                else
                    editor.setBlock(new Coord(coord.getX() + x, coord.getY(), coord.getZ() + z), BlockType.WALL);

                for (int y = 1; y < 4; y++) {
                    // Only the four 2-by-2 corner patches, where both offsets are beyond one, stay
                    // solid. The inner block of each patch, such as (2,2), is a pillar and its
                    // other three blocks are wall. Everything else is cleared up to height three,
                    // including the middle three blocks of each wall line.
                    if ((x < -1 && (z < -1 || z > 1)) || (x > 1 && (z < -1 || z > 1))) {
                        if (x >= -2 && z >= -2 && x <= 2 && z <= 2)
                            editor.setBlock(new Coord(coord.getX() + x, coord.getY() + y, coord.getZ() + z), BlockType.PILLAR);
                        else
                            editor.setBlock(new Coord(coord.getX() + x, coord.getY() + y, coord.getZ() + z), BlockType.WALL);
                    } else {
                        editor.setBlock(new Coord(coord.getX() + x, coord.getY() + y, coord.getZ() + z), BlockType.EMPTY);
                    }
                }

                // Ceiling over the interior, wall frame over the wall line.
                if (x >= -2 && z >= -2 && x <= 2 && z <= 2)
                    editor.setBlock(new Coord(coord.getX() + x, coord.getY() + 4, coord.getZ() + z), BlockType.CEIL);
                else
                    editor.setBlock(new Coord(coord.getX() + x, coord.getY() + 4, coord.getZ() + z), BlockType.WALL_FRAME);
            }
        }
    }

    private void buildDoors() {
        if (!node.getDoors().isPositiveX()) {
            int x = 3;
            for (int y = 1; y < 4; y++) {
                for (int z = -1; z <= 1; z++) {
                    editor.setBlock(new Coord(coord.getX() + x, coord.getY() + y, coord.getZ() + z), BlockType.WALL);
                }
            }
        }

        // The Y-named flags address the Z axis: positive Y is the wall at z = +3.
        if (!node.getDoors().isPositiveY()) {
            int z = 3;
            for (int y = 1; y < 4; y++) {
                for (int x = -1; x <= 1; x++) {
                    editor.setBlock(new Coord(coord.getX() + x, coord.getY() + y, coord.getZ() + z), BlockType.WALL);
                }
            }
        }

        if (!node.getDoors().isNegativeX()) {
            int x = -3;
            for (int y = 1; y < 4; y++) {
                for (int z = -1; z <= 1; z++) {
                    editor.setBlock(new Coord(coord.getX() + x, coord.getY() + y, coord.getZ() + z), BlockType.WALL);
                }
            }
        }

        if (!node.getDoors().isNegativeY()) {
            int z = -3;
            for (int y = 1; y < 4; y++) {
                for (int x = -1; x <= 1; x++) {
                    editor.setBlock(new Coord(coord.getX() + x, coord.getY() + y, coord.getZ() + z), BlockType.WALL);
                }
            }
        }
    }

    /**
     * Each window is one block at height two in the middle of its wall line, which is the centre
     * of that side's 3-by-3 opening.
     */
    private void buildWindows() {
        if (node.getWindows().isPositiveX())
            editor.setBlock(new Coord(coord.getX() + 3, coord.getY() + 2, coord.getZ()), BlockType.WINDOW);

        if (node.getWindows().isPositiveY())
            editor.setBlock(new Coord(coord.getX(), coord.getY() + 2, coord.getZ() + 3), BlockType.WINDOW);

        if (node.getWindows().isNegativeX())
            editor.setBlock(new Coord(coord.getX() - 3, coord.getY() + 2, coord.getZ()), BlockType.WINDOW);

        if (node.getWindows().isNegativeY())
            editor.setBlock(new Coord(coord.getX(), coord.getY() + 2, coord.getZ() - 3), BlockType.WINDOW);
    }

}
