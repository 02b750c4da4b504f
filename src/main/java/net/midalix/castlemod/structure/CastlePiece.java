/*
 * Places one castle template with a chosen mirror, rotation and processor list, then grows a
 * separate jigsaw structure out of each jigsaw block in the placed template. create turns the
 * castle's own mirror and rotation enums into placement settings and shifts the anchor so that the
 * template's centre lands on the given position. The NBT constructor and m_183620_ save and
 * restore mirror, rotation and processors under the keys "Mi", "Rot" and "Procs". Both
 * constructors push each processor into the inherited settings f_73657_, which the placing method
 * uses both for the template and for finding its jigsaw blocks.
 */
package net.midalix.castlemod.structure;

import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.TemplateStructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.shapes.Shapes;
import net.midalix.castlemod.CastleMod;
import net.midalix.castlemod.util.MirrorXZ;
import net.midalix.castlemod.util.Rotation4XZ;

public class CastlePiece extends TemplateStructurePiece {
	/**
	 * Used by the constructors and by m_183620_, which re-encodes it under "Procs"; the list's
	 * entries are also added to the placement settings.
	 */
	private final Holder<StructureProcessorList> processors;

	/**
	 * Reached only through create, which has already worked out the settings and the shifted
	 * corner position.
	 */
	private CastlePiece(StructureTemplateManager manager, ResourceLocation id, StructurePlaceSettings placementData, BlockPos pos, Holder<StructureProcessorList> processors) {
		super(CastleMod.CASTLE_STRUCTURE_PIECE_TYPE, 0, manager, id, id.toString(), placementData, pos);
		this.processors = processors;
		// Each entry of the processor list is handed to f_73657_, the settings given to super, so
		// the processors act when the template is placed.
		this.processors.m_203334_().m_74425_().forEach(f_73657_::m_74383_);
	}

	/**
	 * Rebuilds a piece from saved NBT and must read the same keys that m_183620_ writes.
	 * Mirror.valueOf and Rotation.valueOf throw IllegalArgumentException if a stored name is not
	 * one of those enums' constants.
	 */
	public CastlePiece(StructurePieceSerializationContext context, CompoundTag nbt) {
		super(
				CastleMod.CASTLE_STRUCTURE_PIECE_TYPE,
				nbt,
				context.f_226956_(),
				identifier -> new StructurePlaceSettings()
						.m_74377_(Mirror.valueOf(nbt.m_128461_("Mi")))
						.m_74379_(Rotation.valueOf(nbt.m_128461_("Rot")))
		);
		// If "Procs" is absent or fails to decode, an empty processor list is used, so the piece
		// still loads but places its template unprocessed.
		this.processors = StructureProcessorType.f_74468_.parse(
				RegistryOps.m_255058_(
						NbtOps.f_128958_,
						context.f_192763_()
				),
				nbt.m_128469_("Procs")
		).result().orElseGet(
				() -> Holder.m_205709_(
						new StructureProcessorList(List.of())
				)
		);
		// The settings built by the lambda above carry only mirror and rotation, so the processors
		// have to be added again here.
		this.processors.m_203334_().m_74425_().forEach(f_73657_::m_74383_);
	}

	/**
	 * pos is where the template's centre should end up, not its corner.
	 */
	public static CastlePiece create(StructureTemplateManager manager, ResourceLocation id, Holder<StructureProcessorList> processors, BlockPos pos, MirrorXZ mir, Rotation4XZ rot) {
		var placementData = calculatePlacementData(mir, rot);
		return new CastlePiece(manager, id, placementData, calculatePos(manager.m_230359_(id), placementData, pos), processors);
	}

	/**
	 * A one-to-one mapping; DEGREES_270 becomes COUNTERCLOCKWISE_90, which is the same turn.
	 */
	private static StructurePlaceSettings calculatePlacementData(MirrorXZ mir, Rotation4XZ rot) {
		return new StructurePlaceSettings()
				.m_74377_(switch (mir) {
					case NONE -> Mirror.NONE;
					case ALONG_X -> Mirror.LEFT_RIGHT;
					case ALONG_Z -> Mirror.FRONT_BACK;
				})
				.m_74379_(switch (rot) {
					case DEGREES_0 -> Rotation.NONE;
					case DEGREES_90 -> Rotation.CLOCKWISE_90;
					case DEGREES_180 -> Rotation.CLOCKWISE_180;
					case DEGREES_270 -> Rotation.COUNTERCLOCKWISE_90;
				});
	}

	/**
	 * Finds the corner that puts the template's centre at pos after mirroring and rotation. x and
	 * z start as half the template's X and Z extent, with integer division truncating toward zero.
	 * FRONT_BACK negates x and LEFT_RIGHT negates z, and the offset is then turned with the piece.
	 * Example: an extent of 13 by 7 with no mirror gives x=6 and z=3; rotation NONE puts the
	 * corner at pos plus (-6, 0, -3), and CLOCKWISE_90 puts it at pos plus (3, 0, -6).
	 */
	private static BlockPos calculatePos(StructureTemplate template, StructurePlaceSettings placementData, BlockPos pos) {
		var x = template.m_163801_().m_123341_() / (placementData.m_74401_() == Mirror.FRONT_BACK ? -2 : 2);
		var z = template.m_163801_().m_123343_() / (placementData.m_74401_() == Mirror.LEFT_RIGHT ? -2 : 2);
		return switch (placementData.m_74404_()) {
			case NONE -> new BlockPos(pos.m_123341_() - x, pos.m_123342_(), pos.m_123343_() - z);
			case CLOCKWISE_90 -> new BlockPos(pos.m_123341_() + z, pos.m_123342_(), pos.m_123343_() - x);
			case CLOCKWISE_180 -> new BlockPos(pos.m_123341_() + x, pos.m_123342_(), pos.m_123343_() + z);
			case COUNTERCLOCKWISE_90 -> new BlockPos(pos.m_123341_() - z, pos.m_123342_(), pos.m_123343_() + x);
		};
	}

	/**
	 * Writes the template into this chunk's box first, then grows a jigsaw structure from each of
	 * its jigsaw blocks. The jigsaw blocks are found using f_73657_, the same settings used for
	 * placing the template.
	 */
	@Override
	public void m_213694_(
			WorldGenLevel world,
			StructureManager structureAccessor,
			ChunkGenerator chunkGenerator,
			RandomSource random,
			BoundingBox chunkBox,
			ChunkPos chunkPos,
			BlockPos pivot
	) {
		super.m_213694_(world, structureAccessor, chunkGenerator, random, chunkBox, chunkPos, pivot);

		// Grow a separate jigsaw structure from every jigsaw block of this piece
		for (var jigsawBlock : f_73656_.m_74603_(f_73658_, f_73657_, Blocks.f_50678_)) {
			var serverWorld = world.m_6018_();
			var manager = serverWorld.m_215082_();

			// A template holding only this jigsaw block, at the origin with its state and NBT, so
			// that jigsaw placement can start from it as a pool element. Clearing the palette list
			// leaves this as the only palette.
			var jigsawTemplate = new StructureTemplate();
			jigsawTemplate.f_74482_.clear();
			jigsawTemplate.f_74482_.add(new StructureTemplate.Palette(List.of(new StructureTemplate.StructureBlockInfo(
					BlockPos.f_121853_,
					jigsawBlock.f_74676_,
					jigsawBlock.f_74677_
			))));
			var jigsawElement = new SinglePoolElement(
					Either.right(jigsawTemplate),
					Holder.m_205709_(
							new StructureProcessorList(List.of())
					),
					StructureTemplatePool.Projection.RIGID
			);

			// The start piece sits at the jigsaw block's position, with a one-block bounding box
			// and no added rotation.
			var startPiece = new PoolElementStructurePiece(
					manager,
					jigsawElement,
					jigsawBlock.f_74675_,
					1,
					Rotation.NONE,
					new BoundingBox(jigsawBlock.f_74675_)
			);
			// Filled by the jigsaw placement call below with the pieces it grows.
			var pieces = new ArrayList<PoolElementStructurePiece>();

			JigsawPlacement.m_227210_(
					serverWorld.m_7726_().m_214994_(),
					7,
					false,
					chunkGenerator,
					manager,
					world,
					random,
					world.m_9598_().m_175515_(Registries.f_256948_),
					startPiece,
					pieces,
					Shapes.f_83036_
			);

			// All grown pieces are placed right here, within this chunk's box, using the jigsaw
			// position as pivot.
			for (var piece : pieces) {
				piece.m_226509_(
						world,
						structureAccessor,
						chunkGenerator,
						random,
						chunkBox,
						jigsawBlock.f_74675_,
						false
				);
			}
		}
	}

	/**
	 * The empty body means metadata markers in the template produce no blocks or entities.
	 */
	@Override
	protected void m_213704_(
			String metadata,
			BlockPos pos,
			ServerLevelAccessor world,
			RandomSource random,
			BoundingBox boundingBox
	) {

	}

	/**
	 * Writes the keys that the NBT constructor reads back: mirror and rotation as enum names, and
	 * processors encoded with registry-aware NBT ops. If encoding fails, "Procs" is left out and
	 * loading falls back to an empty list.
	 */
	@Override
	protected void m_183620_(StructurePieceSerializationContext context, CompoundTag nbt) {
		super.m_183620_(context, nbt);
		nbt.m_128359_("Mi", f_73657_.m_74401_().name());
		nbt.m_128359_("Rot", f_73657_.m_74404_().name());
		StructureProcessorType.f_74468_.encodeStart(
				RegistryOps.m_255058_(
						NbtOps.f_128958_,
						context.f_192763_()
				),
				processors
		).result().ifPresent(nbtElement -> nbt.m_128365_("Procs", nbtElement));
	}
}
