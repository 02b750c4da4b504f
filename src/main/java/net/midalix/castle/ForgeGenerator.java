/*
 * Places castle structures during world generation. A location function picks a spot in each
 * candidate chunk, and a piece later hands the actual build to a Generator subclass on the server
 * thread. The constructor's lambda takes a point of the chunk and finds its surface height and
 * biome. It gives up when no theme matches that biome or when the height falls outside the
 * configured range. Otherwise it records a flat GroundPiece over a rect computed from a
 * position-seeded Random, plus a CastlePiece at the chosen point. Both the lambda and CastlePiece
 * read the static internal and castleDungeons fields, so initialize must run before any chunk is
 * generated.
 */
package net.midalix.castle;

import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.QuartPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureFeatureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.StructureFeature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.ScatteredFeaturePiece;
import net.midalix.castle.builder.Generator;
import net.midalix.castle.builder.Rect;
import net.midalix.castle.builder.WorldEditor;
import net.midalix.castle.config.Theme;

public class ForgeGenerator extends StructureFeature<NoneFeatureConfiguration> {
    /**
     * Adapts the shared Generator by turning a Biome into its registry name, so the name-based
     * theme lookups inherited from Generator can be used, and by wrapping the world in a
     * ForgeWorldEditor for building.
     */
    private static class ForgeGeneratorInternal extends Generator {
        private CastleDungeons castleDungeons;

        public ForgeGeneratorInternal(CastleDungeons castleDungeons) {
            // Size limits and spawner and chest chances are read from the config once, when this
            // object is built.
            super(
                    castleDungeons.getConfig().getMinCastleSize(),
                    castleDungeons.getConfig().getMaxCastleSize(),
                    castleDungeons.getConfig().getSpawnerChance(),
                    castleDungeons.getConfig().getChestChance()
            );

            this.castleDungeons = castleDungeons;
        }

        public void generate(ServerLevel world, int x, int y, int z, Biome biome, Random random) {
            // The theme is drawn with its own Random seeded from one long of the caller's random,
            // so choosing it consumes exactly one value before the build uses random.
            Theme<Block> theme = getThemeForBiome(castleDungeons.getThemes(), world.m_5962_(), biome, new Random(random.nextLong()));

            // With no theme nothing is built; only a warning is logged.
            if (theme == null) {
                CastleDungeons.LOGGER.warn("Could not find theme for biome!");
                return;
            }

            WorldEditor editor = new ForgeWorldEditor(castleDungeons, world, theme, random);

            generate(editor, x, y, z, random);
        }

        /**
         * Joins the two parts of the biome's id with a colon, or returns "?" when the registry
         * gives no id.
         */
        private String getBiomeName(RegistryAccess dynamicRegistryManager, Biome biome) {
            ResourceLocation id = dynamicRegistryManager.m_175515_(Registry.f_122885_).m_7981_(biome);

            if (id == null) {
                return "?";
            }

            return id.m_135827_() + ":" + id.m_135815_();
        }

        /**
         * Both overloads only translate the Biome to its name and defer to Generator's
         * string-based versions.
         */
        public <T> boolean hasThemeForBiome(List<Theme<T>> themes, RegistryAccess dynamicRegistryManager, Biome biome) {
            return hasThemeForBiome(themes, getBiomeName(dynamicRegistryManager, biome));
        }

        public <T> Theme<T> getThemeForBiome(List<Theme<T>> themes, RegistryAccess dynamicRegistryManager, Biome biome, Random random) {
            return getThemeForBiome(themes, getBiomeName(dynamicRegistryManager, biome), random);
        }
    }

    /**
     * Shared by every ForgeGenerator instance and by CastlePiece, and null until initialize runs.
     */
    private static ForgeGeneratorInternal internal;
    private static CastleDungeons castleDungeons;

    public ForgeGenerator() {
        super(NoneFeatureConfiguration.f_67815_, (context) -> {
            ChunkPos chunkPos = context.f_197355_();

            int x = chunkPos.m_151382_(7);
            int z = chunkPos.m_151391_(7);
            int y = context.f_197352_().m_142647_(x, z, Heightmap.Types.WORLD_SURFACE_WG, context.f_197357_());

            Biome biome = context.f_197353_().m_183546_(
                    QuartPos.m_175400_(x),
                    QuartPos.m_175400_(y),
                    QuartPos.m_175400_(z),
                    context.f_197352_().m_183403_()
            );

            // This check comes first, so chunks whose biome has no theme skip the random and rect
            // work.
            if ( !internal.hasThemeForBiome(castleDungeons.getThemes(), context.f_197360_(), biome) ) {
                return Optional.empty();
            }

            // The seed XORs the position hash with the context's f_197354_() value, so the same
            // spot and value give the same rect; the first long is discarded.
            Random random = new Random(BlockPos.m_121882_(x, y, z) ^ context.f_197354_());
            random.nextLong();

            // calculate runs before the height checks, so it draws from random even for spots that
            // are then rejected.
            Rect rect = internal.calculate(x, z, random);

            // Both bounds are inclusive: with a maximum of 120, a surface at 120 passes and one at
            // 121 is rejected.
            if (y > castleDungeons.getConfig().getMaxTerrainHeight()) {
                return Optional.empty();
            }

            if (y < castleDungeons.getConfig().getMinTerrainHeight()) {
                return Optional.empty();
            }

            // The ground piece spans the rect at surface height, while the castle piece marks the
            // origin whose placement triggers the build.
            return Optional.of((structurePiecesCollector, pieceContext) -> {
                structurePiecesCollector.m_142679_(new GroundPiece(rect.getX(), y, rect.getZ(), rect.getWidth(), rect.getHeight()));
                structurePiecesCollector.m_142679_(new CastlePiece(x, y, z));
            });
        });
    }

    /**
     * Only the first call takes effect; later calls, even with another CastlePiece source, are
     * ignored.
     */
    public void initialize(CastleDungeons castleDungeons) {
        if (ForgeGenerator.castleDungeons == null) {
            ForgeGenerator.castleDungeons = castleDungeons;

            ForgeGenerator.internal = new ForgeGeneratorInternal(castleDungeons);
        }
    }

    public GenerationStep.Decoration m_67095_() {
        return GenerationStep.Decoration.SURFACE_STRUCTURES;
    }

    /**
     * Covers the castle footprint with a box w by h and one block tall; its placement method sets
     * no blocks.
     */
    public static class GroundPiece extends ScatteredFeaturePiece {
        public GroundPiece(int x, int y, int z, int w, int h) {
            super(CastleDungeons.GROUND_PIECE_TYPE, x, y, z, w, 1, h, Direction.NORTH);
        }

        public GroundPiece(CompoundTag nbt) {
            super(CastleDungeons.GROUND_PIECE_TYPE, nbt);
        }

        public void m_183269_(WorldGenLevel structureWorldAccess, StructureFeatureManager structureAccessor, ChunkGenerator chunkGenerator, Random random, BoundingBox blockBox, ChunkPos chunkPos, BlockPos blockPos) {

        }
    }

    /**
     * A one-block piece at the castle origin; the whole castle is built from its placement
     * callback.
     */
    public static class CastlePiece extends ScatteredFeaturePiece {
        public CastlePiece(int x, int y, int z) {
            super(CastleDungeons.CASTLE_PIECE_TYPE, x, y, z, 1, 1, 1, Direction.NORTH);
        }

        public CastlePiece(CompoundTag nbt) {
            super(CastleDungeons.CASTLE_PIECE_TYPE, nbt);
        }

        public void m_183269_(WorldGenLevel structureWorldAccess, StructureFeatureManager structureAccessor, ChunkGenerator chunkGenerator, Random random, BoundingBox blockBox, ChunkPos chunkPos, BlockPos blockPos) {
            ServerLevel world = structureWorldAccess.m_6018_();

            // Coordinates are read back from the piece's box through m_73547_(), since the class
            // keeps no fields of its own, which also covers pieces rebuilt from a CompoundTag.
            int x = m_73547_().m_162395_();
            int y = m_73547_().m_162396_();
            int z = m_73547_().m_162398_();

            Biome biome = chunkGenerator.m_62218_().m_183546_(
                    QuartPos.m_175400_(x),
                    QuartPos.m_175400_(y),
                    QuartPos.m_175400_(z),
                    chunkGenerator.m_183403_()
            );

            // The seed pairs the position hash with world.m_7328_() rather than the context value
            // used by the location lambda.
            Random tmpRandom = new Random(BlockPos.m_121882_(x, y, z) ^ world.m_7328_());

            // the castle itself is built on the server thread
            world.m_142572_().execute(() -> internal.generate(world, x, y, z, biome, tmpRandom));
        }
    }
}
