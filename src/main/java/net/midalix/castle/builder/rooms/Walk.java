/*
 * Builds an open wall-walk cell on a 7-by-7 footprint: an outdoor floor inside a wall rim, with
 * two-high posts at the four corners. Each side is then finished from the node's door flags. A
 * side with a door gets the middle five blocks of its rim turned into floor so the walk continues,
 * and a side without one gets a crenellated parapet.
 */
package net.midalix.castle.builder.rooms;

import net.midalix.castle.builder.BlockType;
import net.midalix.castle.builder.Coord;
import net.midalix.castle.builder.WorldEditor;
import net.midalix.castle.generator.CastleNode;

public class Walk extends Room {

    public Walk(WorldEditor editor, Coord coord, CastleNode node) {
        super(editor, coord, node);
    }

    @Override
    public void build() {
        // The door pass must run second, because on a side with a door it overwrites floor-level
        // rim wall that buildWalk has just placed.
        buildWalk();

        buildWalkDoors();
    }

    private void buildWalk() {
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                if (x >= -2 && z >= -2 && x <= 2 && z <= 2)
                    editor.setBlock(new Coord(coord.getX() + x, coord.getY(), coord.getZ() + z), BlockType.FLOOR_OUTSIDE);
                else
                    editor.setBlock(new Coord(coord.getX() + x, coord.getY(), coord.getZ() + z), BlockType.WALL);
            }
        }

        // Corner posts at (±3, ±3), heights 1 and 2; they end every parapet and stand on sides
        // with doors too.
        editor.setBlock(new Coord(coord.getX() + 3, coord.getY() + 1, coord.getZ() + 3), BlockType.WALL);
        editor.setBlock(new Coord(coord.getX() + 3, coord.getY() + 2, coord.getZ() + 3), BlockType.WALL);
        editor.setBlock(new Coord(coord.getX() - 3, coord.getY() + 1, coord.getZ() + 3), BlockType.WALL);
        editor.setBlock(new Coord(coord.getX() - 3, coord.getY() + 2, coord.getZ() + 3), BlockType.WALL);
        editor.setBlock(new Coord(coord.getX() + 3, coord.getY() + 1, coord.getZ() - 3), BlockType.WALL);
        editor.setBlock(new Coord(coord.getX() + 3, coord.getY() + 2, coord.getZ() - 3), BlockType.WALL);
        editor.setBlock(new Coord(coord.getX() - 3, coord.getY() + 1, coord.getZ() - 3), BlockType.WALL);
        editor.setBlock(new Coord(coord.getX() - 3, coord.getY() + 2, coord.getZ() - 3), BlockType.WALL);
    }

    private void buildWalkDoors() {
        // A door on this side turns the rim's five middle blocks at floor level into walk floor.
        // Nothing is placed above them, so the passage stays open.
        if (node.getDoors().isPositiveX()) {
            int x = 3;
            for (int z = -2; z <= 2; z++) {
                editor.setBlock(new Coord(coord.getX() + x, coord.getY(), coord.getZ() + z), BlockType.FLOOR_OUTSIDE);
            }
        } else {
            // No door gives a one-high wall along offsets -2..2, with a second block only at odd
            // offsets. Adding 4 keeps the operand positive so % yields 0 or 1: offsets -2..2
            // become 2..6, which are odd for -1 and 1. With the corner posts, the side runs tall,
            // low, tall, low, tall, low, tall from -3 to 3.
            int x = 3;
            for (int z = -2; z <= 2; z++) {
                editor.setBlock(new Coord(coord.getX() + x, coord.getY() + 1, coord.getZ() + z), BlockType.WALL);

                if ((z + 4) % 2 == 1)
                    editor.setBlock(new Coord(coord.getX() + x, coord.getY() + 2, coord.getZ() + z), BlockType.WALL);
            }
        }

        // Positive Y is the z = +3 side; x runs along it with the same pattern.
        if (node.getDoors().isPositiveY()) {
            int z = 3;
            for (int x = -2; x <= 2; x++) {
                editor.setBlock(new Coord(coord.getX() + x, coord.getY(), coord.getZ() + z), BlockType.FLOOR_OUTSIDE);
            }
        } else {
            int z = 3;
            for (int x = -2; x <= 2; x++) {
                editor.setBlock(new Coord(coord.getX() + x, coord.getY() + 1, coord.getZ() + z), BlockType.WALL);

                if ((x + 4) % 2 == 1)
                    editor.setBlock(new Coord(coord.getX() + x, coord.getY() + 2, coord.getZ() + z), BlockType.WALL);
            }
        }

        // Mirror of the +x side, at x = -3.
        if (node.getDoors().isNegativeX()) {
            int x = -3;
            for (int z = -2; z <= 2; z++) {
                editor.setBlock(new Coord(coord.getX() + x, coord.getY(), coord.getZ() + z), BlockType.FLOOR_OUTSIDE);
            }
        } else {
            int x = -3;
            for (int z = -2; z <= 2; z++) {
                editor.setBlock(new Coord(coord.getX() + x, coord.getY() + 1, coord.getZ() + z), BlockType.WALL);

                if ((z + 4) % 2 == 1)
                    editor.setBlock(new Coord(coord.getX() + x, coord.getY() + 2, coord.getZ() + z), BlockType.WALL);
            }
        }

        if (node.getDoors().isNegativeY()) {
            int z = -3;
            for (int x = -2; x <= 2; x++) {
                editor.setBlock(new Coord(coord.getX() + x, coord.getY(), coord.getZ() + z), BlockType.FLOOR_OUTSIDE);
            }
        } else {
            int z = -3;
            for (int x = -2; x <= 2; x++) {
                editor.setBlock(new Coord(coord.getX() + x, coord.getY() + 1, coord.getZ() + z), BlockType.WALL);

                if ((x + 4) % 2 == 1)
                    editor.setBlock(new Coord(coord.getX() + x, coord.getY() + 2, coord.getZ() + z), BlockType.WALL);
            }
        }
    }

}
