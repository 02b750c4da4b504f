/*
 * Converts a finished Castle grid into structure pieces, with each cell 6 blocks wide in X and Z
 * and each layer 5 blocks tall; addPiece offsets every piece by the origin and adds it to the
 * collector. generate builds a generator and runs it once, making four passes over all layers:
 * walks and balustrades, then hallway, tower, roof and room bodies, then stairs and side pieces,
 * then rooms whose template names a structure.
 */
package net.midalix.castlemod.structure;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.midalix.castlemod.generator.Castle;
import net.midalix.castlemod.generator.CastleLayer;
import net.midalix.castlemod.generator.CastleNodeType;
import net.midalix.castlemod.generator.ConnectionState;
import net.midalix.castlemod.util.Direction4XZ;
import net.midalix.castlemod.util.MirrorXZ;
import net.midalix.castlemod.util.PositionXYZ;
import net.midalix.castlemod.util.PositionXZ;
import net.midalix.castlemod.util.Rotation4XZ;

@SuppressWarnings("Deprecation")
class CastleGenerator {
	/**
	 * Origin added to every piece; lambda parameters and locals named pos in run mean a grid cell
	 * and shadow it.
	 */
	private final PositionXYZ pos;
	private final Castle castle;
	private final Random random;
	private final StructurePieces pieces;
	private final Holder<StructureProcessorList> processors;
	private final Structure.GenerationContext context;
	private final StructurePiecesBuilder collector;

	private CastleGenerator(
			PositionXYZ pos,
			Castle castle,
			Random random,
			StructurePieces pieces,
			Holder<StructureProcessorList> processors,
			Structure.GenerationContext context,
			StructurePiecesBuilder collector
	) {
		this.pos = pos;
		this.castle = castle;
		this.random = random;
		this.pieces = pieces;
		this.processors = processors;
		this.context = context;
		this.collector = collector;
	}

	public static void generate(
			PositionXYZ pos,
			Castle castle,
			Random random,
			StructurePieces pieces,
			Holder<StructureProcessorList> processors,
			Structure.GenerationContext context,
			StructurePiecesBuilder collector
	) {
		var generator = new CastleGenerator(pos, castle, random, pieces, processors, context, collector);
		generator.run();
	}

	/**
	 * Each pass covers every layer before the next begins, so all walk pieces are collected before
	 * any body piece.
	 */
	private void run() {
		// walk and balusters below everything
		for (int y = 0; y < castle.getLayers().size(); y++) {
			// Effectively final copy that the lambdas can capture.
			int layerY = y;
			var layer = castle.getLayers().get(layerY);
			layer.getMetrics()
					.streamPositionsInBounds()
					.forEach(pos -> {
						var node = layer.getNode(pos);
						if (node.getType() == CastleNodeType.WALK) {
							addPiece(pieces.walk(), centerPos(layerY, pos, 0), MirrorXZ.random(random), Rotation4XZ.random(random));
						}
					});
			// Balustrades only face EMPTY neighbors, so a walk beside a hallway gets none on that
			// side.
			layer.getMetrics()
					.streamConnectionsInside()
					.forEach(posDir -> {
						var pos = posDir.pos();
						var dir = posDir.dir();
						placeBalustrade(
								layerY,
								layer.getNode(pos).getType(),
								layer.getNode(dir.toPos().add(pos)).getType(),
								pos,
								dir
						);
					});
			// Outside connections count as facing EMPTY, so WALK and ROOF cells always get a
			// balustrade there.
			layer.getMetrics()
					.streamConnectionsOutside()
					.forEach(posDir -> {
						var pos = posDir.pos();
						var dir = posDir.dir();
						placeBalustrade(layerY, layer.getNode(pos).getType(), CastleNodeType.EMPTY, pos, dir);
					});
		}
		// towers, hallways and roofs
		for (int y = 0; y < castle.getLayers().size(); y++) {
			int layerY = y;
			var layer = castle.getLayers().get(layerY);
			layer.getMetrics()
					.streamPositionsInBounds()
					.forEach(pos -> {
						var node = layer.getNode(pos);
						// TOWER shares the hallway piece and ROOF takes the tower piece; every
						// other type maps to null and adds nothing.
						var structure = switch (node.getType()) {
							case HALLWAY, TOWER -> pieces.hallway();
							case ROOF -> pieces.tower();
							case ROOM -> pieces.room();
							default -> null;
						};
						if (structure != null) {
							addPiece(structure, centerPos(layerY, pos, 0), MirrorXZ.random(random), Rotation4XZ.random(random));
						}
					});
		}
		// stairs, walls, doors, entrances and windows
		for (int y = 0; y < castle.getLayers().size(); y++) {
			int layerY = y;
			var layer = castle.getLayers().get(layerY);
			layer.getMetrics()
					.streamPositionsInBounds()
					.forEach(pos -> {
						var node = layer.getNode(pos);
						if (node.hasStairs()) {
							// Five stair pieces fill heights 1 to 5 above the layer base. The
							// rotation index is the absolute height modulo 4, so it advances one
							// enum step per block across layers; for example, layer 1 with i = 1
							// is height 6, which gives values()[2].
							for (int i = 1; i < 6; i++) {
								var rot = Rotation4XZ.values()[(layerY * 5 + i) % 4];
								addPiece(pieces.stairs(), centerPos(layerY, pos, i), MirrorXZ.NONE, rot);
							}
						}
					});
			// Walls take the no-duplicates stream, while entrances below use the plain one. Their
			// check is one-sided, so a connection seen from both cells yields at most one entrance
			// or window.
			layer.getMetrics()
					.streamConnectionsInsideNoDuplicates(random)
					.forEach(posDir -> {
						var pos = posDir.pos();
						var dir = posDir.dir();
						placeWallsAndDoors(
								layerY,
								layer,
								layer.getNode(pos).getType(),
								layer.getNode(dir.toPos().add(pos)).getType(),
								pos,
								dir
						);
					});
			layer.getMetrics()
					.streamConnectionsInside()
					.forEach(posDir -> {
						var pos = posDir.pos();
						var dir = posDir.dir();
						placeEntrancesAndWindows(
								layerY,
								layer,
								layer.getNode(pos).getType(),
								layer.getNode(dir.toPos().add(pos)).getType(),
								pos,
								dir
						);
					});
			// An EMPTY neighbor is open air, so the wall call can only add a door here.
			layer.getMetrics()
					.streamConnectionsOutside()
					.forEach(posDir -> {
						var pos = posDir.pos();
						var dir = posDir.dir();
						placeWallsAndDoors(layerY, layer, layer.getNode(pos).getType(), CastleNodeType.EMPTY, pos, dir);
						placeEntrancesAndWindows(layerY, layer, layer.getNode(pos).getType(), CastleNodeType.EMPTY, pos, dir);
					});
		}
		// named rooms
		for (var room : castle.getRooms()) {
			// Only StructureRoomTemplate rooms get a piece, centered by roomPos and using the
			// room's own mirror and rotation.
			if (room.getRoomTemplate() instanceof StructureRoomTemplate namedRoomTemplate) {
				addPiece(
						namedRoomTemplate.getStructure(),
						roomPos(room.getPosition(), room.getRotation(), namedRoomTemplate),
						room.getMirror(),
						room.getRotation()
				);
			}
		}
	}

	/**
	 * Radius 4 is one block past the cell edge, and offsetY -1 is one block below the layer base.
	 */
	private void placeBalustrade(int y, CastleNodeType currentType, CastleNodeType neighborType, PositionXZ pos, Direction4XZ dir) {
		if (neighborType != CastleNodeType.EMPTY) {
			return;
		}

		var structure = switch (currentType) {
			case WALK -> pieces.walkBalustrade();
			case ROOF -> pieces.towerBalustrade();
			default -> null;
		};
		if (structure != null) {
			addPiece(structure, rotAroundCenterPos(y, pos, dir, 4, -1), MirrorXZ.NONE, dirToRot(dir));
		}
	}

	/**
	 * MUST_EXIST sides get only an entrance, placed from HALLWAY or TOWER toward WALK or EMPTY, so
	 * a ROOM facing EMPTY that way gets nothing. Other sides get a window from an enclosed cell
	 * toward open air.
	 */
	private void placeEntrancesAndWindows(int y, CastleLayer layer, CastleNodeType currentType, CastleNodeType neighborType, PositionXZ pos, Direction4XZ dir) {
		var rot = dirToRot(dir);

		if (layer.getConnection(pos, dir) == ConnectionState.MUST_EXIST) {
			switch (currentType) {
				case HALLWAY, TOWER -> {
					switch (neighborType) {
						case WALK, EMPTY -> {
							// The variant follows the castle's tower flag for the cell, not its
							// node type.
							var structure = castle.getTowers().get(pos)
									? pieces.towerEntrance()
									: pieces.hallwayEntrance();
							addPiece(structure, rotAroundCenterPos(y, pos, dir, 3, 0), MirrorXZ.NONE, rot);
						}
					}
				}
			}
		} else if (!isOpenAir(currentType) && isOpenAir(neighborType)) {
			var structure = castle.getTowers().get(pos)
					? pieces.towerWindow()
					: pieces.hallwayWindow();
			addPiece(structure, rotAroundCenterPos(y, pos, dir, 3, 0), MirrorXZ.NONE, rot);
		}
	}

	/**
	 * A door flag wins. Otherwise nothing is added unless both cells are enclosed; then MUST_EXIST
	 * adds a passage unless either cell is a ROOM, and any other state adds a wall.
	 */
	private void placeWallsAndDoors(int y, CastleLayer layer, CastleNodeType currentType, CastleNodeType neighborType, PositionXZ pos, Direction4XZ dir) {
		if (layer.getDoors(pos, dir)) {
			addPiece(pieces.door(), rotAroundCenterPos(y, pos, dir, 3, 0), MirrorXZ.NONE, dirToRot(dir));
		} else if (!isOpenAir(currentType) && !isOpenAir(neighborType)) {
			if (layer.getConnection(pos, dir) == ConnectionState.MUST_EXIST) {
				if (currentType != CastleNodeType.ROOM && neighborType != CastleNodeType.ROOM) {
					addPiece(pieces.passage(), rotAroundCenterPos(y, pos, dir, 3, 0), MirrorXZ.NONE, dirToRot(dir));
				}
			} else {
				addPiece(pieces.wall(), rotAroundCenterPos(y, pos, dir, 3, 0), MirrorXZ.NONE, dirToRot(dir));
			}
		}
	}

	/**
	 * HALLWAY, TOWER, ROOM and any other type count as enclosed.
	 */
	private boolean isOpenAir(CastleNodeType type) {
		return type == CastleNodeType.EMPTY || type == CastleNodeType.WALK || type == CastleNodeType.ROOF;
	}

	/**
	 * NEGATIVE_Z is unturned, and POSITIVE_X, POSITIVE_Z and NEGATIVE_X each add another 90
	 * degrees.
	 */
	private Rotation4XZ dirToRot(Direction4XZ dir) {
		return switch (dir) {
			case POSITIVE_X -> Rotation4XZ.DEGREES_90;
			case POSITIVE_Z -> Rotation4XZ.DEGREES_180;
			case NEGATIVE_X -> Rotation4XZ.DEGREES_270;
			case NEGATIVE_Z -> Rotation4XZ.DEGREES_0;
		};
	}

	/**
	 * Returns the cell center shifted radius blocks toward dir and offsetY blocks above the layer
	 * base. For example, pos (1, 2), POSITIVE_X, radius 3, y 1 and offsetY 0 give (6, 5, 9). A
	 * radius of 3 reaches the cell edge.
	 */
	private PositionXYZ rotAroundCenterPos(int y, PositionXZ pos, Direction4XZ dir, int radius, int offsetY) {
		return new PositionXYZ(pos.getX() * 6 - 3 + dir.getX() * radius, y * 5 + offsetY, pos.getZ() * 6 - 3 + dir.getZ() * radius);
	}

	/**
	 * For example, pos (1, 2), y 1 and offsetY 0 give (3, 5, 9).
	 */
	private PositionXYZ centerPos(int y, PositionXZ pos, int offsetY) {
		return new PositionXYZ(pos.getX() * 6 - 3, y * 5 + offsetY, pos.getZ() * 6 - 3);
	}

	/**
	 * Center of the room's cell span: cells x to x + size - 1 have centers from x*6 - 3 to that
	 * plus (size - 1)*6, so the midpoint is x*6 + size*3 - 6, with sizes swapped on quarter turns.
	 * For example, x 2 and sizeX 2 at 0 degrees give 12.
	 */
	private PositionXYZ roomPos(PositionXYZ pos, Rotation4XZ rot, StructureRoomTemplate template) {
		return switch (rot) {
			case DEGREES_0, DEGREES_180 -> new PositionXYZ(pos.getX() * 6 + template.getSizeX() * 3 - 6, pos.getY() * 5, pos.getZ() * 6 + template.getSizeZ() * 3 - 6);
			case DEGREES_90, DEGREES_270 -> new PositionXYZ(pos.getX() * 6 + template.getSizeZ() * 3 - 6, pos.getY() * 5, pos.getZ() * 6 + template.getSizeX() * 3 - 6);
		};
	}

	/**
	 * Converts the castle-relative position to a block position by adding the origin before
	 * creating the piece.
	 */
	private void addPiece(ResourceLocation structure, PositionXYZ pos, MirrorXZ mirror, Rotation4XZ rot) {
		this.collector.m_142679_(CastlePiece.create(
				context.f_226625_(),
				structure,
				processors,
				new BlockPos(
						this.pos.getX() + pos.getX(),
						this.pos.getY() + pos.getY(),
						this.pos.getZ() + pos.getZ()
				),
				mirror,
				rot
		));
	}
}
