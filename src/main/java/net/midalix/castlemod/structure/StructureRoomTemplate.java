/*
 * Turns a room entry from data into a CastleRoomTemplate that the castle generator can lay out.
 * The room's size in cells is derived from its structure template, and its door positions come
 * from the jigsaw blocks inside that template. The template id is kept and returned by
 * getStructure.
 */
package net.midalix.castlemod.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.JigsawBlock;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.midalix.castlemod.CastleMod;
import net.midalix.castlemod.generator.CastleRoomTemplate;
import net.midalix.castlemod.util.Direction4XZ;

public class StructureRoomTemplate extends CastleRoomTemplate {
	private final ResourceLocation structure;

	private StructureRoomTemplate(int sizeX, int sizeY, int sizeZ, RoomTemplate roomTemplate) {
		super(sizeX, sizeY, sizeZ, roomTemplate.weight(), roomTemplate.minCount(), roomTemplate.maxCount());
		this.structure = roomTemplate.structure();
	}

	/**
	 * Loads the template and converts its extent to cells of 6 by 5 by 6 blocks, plus one: an
	 * extent of 11, 9, 17 gives 2, 2 and 3 cells.
	 */
	public static StructureRoomTemplate create(StructureTemplateManager manager, RoomTemplate roomTemplate) {
		var template = manager.m_230359_(roomTemplate.structure());
		var structureRoomTemplate = new StructureRoomTemplate(
				template.m_163801_().m_123341_() / 6 + 1,
				template.m_163801_().m_123342_() / 5 + 1,
				template.m_163801_().m_123343_() / 6 + 1,
				roomTemplate
		);
		// Jigsaw blocks named "door" mark the room's door positions
		for (var jigsawBlock : template.m_74603_(BlockPos.f_121853_, new StructurePlaceSettings(), Blocks.f_50678_)) {
			// A block counts only if its "name" NBT gives the same id as
			// CastleMod.createIdentifier("door"). The template is read at the origin with default
			// settings, so positions are template-local and divide directly into cell indices.
			if (CastleMod.createIdentifier("door").equals(new ResourceLocation(jigsawBlock.f_74677_.m_128461_("name")))) {
				// The door's layer is its Y cell, five blocks per layer.
				var layer = structureRoomTemplate.getDoors().getLayer(jigsawBlock.f_74675_.m_123342_() / 5);
				// North and east doors count cells from the low end of their axis; south and west
				// doors count from the high end, hence sizeX - 1 - cell and sizeZ - 1 - cell. With
				// sizeX 2, a south door at x 8 is in cell 1 and gets index 0. Jigsaws facing any
				// other direction are ignored, since the switch has no other cases.
				switch (JigsawBlock.m_54250_(jigsawBlock.f_74676_)) {
					case NORTH -> layer.setSide(Direction4XZ.NEGATIVE_Z, jigsawBlock.f_74675_.m_123341_() / 6, true);
					case SOUTH -> layer.setSide(Direction4XZ.POSITIVE_Z, structureRoomTemplate.getSizeX() - 1 - (jigsawBlock.f_74675_.m_123341_() / 6), true);
					case WEST -> layer.setSide(Direction4XZ.NEGATIVE_X, structureRoomTemplate.getSizeZ() - 1 - (jigsawBlock.f_74675_.m_123343_() / 6), true);
					case EAST -> layer.setSide(Direction4XZ.POSITIVE_X, jigsawBlock.f_74675_.m_123343_() / 6, true);
				}
			}
		}
		return structureRoomTemplate;
	}

	public ResourceLocation getStructure() {
		return structure;
	}
}
