/*
 * Locates a room door by layer, position and facing direction.
 */
package net.midalix.castlemod.generator;

import net.midalix.castlemod.util.Direction4XZ;
import net.midalix.castlemod.util.PositionXYZ;

record RoomDoor(CastleLayer layer, PositionXYZ pos, Direction4XZ dir) { }
