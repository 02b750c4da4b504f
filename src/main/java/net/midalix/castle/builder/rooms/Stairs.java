/*
 * Builds a spiral stairwell in a 3-by-3 shaft around coord, five levels above its base. Each level
 * is cleared, then gets a two-block step that moves a quarter turn around the shaft per level.
 */
package net.midalix.castle.builder.rooms;

import net.midalix.castle.builder.BlockType;
import net.midalix.castle.builder.Coord;
import net.midalix.castle.builder.WorldEditor;
import net.midalix.castle.generator.CastleNode;

public class Stairs extends Room {

    public Stairs(WorldEditor editor, Coord coord, CastleNode node) {
        super(editor, coord, node);
    }

    @Override
    public void build() {
        // Levels 1 to 5 relative to coord; the base level is left as it is.
        for (int i = 1; i < 6; i++) {
            buildStep(i);
        }
    }

    private void buildStep(int y) {
        // Clearing has to come first, or it would erase the step blocks set below.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                editor.setBlock(Coord.add(coord, x, y, z), BlockType.EMPTY);
            }
        }

        // The turn comes from absolute height, so stacked stairwells continue one spiral, a
        // quarter turn per level, below height zero too.
        int i = Math.floorMod(coord.getY() + y, 4);

        // Each case puts STAIRS_0 on a corner of the shaft and STAIRS_1 on the edge block beside
        // it, with the corner moving through (1,-1), (-1,-1), (-1,1), (1,1). For coord height 10,
        // level 1 is absolute 11, case 3 at (1,1) and (1,0); level 2 is absolute 12, case 0.
        switch (i) {
            case 0 -> {
                editor.setBlock(Coord.add(coord, 1, y, -1), BlockType.STAIRS_0);
                editor.setBlock(Coord.add(coord, 0, y, -1), BlockType.STAIRS_1);
            }
            case 1 -> {
                editor.setBlock(Coord.add(coord, -1, y, -1), BlockType.STAIRS_0);
                editor.setBlock(Coord.add(coord, -1, y, 0), BlockType.STAIRS_1);
            }
            case 2 -> {
                editor.setBlock(Coord.add(coord, -1, y, 1), BlockType.STAIRS_0);
                editor.setBlock(Coord.add(coord, 0, y, 1), BlockType.STAIRS_1);
            }
            case 3 -> {
                editor.setBlock(Coord.add(coord, 1, y, 1), BlockType.STAIRS_0);
                editor.setBlock(Coord.add(coord, 1, y, 0), BlockType.STAIRS_1);
            }
        }
    }

}
