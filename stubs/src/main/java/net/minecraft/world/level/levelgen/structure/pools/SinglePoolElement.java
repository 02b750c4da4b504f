// Stand-in for Minecraft 1.19 (not served here): one template that jigsaw growth places, as it is (rigid).
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.datafixers.util.Either;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.JigsawBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class SinglePoolElement {
	private final Either<ResourceLocation, StructureTemplate> template;
	private final Holder<StructureProcessorList> processors;

	public SinglePoolElement(Either<ResourceLocation, StructureTemplate> template, Holder<StructureProcessorList> processors, StructureTemplatePool.Projection projection) {
		this.template = template;
		this.processors = processors;
	}

	/**
	 * Places the template with its processors; unless jigsaws are kept, each jigsaw block then
	 * becomes the block its "final_state" names. Only blocks inside the box are put in.
	 */
	public void place(StructureTemplateManager manager, WorldGenLevel world, BlockPos pos, BlockPos pivot, Rotation rotation, boolean keepJigsaws, BoundingBox box) {
		var structureTemplate = template.map(manager::m_230359_, Function.identity());
		var settings = new StructurePlaceSettings().m_74379_(rotation);
		processors.m_203334_().m_74425_().forEach(settings::m_74383_);
		structureTemplate.place(world, pos, pivot, settings, box);
		if (!keepJigsaws) {
			for (var info : structureTemplate.m_74603_(pos, settings, Blocks.f_50678_)) {
				if (box.isInside(info.f_74675_)) {
					world.setBlock(info.f_74675_, JigsawBlock.getFinalState(info.f_74677_));
				}
			}
		}
	}
}
