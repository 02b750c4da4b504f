/*
 * A structure processor that randomly ages blocks as a template is placed. Each block's state is
 * checked against eight block types. The first type is swapped for a mossy or a cracked variant,
 * and the other seven for a mossy variant only. mossiness and crackiness are decoded through CODEC
 * and serve as the thresholds for the random rolls.
 */
package net.midalix.castlemod.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.midalix.castlemod.CastleMod;

public class MossyCrackedStructureProcessor extends StructureProcessor {
	public static final Codec<MossyCrackedStructureProcessor> CODEC = RecordCodecBuilder.create(instance -> instance.group(
					Codec.FLOAT.fieldOf("mossiness").forGetter(MossyCrackedStructureProcessor::getMossiness),
					Codec.FLOAT.fieldOf("crackiness").forGetter(MossyCrackedStructureProcessor::getCrackiness)
			).apply(instance, MossyCrackedStructureProcessor::new)
	);

	private final float mossiness;
	private final float crackiness;

	public MossyCrackedStructureProcessor(float mossiness, float crackiness) {
		this.mossiness = mossiness;
		this.crackiness = crackiness;
	}

	@Override
	public StructureTemplate.StructureBlockInfo m_7382_(
			LevelReader world,
			BlockPos pos,
			BlockPos pivot,
			StructureTemplate.StructureBlockInfo originalBlockInfo,
			StructureTemplate.StructureBlockInfo currentBlockInfo,
			StructurePlaceSettings data
	) {
		// The rolls come from a random source that the placement settings give for this block's
		// position.
		var random = data.m_230326_(currentBlockInfo.f_74675_);
		var state = currentBlockInfo.f_74676_;
		// These are separate ifs in sequence, so each one tests the state left by the checks
		// before it.
		if (state.m_60713_(Blocks.f_50222_)) {
			state = processMossyCracked(state, Blocks.f_50223_, Blocks.f_50224_, random);
		}
		if (state.m_60713_(Blocks.f_50411_)) {
			state = processMossy(state, Blocks.f_50645_, random);
		}
		if (state.m_60713_(Blocks.f_50194_)) {
			state = processMossy(state, Blocks.f_50631_, random);
		}
		if (state.m_60713_(Blocks.f_50609_)) {
			state = processMossy(state, Blocks.f_50607_, random);
		}
		if (state.m_60713_(Blocks.f_50652_)) {
			state = processMossy(state, Blocks.f_50079_, random);
		}
		if (state.m_60713_(Blocks.f_50409_)) {
			state = processMossy(state, Blocks.f_50647_, random);
		}
		if (state.m_60713_(Blocks.f_50157_)) {
			state = processMossy(state, Blocks.f_50633_, random);
		}
		if (state.m_60713_(Blocks.f_50274_)) {
			state = processMossy(state, Blocks.f_50275_, random);
		}
		// Position and NBT are kept; only the state may change.
		return new StructureTemplate.StructureBlockInfo(
				currentBlockInfo.f_74675_,
				state,
				currentBlockInfo.f_74677_
		);
	}

	/**
	 * Mossy is tried first, and cracked is rolled only if that roll fails, so a block is never
	 * both. If draws are uniform on [0,1), mossiness 0.3 and crackiness 0.5 give 30% mossy, 0.7 *
	 * 0.5 = 35% cracked and 35% unchanged.
	 */
	private BlockState processMossyCracked(BlockState state, Block mossyBlock, Block crackedBlock, RandomSource random) {
		if (random.m_188501_() < mossiness) {
			// The replacement is built by passing the old state to m_152465_, not taken as the
			// block's default state.
			return mossyBlock.m_152465_(state);
		}
		if (random.m_188501_() < crackiness) {
			return crackedBlock.m_152465_(state);
		}
		return state;
	}

	/**
	 * Same as processMossyCracked, without the cracked roll.
	 */
	private BlockState processMossy(BlockState state, Block mossyBlock, RandomSource random) {
		if (random.m_188501_() < mossiness) {
			return mossyBlock.m_152465_(state);
		}
		return state;
	}

	@Override
	protected StructureProcessorType<?> m_6953_() {
		return CastleMod.MOSSY_CRACKED_STRUCTURE_PROCESSOR_TYPE;
	}

	public float getMossiness() {
		return mossiness;
	}

	public float getCrackiness() {
		return crackiness;
	}
}
