// Stand-in for Minecraft 1.19 (not served here): a structure of world generation, which plans its pieces for a chunk.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
	private final StructureSettings settings;

	protected Structure(StructureSettings settings) {
		this.settings = settings;
	}

	/**
	 * The settings every structure has, read from the structure's own map.
	 */
	public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> m_226567_(RecordCodecBuilder.Instance<S> instance) {
		return StructureSettings.CODEC.forGetter(structure -> ((Structure) structure).settings);
	}

	/**
	 * The lowest terrain height under the four corners of the area.
	 */
	public static int m_226576_(GenerationContext context, int x, int z, int sizeX, int sizeZ) {
		var generator = context.f_226622_();
		return Math.min(
				Math.min(generator.getHeight(x, z), generator.getHeight(x + sizeX, z)),
				Math.min(generator.getHeight(x, z + sizeZ), generator.getHeight(x + sizeX, z + sizeZ))
		);
	}

	/**
	 * A stub at the chunk's centre, on the terrain, whose pieces the generator adds.
	 */
	public static Optional<GenerationStub> m_226585_(GenerationContext context, Heightmap.Types heightmap, Consumer<StructurePiecesBuilder> generator) {
		var x = context.f_226628_().m_45604_() + 8;
		var z = context.f_226628_().m_45605_() + 8;
		return Optional.of(new GenerationStub(new BlockPos(x, context.f_226622_().getHeight(x, z), z), generator));
	}

	public abstract Optional<GenerationStub> m_214086_(GenerationContext context);

	public abstract StructureType<?> m_213658_();

	/**
	 * biomes names the biome tag, step the generation step.
	 */
	public record StructureSettings(String biomes, String step) {
		static final MapCodec<StructureSettings> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
				Codec.STRING.fieldOf("biomes").forGetter(StructureSettings::biomes),
				Codec.STRING.fieldOf("step").forGetter(StructureSettings::step)
		).apply(instance, StructureSettings::new));
	}

	/**
	 * The chunk to plan for, with its generator, templates and random.
	 */
	public record GenerationContext(ChunkGenerator f_226622_, StructureTemplateManager f_226625_, WorldgenRandom f_226626_, ChunkPos f_226628_) {
		/**
		 * The random is seeded from the world's seed and the chunk.
		 */
		public GenerationContext(ChunkGenerator generator, StructureTemplateManager manager, long seed, ChunkPos chunkPos) {
			this(generator, manager, new WorldgenRandom(seed ^ ((long) chunkPos.x() << 32 | chunkPos.z() & 0xFFFFFFFFL)), chunkPos);
		}
	}

	public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
		public StructurePiecesBuilder getPiecesBuilder() {
			var builder = new StructurePiecesBuilder();
			generator.accept(builder);
			return builder;
		}
	}
}
