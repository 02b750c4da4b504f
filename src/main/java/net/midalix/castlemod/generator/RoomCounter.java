/*
 * Running count tied to one room template; it starts at zero and rises by one per increment call.
 */
package net.midalix.castlemod.generator;

public final class RoomCounter {
	private final CastleRoomTemplate roomTemplate;

	private int count = 0;

	public RoomCounter(CastleRoomTemplate roomTemplate) {
		this.roomTemplate = roomTemplate;
	}

	public CastleRoomTemplate getRoomTemplate() {
		return roomTemplate;
	}

	public int getCount() {
		return count;
	}

	public void increment() {
		count++;
	}
}
