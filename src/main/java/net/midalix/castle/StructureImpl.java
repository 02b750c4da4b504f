/*
 * Defines the castle world-generation structure. When a chunk is checked, the code picks a surface
 * column and keeps it only if a theme exists for its biome and the height lies in the configured
 * range. It then records a flat ground piece over the castle footprint plus a one-block castle
 * piece. Placing the castle piece looks up the biome and defers the real build to the server
 * thread, where a theme is chosen and the shared generator draws through a WorldEditorImpl, all
 * relying on static state set once by initialize.
 */
package net.midalix.castle;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.QuartPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.ScatteredFeaturePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.midalix.castle.builder.Generator;
import net.midalix.castle.builder.Rect;
import net.midalix.castle.builder.WorldEditor;
import net.midalix.castle.config.Theme;

public class StructureImpl extends Structure {
    /**
     * Shared by every StructureImpl instance and piece; null until initialize runs, and used by
     * both the generation check and piece placement.
     */
    private static GeneratorImpl internal;
    private static CastleDungeons castleDungeons;

    /**
     * The codec carries only the base structure settings; no castle options are serialized.
     */
    public static final Codec<StructureImpl> CODEC = RecordCodecBuilder.<StructureImpl>mapCodec(instance ->
            instance.group(
                    StructureImpl.m_226567_(instance)
            ).apply(instance, StructureImpl::new)
    ).codec();

    protected StructureImpl(StructureSettings config) {
        super(config);
    }

    /**
     * Only the first call takes effect; later calls, even with another instance, are ignored.
     */
    public static void initialize(CastleDungeons castleDungeons) {
        if (StructureImpl.castleDungeons == null) {
            StructureImpl.castleDungeons = castleDungeons;
            internal = new GeneratorImpl(castleDungeons);
        }
    }

    private static class GeneratorImpl extends Generator {
        private CastleDungeons castleDungeons;

        public GeneratorImpl(CastleDungeons castleDungeons) {
            // Castle size bounds and the spawner and chest chances are read from the config once,
            // here.
            super(castleDungeons.getConfig().getMinCastleSize(), castleDungeons.getConfig().getMaxCastleSize(), castleDungeons.getConfig().getSpawnerChance(), castleDungeons.getConfig().getChestChance());
            this.castleDungeons = castleDungeons;
        }

        public void generate(ServerLevel world, int x, int y, int z, Biome biome, Random random) {
            // The theme pick gets its own Random seeded from one draw of the given random, so it
            // consumes exactly one long from it before the build.
            Theme<Block> theme = getThemeForBiome(castleDungeons.getThemes(), world.m_8891_(), biome, new Random(random.nextLong()));
            // With no matching theme nothing is built and only a warning is logged.
            if (theme == null) {
                CastleDungeons.LOGGER.warn("Could not find theme for biome!");
                return;
            }
            WorldEditor editor = new WorldEditorImpl(castleDungeons, world, theme, random);
            this.generate(editor, x, y, z, random);
        }

        private String getBiomeName(RegistryAccess dynamicRegistryManager, Biome biome) {
            ResourceLocation id = dynamicRegistryManager.m_175515_(Registries.f_256952_).m_7981_(biome);
            // Biomes with no id in the registry map to "?"; otherwise the name is
            // "namespace:path".
            if (id == null) return "?";
            return id.m_135827_() + ":" + id.m_135815_();
        }

        public <T> boolean hasThemeForBiome(List<Theme<T>> themes, RegistryAccess dynamicRegistryManager, Biome biome) {
            return hasThemeForBiome(themes, getBiomeName(dynamicRegistryManager, biome));
        }

        public <T> Theme<T> getThemeForBiome(List<Theme<T>> themes, RegistryAccess dynamicRegistryManager, Biome biome, Random rand) {
            return getThemeForBiome(themes, getBiomeName(dynamicRegistryManager, biome), rand);
        }
    }

    /**
     * Marks the castle footprint with a one-block-tall box; its placement method is empty, so it
     * places no blocks itself.
     */
    public static class GroundPiece extends ScatteredFeaturePiece {
        public GroundPiece(int x, int y, int z, int w, int h) {
            super(CastleDungeons.GROUND_PIECE_TYPE,
                    x, y, z, w, 1, h, Direction.NORTH);
        }

        public GroundPiece(CompoundTag nbt) {
            super(CastleDungeons.GROUND_PIECE_TYPE, nbt);
        }

        @Override
        public void m_213694_(WorldGenLevel structureWorldAccess, StructureManager structureAccessor, ChunkGenerator chunkGenerator, RandomSource random, BoundingBox blockBox, ChunkPos chunkPos, BlockPos blockPos) {

        }
    }

    /**
     * A single-block box at the castle origin; placing it is what triggers the whole castle build.
     */
    public static class CastlePiece extends ScatteredFeaturePiece {
        public CastlePiece(int x, int y, int z) {
            super(CastleDungeons.CASTLE_PIECE_TYPE,
                    x, y, z, 1, 1, 1, Direction.NORTH);
        }

        public CastlePiece(CompoundTag nbt) {
            super(CastleDungeons.CASTLE_PIECE_TYPE, nbt);
        }

        @Override
        public void m_213694_(WorldGenLevel structureWorldAccess, StructureManager structureAccessor, ChunkGenerator chunkGenerator, RandomSource random, BoundingBox blockBox, ChunkPos chunkPos, BlockPos blockPos) {
            ServerLevel world = structureWorldAccess.m_6018_();
            int x = this.m_73547_().m_162395_();
            int y = this.m_73547_().m_162396_();
            int z = this.m_73547_().m_162398_();

            Biome biome = chunkGenerator.m_62218_().m_203407_(QuartPos.m_175400_(x), QuartPos.m_175400_(y), QuartPos.m_175400_(z), world.m_7726_().m_214994_().m_224579_()).m_203334_();
            // The seed depends only on the coordinates and a value read from the world, so equal
            // coordinates and world value give the same random sequence for the build.
            Random tmpRandom = new Random(BlockPos.m_121882_(x, y, z) ^ world.m_7328_());

            // the actual castle is built later on the server thread
            world.m_7654_().execute(() -> {
                // Runs with the world, coordinates, biome and Random captured above.
                StructureImpl.internal.generate(world, x, y, z, biome, tmpRandom);
            });
        }
    }


    /**
     * Decides whether and where a castle starts in a chunk; every rejection returns an empty
     * Optional.
     */
    @Override
    public Optional<GenerationStub> m_214086_(GenerationContext context) {
        ChunkPos chunkPos = context.f_226628_();

        // x and z are derived from the chunk position with a fixed in-chunk offset of 7.
        int x = chunkPos.m_151382_(7);
        int z = chunkPos.m_151391_(7);
        // y is the surface height at that column taken from the world-gen surface heightmap.
        int y = context.f_226622_().m_214096_(x, z, Heightmap.Types.WORLD_SURFACE_WG, context.f_226629_(), context.f_226624_());

        // The theme check comes first, so biomes without any theme are rejected before any random
        // or size work.
        if (!internal.hasThemeForBiome(castleDungeons.getThemes(), context.f_226621_(), context.f_226623_().m_203407_(QuartPos.m_175400_(x), QuartPos.m_175400_(y), QuartPos.m_175400_(z), context.f_226624_().m_224579_()).m_203334_())) {
            return Optional.empty();
        }

        Random random = new Random(BlockPos.m_121882_(x, y, z) ^ context.f_226627_());
        // One long is drawn and thrown away, so calculate sees the sequence from the second draw
        // on.
        random.nextLong();
        Rect rect = internal.calculate(x, z, random);

        // Both bounds are inclusive: with a maximum of 120, y = 120 passes and y = 121 is
        // rejected.
        if (y > castleDungeons.getConfig().getMaxTerrainHeight()) {
            return Optional.empty();
        }
        if (y < castleDungeons.getConfig().getMinTerrainHeight()) {
            return Optional.empty();
        }

        // The ground piece spans the calculated rect at surface height, rect width along x and
        // rect height along z, and the castle piece sits at the sampled column.
        return Structure.m_226585_(context, Heightmap.Types.WORLD_SURFACE_WG, structurePiecesCollector -> {
            structurePiecesCollector.m_142679_(new GroundPiece(rect.getX(), y, rect.getZ(), rect.getWidth(), rect.getHeight()));
            structurePiecesCollector.m_142679_(new CastlePiece(x, y, z));
        });
    }

    @Override
    public StructureType<?> m_213658_() {
        return CastleDungeons.CASTLE_STRUCTURE;
    }
}
