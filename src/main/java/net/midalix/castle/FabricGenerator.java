/*
 * Registers a structure type that places castle dungeons on the surface of chunks whose biome has
 * a configured theme. A start checks the biome, samples the surface height near the chunk centre,
 * rejects heights outside the configured range, and adds a ground piece covering the computed
 * footprint plus a one-block castle piece. When the castle piece is placed, it queues the real
 * build on the world's server executor. The build goes through a shared static generator that
 * initialize must set up before any start or piece runs.
 */
package net.midalix.castle;

import java.util.List;
import java.util.Random;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2794;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_3111;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3418;
import net.minecraft.class_3449;
import net.minecraft.class_3485;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5455;
import net.midalix.castle.builder.Generator;
import net.midalix.castle.config.Theme;

public class FabricGenerator extends class_3195<class_3111> {
	/**
	 * Shared by every instance and every piece, and set only by initialize.
	 */
	private static FabricGeneratorInternal internal = null;
	private static CastleDungeons castleDungeons = null;

	public FabricGenerator() {
		super(class_3111.field_24893);
	}

	/**
	 * Only the first call takes effect, and later calls are ignored even with a different
	 * instance.
	 */
	public static void initialize(CastleDungeons castleDungeons) {
		if (FabricGenerator.castleDungeons == null) {
			FabricGenerator.castleDungeons = castleDungeons;

			internal = new FabricGeneratorInternal(castleDungeons);
		}
	}

	/**
	 * Adapts the generic Generator to the game world, picking a theme from the biome's registry
	 * name.
	 */
	private static class FabricGeneratorInternal extends Generator {
		private CastleDungeons castleDungeons;

		public FabricGeneratorInternal(CastleDungeons castleDungeons) {
			super(
				castleDungeons.getConfig().getMinCastleSize(),
				castleDungeons.getConfig().getMaxCastleSize(),
				castleDungeons.getConfig().getSpawnerChance(),
				castleDungeons.getConfig().getChestChance()
			);
			this.castleDungeons = castleDungeons;
		}

		public void generate(class_3218 world, int x, int y, int z, class_1959 biome, Random rng) {
			// The theme gets its own Random seeded from one long of rng, so the editor and build
			// see rng after that draw.
			var theme = getThemeForBiome(castleDungeons.getThemes(), world.method_30349(), biome, new Random(rng.nextLong()));
			// With no theme for the biome, nothing is built and only a warning is logged.
			if (theme == null) {
				CastleDungeons.LOGGER.warn("Could not find theme for biome!");
				return;
			}

			var editor = new FabricWorldEditor(castleDungeons, world, theme, rng);

			generate(editor, x, y, z, rng);
		}

		/**
		 * Gives the identifier's two parts joined by a colon, or "?" when the biome has no
		 * registry id.
		 */
		private String getBiomeName(class_5455 dynamicRegistryManager, class_1959 biome) {
			var id = dynamicRegistryManager.method_30530(class_2378.field_25114).method_10221(biome);
			if (id == null) {
				return "?";
			} else {
				return id.method_12836() + ":" + id.method_12832();
			}
		}

		public <T> boolean hasThemeForBiome(List<Theme<T>> themes, class_5455 dynamicRegistryManager, class_1959 biome) {
			return hasThemeForBiome(themes, getBiomeName(dynamicRegistryManager, biome));
		}

		public <T> Theme<T> getThemeForBiome(List<Theme<T>> themes, class_5455 dynamicRegistryManager, class_1959 biome, Random random) {
			return getThemeForBiome(themes, getBiomeName(dynamicRegistryManager, biome), random);
		}
	}


	@Override
	public class_3195.class_3774<class_3111> method_14016() {
		return (feature, chunkX, chunkZ, box, references, seed) -> new FabricGenerator.Start(feature, chunkX, chunkZ, box, references, seed);
	}

	@Override
	public class_2893.class_2895 method_28663() {
		return class_2893.class_2895.field_13173;
	}

	public class Start extends class_3449<class_3111> {
		private long seed;

	    public Start(class_3195<class_3111> feature, int chunkX, int chunkZ, class_3341 box, int references, long seed) {
	        super(feature, chunkX, chunkZ, box, references, seed);
					this.seed = seed;
	    }

	    public void method_16655(class_5455 dynamicRegistryManager, class_2794 chunkGenerator, class_3485 manager, int chunkX, int chunkZ, class_1959 biome, class_3111 config) {
				// Samples the biome at (chunkX << 2) + 8, so chunkX 3 gives 20. When no theme
				// matches, the start adds no pieces.
				if (!internal.hasThemeForBiome(castleDungeons.getThemes(), dynamicRegistryManager, chunkGenerator.method_12098().method_16359((chunkX << 2) + 8, 0, (chunkZ << 2) + 8)))
					return;

				// A block near the chunk centre, so chunkX 3 gives x = 55.
				int x = chunkX * 16 + 7;
				int z = chunkZ * 16 + 7;
				int y = chunkGenerator.method_16397(x, z, class_2902.class_2903.field_13194);

				// Mixes the packed position with the start's seed and discards one long before
				// use.
				Random random = new Random(class_2338.method_10064(x, y, z) ^ seed);
				random.nextLong();

				var rect = internal.calculate(x, z, random);

				// Both bounds are inclusive, so a y equal to the minimum or maximum is accepted.
				if (y > castleDungeons.getConfig().getMaxTerrainHeight())
					return;

				if (y < castleDungeons.getConfig().getMinTerrainHeight())
					return;

		    // The ground piece spans the calculated footprint but is one block tall.
		    this.field_15325.add(new GroundPiece(rect.getX(), y, rect.getZ(), rect.getWidth(), rect.getHeight()));
				// A 1x1x1 piece that only marks where the castle is anchored.
				this.field_15325.add(new CastlePiece(x, y, z));
	        this.method_14969();
	    }
	}

	public static class GroundPiece extends class_3418 {
	    public GroundPiece(int x, int y, int z, int w, int h) {
	        // The fixed Random(4096) keeps piece construction independent of any world random.
	        super(CastleDungeons.GROUND_PIECE_TYPE, new Random(4096), x, y, z, w, 1, h);
	    }

	    /**
	     * Restores the piece from saved tag data instead of coordinates.
	     */
	    public GroundPiece(class_3485 manager, class_2487 tag) {
	        super(CastleDungeons.GROUND_PIECE_TYPE, tag);
	    }

	    @Override
	    public boolean method_14931(class_5281 structureWorldAccess, class_5138 structureAccessor, class_2794 chunkGenerator, Random random, class_3341 boundingBox, class_1923 chunkPos, class_2338 pos) {
			// Places no blocks and reports success, so the piece only contributes its box.
			return true;
	    }
	}

	public static class CastlePiece extends class_3418 {
	    public CastlePiece(int x, int y, int z) {
	        super(CastleDungeons.CASTLE_PIECE_TYPE, new Random(4096), x, y, z, 1, 1, 1);
	    }

	    public CastlePiece(class_3485 manager, class_2487 tag) {
	        super(CastleDungeons.CASTLE_PIECE_TYPE, tag);
	    }

	    @Override
	    public boolean method_14931(class_5281 structureWorldAccess, class_5138 structureAccessor, class_2794 chunkGenerator, Random random, class_3341 boundingBox, class_1923 chunkPos, class_2338 pos) {
				var world = structureWorldAccess.method_8410();
				// The biome is sampled the same way as in the start, from the chunk being placed.
				var biome = chunkGenerator.method_12098().method_16359((chunkPos.field_9181 << 2) + 8, 0, (chunkPos.field_9180 << 2) + 8);
				int x = this.field_15315.field_14381;
				int y = this.field_15315.field_14380;
				int z = this.field_15315.field_14379;

				// The same position and world seed always give the same sequence for the queued
				// build.
				Random tmpRandom = new Random(class_2338.method_10064(x, y, z) ^ structureWorldAccess.method_8412());
				// the castle itself is built later on the server thread
				world.method_8503().execute(() -> {
					internal.generate(world, x, y, z, biome, tmpRandom);
				});

				// Returns before the queued build runs.
				return true;
	    }
	}
}
