/*
 * Base for items placed in a castle cell. It holds the editor, castle and node for subclasses, and
 * its build does nothing until a subclass overrides it.
 */
package net.midalix.castle.builder.decorations;

import net.midalix.castle.builder.WorldEditor;
import net.midalix.castle.generator.Castle;
import net.midalix.castle.generator.CastleNode;

public class Decoration {
	protected WorldEditor editor;
	protected Castle castle;
	protected CastleNode node;

	public Decoration(WorldEditor editor, Castle castle, CastleNode node) {
		this.editor = editor;
		this.castle = castle;
		this.node = node;
	}

	public int getLevel() {
		return node.getLevel();
	}

	public void build() {

	}
}
