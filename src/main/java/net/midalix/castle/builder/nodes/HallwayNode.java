/*
 * Fills a hallway's interior after Node.build draws the shell. It lays a 5 by 5 FLOOR_0 floor at
 * y=0 and CEIL at y=4 for x and z from -2 to 2, plus PILLAR_0 columns at the four (±2, ±2)
 * positions for y 1 to 3.
 */
package net.midalix.castle.builder.nodes;

import net.midalix.castle.builder.BlockType;
import net.midalix.castle.builder.Coord;
import net.midalix.castle.builder.WorldEditor;
import net.midalix.castle.generator.Castle;
import net.midalix.castle.generator.CastleNode;

public class HallwayNode extends Node {
	public HallwayNode(WorldEditor editor, Castle castle, CastleNode node) {
		super(editor, castle, node);
	}

	@Override
	public void build() {
		super.build();

		for (int x = -2; x <= 2; x++) {
			for (int z = -2; z <= 2; z++) {
				editor.setBlock(new Coord(x, 0, z), BlockType.FLOOR_0);
				editor.setBlock(new Coord(x, 4, z), BlockType.CEIL);
			}
		}

		for (int y = 1; y < 4; y++) {
			editor.setBlock(new Coord(2, y, 2), BlockType.PILLAR_0);
			editor.setBlock(new Coord(-2, y, 2), BlockType.PILLAR_0);
			editor.setBlock(new Coord(2, y, -2), BlockType.PILLAR_0);
			editor.setBlock(new Coord(-2, y, -2), BlockType.PILLAR_0);
		}
	}
}
