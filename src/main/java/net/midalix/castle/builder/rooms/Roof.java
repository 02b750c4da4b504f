/*
 * Builds a roof cell on a 7-by-7 footprint: a floor with a wall rim, then a stepped pyramid of
 * four square rings of directional roof blocks, capped by one top block at the centre.
 */
package net.midalix.castle.builder.rooms;

import net.midalix.castle.builder.BlockType;
import net.midalix.castle.builder.Coord;
import net.midalix.castle.builder.WorldEditor;
import net.midalix.castle.generator.CastleNode;

public class Roof extends Room {

    public Roof(WorldEditor editor, Coord coord, CastleNode node) {
        super(editor, coord, node);
    }

    @Override
    public void build() {
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                if (x >= -2 && z >= -2 && x <= 2 && z <= 2)
                    editor.setBlock(Coord.add(coord, x, 0, z), BlockType.FLOOR_INSIDE);
                else
                    editor.setBlock(Coord.add(coord, x, 0, z), BlockType.WALL);
            }
        }

        // Ring i sits at height i with radius 4 - i, so the roof narrows by one block per level.
        // Radius 4 at height 0 reaches one block past the wall rim, and radius 1 at height 3
        // leaves only the centre column for the cap at height 4.
        for (int i = 0; i < 4; i++) {
            buildRing(4 - i, i);
        }

        editor.setBlock(Coord.add(coord, 0, 4, 0), BlockType.ROOF_TOP);
    }

    /**
     * Draws the square at distance radius from the centre along each axis. Each side's 2 * radius
     * - 1 non-corner blocks face outward along their axis, then the four corners get diagonal
     * pieces, for 8 * radius blocks in all; radius 4 gives 32.
     */
    private void buildRing(int radius, int y) {
        for (int i = 1 - radius; i <= radius - 1; i++) {
            editor.setBlock(Coord.add(coord, i, y, radius), BlockType.ROOF_POSITIVE_Z);
            editor.setBlock(Coord.add(coord, i, y, -radius), BlockType.ROOF_NEGATIVE_Z);
            editor.setBlock(Coord.add(coord, radius, y, i), BlockType.ROOF_POSITIVE_X);
            editor.setBlock(Coord.add(coord, -radius, y, i), BlockType.ROOF_NEGATIVE_X);
        }

        editor.setBlock(Coord.add(coord, radius, y, radius), BlockType.ROOF_POSITIVE_X_POSITIVE_Z);
        editor.setBlock(Coord.add(coord, -radius, y, radius), BlockType.ROOF_NEGATIVE_X_POSITIVE_Z);
        editor.setBlock(Coord.add(coord, radius, y, -radius), BlockType.ROOF_POSITIVE_X_NEGATIVE_Z);
        editor.setBlock(Coord.add(coord, -radius, y, -radius), BlockType.ROOF_NEGATIVE_X_NEGATIVE_Z);
    }

}
