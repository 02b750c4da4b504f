/*
 * Checks CastlePiece in a small test world. A piece is built from a template id, a processor list,
 * a centre, a mirror and a rotation. It must survive a save and load round trip and load with no
 * processors when they can't be decoded. It must put the template's centre block on the given
 * position for any mirror and rotation, and turn door jigsaws into their final state only inside
 * the box being placed.
 */
package net.midalix.castlemod.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.midalix.castlemod.LoadedMod;
import net.midalix.castlemod.util.MirrorXZ;
import net.midalix.castlemod.util.Rotation4XZ;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.junit.jupiter.api.Test;

class CastlePieceTest {
	private static final ResourceLocation ID = new ResourceLocation("castle_dungeons:test_piece");
	private static final BlockPos CENTRE = new BlockPos(10, 64, 20);

	/**
	 * 13 by 2 by 7, cobblestone at its centre (6, 0, 3) and stone bricks at its corner.
	 */
	private static StructureTemplateManager manager() {
		// Both floor dimensions are odd, so (6, 0, 3) is the one central block of 13 by 7.
		var manager = new StructureTemplateManager();
		manager.put(ID, new StructureTemplate(new BlockPos(13, 2, 7), List.of(
				Placing.block(6, 0, 3, Blocks.f_50652_),
				Placing.block(0, 1, 0, Blocks.f_50222_)
		)));
		return manager;
	}

	private static Holder<StructureProcessorList> mossy() {
		// With a first argument of 1, each block in the processor's table takes its mossy form, so
		// cracking is never drawn.
		return Holder.m_205709_(new StructureProcessorList(List.of(new MossyCrackedStructureProcessor(1, 0))));
	}

	private static StructurePiece load(StructureTemplateManager manager, CompoundTag nbt) {
		var context = new StructurePieceSerializationContext(Placing.level(manager).m_9598_(), manager);
		// The piece type is looked up by the id string saved in the tag, so loading goes through
		// the registered type rather than through CastlePiece directly.
		return BuiltInRegistries.f_257014_.get(new ResourceLocation(nbt.m_128461_("id"))).load(context, nbt);
	}

	private static CompoundTag save(StructureTemplateManager manager, StructurePiece piece) {
		return piece.save(new StructurePieceSerializationContext(Placing.level(manager).m_9598_(), manager));
	}

	@Test
	void saveAndLoadKeepMirrorRotationAndProcessors() {
		LoadedMod.load();
		var manager = manager();
		var piece = CastlePiece.create(manager, ID, mossy(), CENTRE, MirrorXZ.ALONG_Z, Rotation4XZ.DEGREES_90);

		var nbt = save(manager, piece);
		var loaded = load(manager, nbt);

		// Saving the loaded piece must give the same tag, and both pieces must place the same two
		// blocks, one of them the corner block's mossy form.
		assertEquals(nbt, save(manager, loaded));
		var blocks = Placing.place(manager, List.of(loaded)).getBlocks();
		assertEquals(Placing.place(manager, List.of(piece)).getBlocks(), blocks);
		assertEquals(2, blocks.size());
		assertEquals(1, blocks.values().stream().filter(state -> state.block() == Blocks.f_50223_).count());
	}

	@Test
	void undecodableProcessorsLoadAsNone() {
		LoadedMod.load();
		var manager = manager();
		var nbt = save(manager, CastlePiece.create(manager, ID, mossy(), CENTRE, MirrorXZ.NONE, Rotation4XZ.DEGREES_0));
		// The processors saved under Procs are overwritten with a plain string that can't be
		// decoded as a processor list.
		nbt.m_128359_("Procs", "mossy");

		var blocks = Placing.place(manager, List.of(load(manager, nbt))).getBlocks();
		// Loading still succeeds but places with no processors, so the corner block stays as it
		// was instead of turning mossy.
		assertEquals(1, blocks.values().stream().filter(state -> state.block() == Blocks.f_50222_).count());
	}

	@Test
	void centreLandsOnTheGivenPositionWhateverTheMirrorAndRotation() {
		var manager = manager();
		for (var mirror : MirrorXZ.values()) {
			for (var rotation : Rotation4XZ.values()) {
				var piece = CastlePiece.create(manager, ID, Holder.m_205709_(new StructureProcessorList(List.of())), CENTRE, mirror, rotation);
				var level = Placing.place(manager, List.of(piece));
				// Every mirror with every rotation must put the template's centre block at CENTRE;
				// the message names the failing pair.
				assertSame(Blocks.f_50652_, level.getBlockState(CENTRE).block(), mirror + " " + rotation);
			}
		}
	}

	@Test
	void jigsawBlocksBecomeTheirFinalState() {
		var manager = manager();
		manager.put(ID, new StructureTemplate(new BlockPos(5, 1, 5), List.of(
				Placing.jigsaw(1, 0, 1, Direction.NORTH, "castle_dungeons:door", Blocks.f_50652_.toString()),
				Placing.jigsaw(3, 0, 3, Direction.UP, "minecraft:bottom", "minecraft:air"),
				Placing.block(3, 0, 1, Blocks.f_50222_)
		)));
		// Placed at (2, 0, 2), the centre of a 5 by 5 template, with no mirror or rotation, so
		// template and world coordinates coincide.
		var piece = CastlePiece.create(manager, ID, Holder.m_205709_(new StructureProcessorList(List.of())), new BlockPos(2, 0, 2), MirrorXZ.NONE, Rotation4XZ.DEGREES_0);

		var level = Placing.place(manager, List.of(piece));

		assertSame(Blocks.f_50652_, level.getBlockState(new BlockPos(1, 0, 1)).block());
		// The jigsaw whose final state is minecraft:air leaves no block in the test level, so the
		// lookup gives null.
		assertNull(level.getBlockState(new BlockPos(3, 0, 3)));
		assertSame(Blocks.f_50222_, level.getBlockState(new BlockPos(3, 0, 1)).block());
	}

	@Test
	void jigsawGrowthStaysInTheChunkBeingPlaced() {
		var manager = manager();
		manager.put(ID, new StructureTemplate(new BlockPos(5, 1, 5), List.of(
				Placing.jigsaw(1, 0, 1, Direction.NORTH, "castle_dungeons:door", Blocks.f_50652_.toString()),
				Placing.block(3, 0, 1, Blocks.f_50222_)
		)));
		var piece = CastlePiece.create(manager, ID, Holder.m_205709_(new StructureProcessorList(List.of())), new BlockPos(2, 0, 2), MirrorXZ.NONE, Rotation4XZ.DEGREES_0);
		var level = Placing.level(manager);

		// The box given to placement starts at x 2, so the jigsaw at x 1 is left out while the
		// plain block at x 3 is placed.
		piece.m_213694_(level, new StructureManager(), new ChunkGenerator(64, 63), new WorldgenRandom(0), new BoundingBox(new BlockPos(2, -64, 0), new BlockPos(15, 319, 15)), new ChunkPos(0, 0), BlockPos.f_121853_);

		assertNull(level.getBlockState(new BlockPos(1, 0, 1)));
		assertSame(Blocks.f_50222_, level.getBlockState(new BlockPos(3, 0, 1)).block());
	}
}
