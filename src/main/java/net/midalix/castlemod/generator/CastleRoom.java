/*
 * Pairs a room template with how it is placed: a 3D position, a mirror and a rotation. All four
 * are final fields set once by the constructor and returned as they are by plain getters.
 */
package net.midalix.castlemod.generator;

import net.midalix.castlemod.util.MirrorXZ;
import net.midalix.castlemod.util.PositionXYZ;
import net.midalix.castlemod.util.Rotation4XZ;

public class CastleRoom {
    private final PositionXYZ position;
    private final MirrorXZ mirror;
    private final Rotation4XZ rotation;
    private final CastleRoomTemplate castleRoomTemplate;

    public CastleRoom(PositionXYZ position, MirrorXZ mirror, Rotation4XZ rotation, CastleRoomTemplate castleRoomTemplate) {
        this.position = position;
        this.rotation = rotation;
        this.mirror = mirror;
        this.castleRoomTemplate = castleRoomTemplate;
    }

    public PositionXYZ getPosition() {
        return position;
    }

    public MirrorXZ getMirror() {
        return mirror;
    }

    public Rotation4XZ getRotation() {
        return rotation;
    }

    public CastleRoomTemplate getRoomTemplate() {
        return castleRoomTemplate;
    }
}
