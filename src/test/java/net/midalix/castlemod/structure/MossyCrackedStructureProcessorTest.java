/*
 * Runs MossyCrackedStructureProcessor on single blocks to check which replacement it picks. The
 * first argument acts as the chance of a block's mossy form, and the second as the chance of
 * cracking among blocks that stayed unmossed.
 */
package net.midalix.castlemod.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;

import org.junit.jupiter.api.Test;

class MossyCrackedStructureProcessorTest {
	private static Block process(MossyCrackedStructureProcessor processor, Block block, int x) {
		var info = Placing.block(x, 0, 0, block);
		// The processor is called with a null level and origin positions; position and facing must
		// come back unchanged, so only the block may differ.
		var result = processor.m_7382_(null, BlockPos.f_121853_, BlockPos.f_121853_, info, info, new StructurePlaceSettings());
		assertEquals(info.f_74675_, result.f_74675_);
		assertSame(Direction.NORTH, result.f_74676_.facing());
		return result.f_74676_.block();
	}

	@Test
	void mossinessIsTriedBeforeCrackiness() {
		var mossy = Map.of(
				Blocks.f_50222_, Blocks.f_50223_,
				Blocks.f_50411_, Blocks.f_50645_,
				Blocks.f_50194_, Blocks.f_50631_,
				Blocks.f_50609_, Blocks.f_50607_,
				Blocks.f_50652_, Blocks.f_50079_,
				Blocks.f_50409_, Blocks.f_50647_,
				Blocks.f_50157_, Blocks.f_50633_,
				Blocks.f_50274_, Blocks.f_50275_
		);
		mossy.forEach((block, mossyBlock) -> {
			// Chances of 1 always give the mossy form, even with cracking also at 1, and chances
			// of 0 leave the block as it is.
			assertSame(mossyBlock, process(new MossyCrackedStructureProcessor(1, 1), block, 0));
			assertSame(block, process(new MossyCrackedStructureProcessor(0, 0), block, 0));
		});

		assertSame(Blocks.f_50224_, process(new MossyCrackedStructureProcessor(0, 1), Blocks.f_50222_, 0));
		// Only stone bricks crack.
		assertSame(Blocks.f_50652_, process(new MossyCrackedStructureProcessor(0, 1), Blocks.f_50652_, 0));
		// The block Placing uses for jigsaws stays as it is even when both chances are 1.
		assertSame(Blocks.f_50678_, process(new MossyCrackedStructureProcessor(1, 1), Blocks.f_50678_, 0));
	}

	@Test
	void crackingIsDrawnOnlyWhereMossFails() {
		var processor = new MossyCrackedStructureProcessor(0.3f, 0.5f);
		var mossy = 0;
		var cracked = 0;
		for (var x = 0; x < 4000; x++) {
			var block = process(processor, Blocks.f_50222_, x);
			mossy += block == Blocks.f_50223_ ? 1 : 0;
			cracked += block == Blocks.f_50224_ ? 1 : 0;
		}
		assertTrue(Math.abs(mossy / 4000.0 - 0.3) < 0.03, "mossy " + mossy);
		// Moss should hit 0.3 of 4000 blocks, about 1200. Cracking is drawn on the remaining 0.7
		// at 0.5, so 0.35, about 1400. Each must be within 0.03, or 120 blocks.
		assertTrue(Math.abs(cracked / 4000.0 - 0.35) < 0.03, "cracked " + cracked);
	}
}
