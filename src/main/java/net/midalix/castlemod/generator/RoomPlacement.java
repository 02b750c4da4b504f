/*
 * Places a room template at a grid position with a mirror and a quarter-turn rotation. The rotated
 * sizes swap X and Z at 90 and 270 degrees and feed the door index math.
 */
package net.midalix.castlemod.generator;

import net.midalix.castlemod.util.Direction4XZ;
import net.midalix.castlemod.util.MirrorXZ;
import net.midalix.castlemod.util.PositionXYZ;
import net.midalix.castlemod.util.PositionXZ;
import net.midalix.castlemod.util.Rotation4XZ;

public record RoomPlacement(
		PositionXYZ position,
		MirrorXZ mirror,
		Rotation4XZ rotation,
		CastleRoomTemplate roomTemplate
) {
	public int getRotatedSizeX() {
		return rotation == Rotation4XZ.DEGREES_0 || rotation == Rotation4XZ.DEGREES_180
				? roomTemplate.getSizeX()
				: roomTemplate.getSizeZ();
	}

	public int getRotatedSizeZ() {
		return rotation == Rotation4XZ.DEGREES_0 || rotation == Rotation4XZ.DEGREES_180
				? roomTemplate.getSizeZ()
				: roomTemplate.getSizeX();
	}

	/**
	 * Offset along the side from the placement corner, reversed on NEGATIVE_X and POSITIVE_Z when
	 * unmirrored and on the other two sides when mirrored; for example, rotated sizeZ 3, position
	 * z 4 and pos z 4 on NEGATIVE_X unmirrored give 3 - 0 - 1 = 2.
	 */
	public int getDoorIndex(PositionXZ pos, Direction4XZ dir) {
		boolean flip = switch (dir) {
			case NEGATIVE_X, POSITIVE_Z -> mirror == MirrorXZ.NONE;
			case NEGATIVE_Z, POSITIVE_X -> mirror != MirrorXZ.NONE;
		};

		return switch (dir) {
			case NEGATIVE_X, POSITIVE_X -> {
				var index = pos.getZ() - position.getZ();
				yield flip
						? getRotatedSizeZ() - index - 1
						: index;
			}
			case POSITIVE_Z, NEGATIVE_Z -> {
				var index = pos.getX() - position.getX();
				yield flip
						? getRotatedSizeX() - index - 1
						: index;
			}
		};
	}

	/**
	 * Rotation is applied before mirroring.
	 */
	public Direction4XZ getDoorSide(Direction4XZ dir) {
		return dir.getRotatedCounterClockwise(rotation).getMirrored(mirror);
	}
}
