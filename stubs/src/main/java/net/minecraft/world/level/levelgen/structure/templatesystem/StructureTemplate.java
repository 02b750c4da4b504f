// Stand-in for Minecraft 1.19 (not served here): a template's blocks and its size.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructureTemplate {
	public final List<Palette> f_74482_ = new ArrayList<>();

	private final BlockPos size;

	/**
	 * An empty template: no palette, size 0.
	 */
	public StructureTemplate() {
		this.size = BlockPos.f_121853_;
	}

	/**
	 * One palette of the given blocks, at positions from (0, 0, 0) to size - 1.
	 */
	public StructureTemplate(BlockPos size, List<StructureBlockInfo> blocks) {
		this.size = size;
		f_74482_.add(new Palette(blocks));
	}

	public BlockPos m_163801_() {
		return size;
	}

	/**
	 * The first palette's blocks of the given kind, moved as the settings place them from offset.
	 */
	public List<StructureBlockInfo> m_74603_(BlockPos offset, StructurePlaceSettings settings, Block block) {
		return placedBlocks(offset, settings).stream()
				.filter(info -> info.f_74676_.m_60713_(block))
				.toList();
	}

	/**
	 * Puts the first palette's blocks into the world from pos, each run through the settings'
	 * processors in order; a processor that returns null leaves the block out, and so does the box.
	 */
	public void place(WorldGenLevel world, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, BoundingBox box) {
		var originals = f_74482_.isEmpty() ? List.<StructureBlockInfo>of() : f_74482_.get(0).blocks;
		var placed = placedBlocks(pos, settings);
		for (var i = 0; i < placed.size(); i++) {
			var info = placed.get(i);
			for (var processor : settings.getProcessors()) {
				if (info != null) {
					info = processor.m_7382_(world, pos, pivot, originals.get(i), info, settings);
				}
			}
			if (info != null && box.isInside(info.f_74675_)) {
				world.setBlock(info.f_74675_, info.f_74676_);
			}
		}
	}

	private List<StructureBlockInfo> placedBlocks(BlockPos offset, StructurePlaceSettings settings) {
		if (f_74482_.isEmpty()) {
			return List.of();
		}
		return f_74482_.get(0).blocks.stream()
				.map(info -> new StructureBlockInfo(settings.transform(info.f_74675_).offset(offset), info.f_74676_, info.f_74677_))
				.toList();
	}

	public static class Palette {
		private final List<StructureBlockInfo> blocks;

		public Palette(List<StructureBlockInfo> blocks) {
			this.blocks = blocks;
		}
	}

	/**
	 * A block of a template: its position, its state, and the data of its block entity (null for
	 * none).
	 */
	public static class StructureBlockInfo {
		public final BlockPos f_74675_;
		public final BlockState f_74676_;
		public final CompoundTag f_74677_;

		public StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {
			this.f_74675_ = pos;
			this.f_74676_ = state;
			this.f_74677_ = nbt;
		}
	}
}
