// Stand-in for Minecraft 1.19 (not served here): a piece that places one template at a position.
package net.minecraft.world.level.levelgen.structure;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class TemplateStructurePiece extends StructurePiece {
	private final String templateName;
	protected final StructureTemplate f_73656_;
	protected final StructurePlaceSettings f_73657_;
	protected final BlockPos f_73658_;

	public TemplateStructurePiece(
			StructurePieceType type,
			int genDepth,
			StructureTemplateManager manager,
			ResourceLocation id,
			String templateName,
			StructurePlaceSettings placeSettings,
			BlockPos templatePosition
	) {
		// genDepth is dropped here, though the game's piece keeps it.
		super(type);
		this.templateName = templateName;
		this.f_73656_ = manager.m_230359_(id);
		this.f_73657_ = placeSettings;
		this.f_73658_ = templatePosition;
	}

	/**
	 * Loads what m_183620_ saved; the settings come from the template's id.
	 */
	public TemplateStructurePiece(
			StructurePieceType type,
			CompoundTag nbt,
			StructureTemplateManager manager,
			Function<ResourceLocation, StructurePlaceSettings> placeSettings
	) {
		super(type);
		this.templateName = nbt.m_128461_("Template");
		var id = new ResourceLocation(templateName);
		this.f_73656_ = manager.m_230359_(id);
		this.f_73657_ = placeSettings.apply(id);
		this.f_73658_ = new BlockPos(nbt.getInt("TPX"), nbt.getInt("TPY"), nbt.getInt("TPZ"));
	}

	@Override
	protected void m_183620_(StructurePieceSerializationContext context, CompoundTag nbt) {
		nbt.putInt("TPX", f_73658_.m_123341_());
		nbt.putInt("TPY", f_73658_.m_123342_());
		nbt.putInt("TPZ", f_73658_.m_123343_());
		nbt.m_128359_("Template", templateName);
	}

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
		// Only places the template: unlike the game, data-mode structure blocks are not searched
		// for, and m_213704_ is never called.
		f_73656_.place(world, f_73658_, pivot, f_73657_, chunkBox);
	}

	/**
	 * Called for data markers in a template; the templates here hold none.
	 */
	protected abstract void m_213704_(String metadata, BlockPos pos, ServerLevelAccessor world, RandomSource random, BoundingBox boundingBox);

	public String getTemplateName() {
		return templateName;
	}

	/**
	 * The template's blocks as placed: from the position to the far corner of its size.
	 */
	public BoundingBox getBoundingBox() {
		var size = f_73656_.m_163801_();
		var far = f_73657_.transform(new BlockPos(
				Math.max(size.m_123341_() - 1, 0),
				Math.max(size.m_123342_() - 1, 0),
				Math.max(size.m_123343_() - 1, 0)
		)).offset(f_73658_);
		return new BoundingBox(
				new BlockPos(Math.min(f_73658_.m_123341_(), far.m_123341_()), f_73658_.m_123342_(), Math.min(f_73658_.m_123343_(), far.m_123343_())),
				new BlockPos(Math.max(f_73658_.m_123341_(), far.m_123341_()), far.m_123342_(), Math.max(f_73658_.m_123343_(), far.m_123343_()))
		);
	}
}
