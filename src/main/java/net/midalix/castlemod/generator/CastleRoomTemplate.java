package net.midalix.castlemod.generator;

/**
 * A room's size in cells, how often it may be placed, and the doors on each of its layers.
 */
public class CastleRoomTemplate {
	private final int sizeX;
	private final int sizeY;
	private final int sizeZ;
	private final int weight;
	private final int minCount;
	private final int maxCount;

	private final CastleRoomDoors doors;

	/**
	 * Every door starts closed.
	 */
	public CastleRoomTemplate(int sizeX, int sizeY, int sizeZ, int weight, int minCount, int maxCount) {
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.sizeZ = sizeZ;
		this.weight = weight;
		this.minCount = minCount;
		this.maxCount = maxCount;

		this.doors = new CastleRoomDoors(sizeX, sizeY, sizeZ);
	}

	public int getSizeX() {
		return sizeX;
	}

	public int getSizeY() {
		return sizeY;
	}

	public int getSizeZ() {
		return sizeZ;
	}

	public int getWeight() {
		return weight;
	}

	public int getMinCount() {
		return minCount;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public CastleRoomDoors getDoors() {
		return doors;
	}
}
