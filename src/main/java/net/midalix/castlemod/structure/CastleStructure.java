/*
 * A world-generation structure that lays out a castle of random size and places it at the chunk
 * position. Its settings, size bounds, piece templates, room templates and processor list are
 * decoded from data through CODEC. m_214086_ rolls a footprint, builds the layout from the room
 * templates, looks up a height, rejects spots that are too low and hands the layout to
 * CastleGenerator, which emits the pieces.
 */
package net.midalix.castlemod.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.Holder;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.midalix.castlemod.CastleMod;
import net.midalix.castlemod.generator.Castle;
import net.midalix.castlemod.generator.CastleTemplate;
import net.midalix.castlemod.util.PositionXYZ;

public class CastleStructure extends Structure {
	/**
	 * All six fields are required. The group order must match the constructor's parameters,
	 * because CastleStructure::new takes them by position.
	 */
	public static final Codec<CastleStructure> CODEC = RecordCodecBuilder.create(instance -> instance.group(
					Structure.m_226567_(instance),
					ExtraCodecs.f_144629_.fieldOf("min_size").forGetter(CastleStructure::getMinSize),
					ExtraCodecs.f_144629_.fieldOf("max_size").forGetter(CastleStructure::getMaxSize),
					StructurePieces.CODEC.fieldOf("pieces").forGetter(CastleStructure::getPieces),
					RoomTemplate.CODEC.listOf().fieldOf("rooms").forGetter(CastleStructure::getRooms),
					StructureProcessorType.f_74468_.fieldOf("processors").forGetter(CastleStructure::getProcessors)
			).apply(instance, CastleStructure::new)
	);

	private final int minSize;
	private final int maxSize;
	private final StructurePieces pieces;
	private final List<RoomTemplate> rooms;
	private final Holder<StructureProcessorList> processors;

	protected CastleStructure(Structure.StructureSettings config, int minSize, int maxSize, StructurePieces pieces, List<RoomTemplate> rooms, Holder<StructureProcessorList> processors) {
		super(config);
		this.minSize = minSize;
		this.maxSize = maxSize;
		this.pieces = pieces;
		this.rooms = rooms;
		this.processors = processors;
	}

	@Override
	public Optional<GenerationStub> m_214086_(GenerationContext context) {
		// One java.util.Random seeded from the context's random serves, in this order, the size
		// rolls, the castle layout and the later piece generation. Reordering these draws changes
		// the castle produced for a given seed.
		var random = new Random(context.f_226626_().m_188505_());
		var manager = context.f_226625_();

		var roomTemplates = rooms.stream().map(room -> StructureRoomTemplate.create(manager, room)).toList();
		// Each side is rolled in [minSize, maxSize] inclusive: min 3 and max 5 give nextInt(3)+3,
		// so 3, 4 or 5. If maxSize is below minSize, the bound is zero or negative and nextInt
		// throws.
		var sizeX = random.nextInt(maxSize - minSize + 1) + minSize;
		var sizeZ = random.nextInt(maxSize - minSize + 1) + minSize;
		// orElseThrow turns a failed layout into a NoSuchElementException rather than skipping the
		// structure.
		var castle = Castle.generate(new CastleTemplate(sizeX, sizeZ, roomTemplates), random).orElseThrow();

		var chunkPos = context.f_226628_();
		var x = chunkPos.m_45604_();
		var z = chunkPos.m_45605_();
		// The castle's size is passed in blocks, six per cell plus three: 4 cells give 27.
		var y = Structure.m_226576_(
				context,
				x,
				z,
				castle.getMetrics().getSizeX() * 6 + 3,
				castle.getMetrics().getSizeZ() * 6 + 3
		);
		// Spots whose height is below the value of context.f_226622_().m_6337_() get no castle.
		if (y < context.f_226622_().m_6337_()) {
			return Optional.empty();
		}

		// The castle is built one block above the found height, at x and z taken from the chunk
		// position.
		return Structure.m_226585_(
				context,
				Heightmap.Types.WORLD_SURFACE_WG,
				collector -> CastleGenerator.generate(
						new PositionXYZ(x, y + 1, z),
						castle,
						random,
						pieces,
						processors,
						context,
						collector
				)
		);
	}

	@Override
	public StructureType<?> m_213658_() {
		return CastleMod.CASTLE_STRUCTURE_TYPE;
	}

	public int getMinSize() {
		return minSize;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public StructurePieces getPieces() {
		return pieces;
	}

	public List<RoomTemplate> getRooms() {
		return rooms;
	}

	public Holder<StructureProcessorList> getProcessors() {
		return processors;
	}
}
