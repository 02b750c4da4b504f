/*
 * Keeps one CastleRoomDoorsLayer per vertical level of a room, all sized from the room's X and Z
 * extent and fetched by level index.
 */
package net.midalix.castlemod.generator;

import java.util.List;
import java.util.stream.IntStream;

public class CastleRoomDoors {
	private final List<CastleRoomDoorsLayer> doors;

	public CastleRoomDoors(int sizeX, int sizeY, int sizeZ) {
		this.doors = IntStream.range(0, sizeY)
				.mapToObj(y -> new CastleRoomDoorsLayer(sizeX, sizeZ))
				.toList();
	}

	public CastleRoomDoorsLayer getLayer(int i) {
		return doors.get(i);
	}
}
