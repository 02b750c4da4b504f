/*
 * Places a chest at (0, 1, 0) with the node's level.
 */
package net.midalix.castle.builder.decorations;

import net.midalix.castle.builder.ChestType;
import net.midalix.castle.builder.Coord;
import net.midalix.castle.builder.WorldEditor;
import net.midalix.castle.generator.Castle;
import net.midalix.castle.generator.CastleNode;

public class Chest extends Decoration {
	private ChestType type;

	public Chest(WorldEditor editor, Castle castle, CastleNode node) {
		super(editor, castle, node);
	}

	public void setType(ChestType type) {
		this.type = type;
	}

	@Override
	public void build() {
		// Uses the type setType last stored, or null if setType was never called.
		editor.setChest(new Coord(0, 1, 0), type, node.getLevel());
	}
}
