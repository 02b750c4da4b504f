/*
 * Cell kinds for CastleNode; EMPTY is every node's starting type.
 */
package net.midalix.castlemod.generator;

public enum CastleNodeType {
	EMPTY,
	HALLWAY,
	WALK,
	TOWER,
	ROOF,
	ROOM
}
