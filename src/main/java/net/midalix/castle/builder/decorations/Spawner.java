/*
 * Places a spawner at (0, 1, 0) through the editor, passing the node's level and nothing else from
 * the castle.
 */
package net.midalix.castle.builder.decorations;

import net.midalix.castle.builder.Coord;
import net.midalix.castle.builder.WorldEditor;
import net.midalix.castle.generator.Castle;
import net.midalix.castle.generator.CastleNode;

public class Spawner extends Decoration {
	public Spawner(WorldEditor editor, Castle castle, CastleNode node) {
		super(editor, castle, node);
	}

	@Override
	public void build() {
		editor.setSpawner(new Coord(0, 1, 0), node.getLevel());
	}
}
