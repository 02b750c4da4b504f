// Stand-in for Minecraft 1.19 (not served here): how a template is placed: mirror, rotation and processors.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.WorldgenRandom;

public class StructurePlaceSettings {
	private Mirror mirror = Mirror.NONE;
	private Rotation rotation = Rotation.NONE;
	private final List<StructureProcessor> processors = new ArrayList<>();

	public StructurePlaceSettings m_74377_(Mirror mirror) {
		this.mirror = mirror;
		return this;
	}

	public StructurePlaceSettings m_74379_(Rotation rotation) {
		this.rotation = rotation;
		return this;
	}

	public StructurePlaceSettings m_74383_(StructureProcessor processor) {
		processors.add(processor);
		return this;
	}

	public Mirror m_74401_() {
		return mirror;
	}

	public Rotation m_74404_() {
		return rotation;
	}

	public List<StructureProcessor> getProcessors() {
		return processors;
	}

	/**
	 * Seeded from the position, so a block gets the same draws wherever it is placed from.
	 */
	public RandomSource m_230326_(BlockPos pos) {
		return new WorldgenRandom(pos.hashCode());
	}

	/**
	 * Mirrors a position inside the template, then turns it about the template's origin.
	 */
	public BlockPos transform(BlockPos pos) {
		var x = mirror == Mirror.FRONT_BACK ? -pos.m_123341_() : pos.m_123341_();
		var z = mirror == Mirror.LEFT_RIGHT ? -pos.m_123343_() : pos.m_123343_();
		return switch (rotation) {
			case NONE -> new BlockPos(x, pos.m_123342_(), z);
			case CLOCKWISE_90 -> new BlockPos(-z, pos.m_123342_(), x);
			case CLOCKWISE_180 -> new BlockPos(-x, pos.m_123342_(), -z);
			case COUNTERCLOCKWISE_90 -> new BlockPos(z, pos.m_123342_(), -x);
		};
	}
}
