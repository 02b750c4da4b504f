/*
 * Record pairing a grid position with one of the four axis directions.
 */
package net.midalix.castlemod.util;

public record PositionDirection4XZ(PositionXZ pos, Direction4XZ dir) { }
