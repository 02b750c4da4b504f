/*
 * Pairs a room placement with a room counter and a weight.
 */
package net.midalix.castlemod.generator;

public record RoomCandidate(
		RoomPlacement placement,
		RoomCounter counter,
		double weight
) { }
