/*
 * Turns the abstract block, chest, spawner and entity requests of WorldEditor into writes on one
 * class_3218 world, with concrete blocks chosen from a Theme. setBlock(Coord, BlockType,
 * BlockGroup) is the main dispatcher: it picks a Random, reads the theme list for the type, draws
 * one block with getRandom and passes it to a helper that builds a class_2680 state with facing,
 * shape or half values. Most block writes end in setBlockState, which writes the state and then
 * refreshes the four horizontal neighbours when the new state fails the method_26216 check.
 * placeBed and placeDoor call world.method_8501 directly and skip that refresh. Randomness comes
 * from one shared Random unless a FabricBlockGroup supplies a fixed seed, and most helpers catch
 * and log exceptions so that one failed placement does not stop the rest of the build.
 */
package net.midalix.castle;

import java.util.List;
import java.util.Random;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2482;
import net.minecraft.class_2487;
import net.minecraft.class_2510;
import net.minecraft.class_2522;
import net.minecraft.class_2595;
import net.minecraft.class_2636;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_2756;
import net.minecraft.class_2760;
import net.minecraft.class_2771;
import net.minecraft.class_2778;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3865;
import net.midalix.castle.builder.BlockGroup;
import net.midalix.castle.builder.BlockType;
import net.midalix.castle.builder.ChestType;
import net.midalix.castle.builder.Coord;
import net.midalix.castle.builder.EntityType;
import net.midalix.castle.builder.WorldEditor;
import net.midalix.castle.config.Theme;

public class FabricWorldEditor extends WorldEditor {
	/**
	 * Used only to read the spawner logic string from its config when building spawner data.
	 */
	private CastleDungeons castleDungeons;

	private class_3218 world;
	private Theme<class_2248> theme;
	/**
	 * Shared stream for every call that has no FabricBlockGroup, and for chest seeds, spawner mob
	 * picks and group seeds, so the order of calls decides which values each placement gets.
	 */
	private Random random;

	public FabricWorldEditor(CastleDungeons castleDungeons, class_3218 world, Theme<class_2248> theme, Random random) {
		this.castleDungeons = castleDungeons;
		this.world = world;
		this.theme = theme;
		this.random = random;
	}

	/**
	 * Refuses coordinates below y 0 and positions whose current state passes method_26216, the
	 * same check setBlockState uses to decide on neighbour refreshes; otherwise it delegates to
	 * the inherited two-argument setBlock and reports true.
	 */
	@Override
	public boolean setBlockIfEmpty(Coord coord, BlockType type) {
		if (coord.getY() < 0) {
			return false;
		}
		class_2338 pos = new class_2338(coord.getX(), coord.getY(), coord.getZ());
		if (world.method_8320(pos).method_26216(world, pos)) {
			return false;
		}
		setBlock(coord, type);
		return true;
	}

	/**
	 * Sixteen bed blocks, so placeBed draws an index with nextInt(16) from whichever Random it is
	 * given.
	 */
	private static final class_2248[] beds = new class_2248[] { class_2246.field_10120, class_2246.field_10410,
			class_2246.field_10230, class_2246.field_10621, class_2246.field_10356, class_2246.field_10180,
			class_2246.field_10610, class_2246.field_10141, class_2246.field_10326, class_2246.field_10109,
			class_2246.field_10019, class_2246.field_10527, class_2246.field_10288, class_2246.field_10561,
			class_2246.field_10069, class_2246.field_10461 };

	/**
	 * Writes two states of the same randomly chosen bed, the head at coord and the foot one step
	 * from it opposite to facing, both with the same facing. If the second write throws, the head
	 * stays in the world and the error is only logged.
	 */
	private void placeBed(Coord coord, Random random, class_2350 facing) {
		try {
			// actual type
			class_2248 bedBlock = beds[random.nextInt(beds.length)];

			// head
			class_2680 state = bedBlock.method_9564();
			state = state.method_11657(class_2244.field_9967, class_2742.field_12560);
			state = state.method_11657(class_2244.field_11177, facing);
			class_2338 pos = new class_2338(coord.getX(), coord.getY(), coord.getZ());
			world.method_8501(pos, state);

			// foot
			pos = pos.method_10093(facing.method_10153());
			state = bedBlock.method_9564();
			state = state.method_11657(class_2244.field_9967, class_2742.field_12557);
			state = state.method_11657(class_2244.field_11177, facing);
			world.method_8501(pos, state);
		} catch (Exception e) {
			CastleDungeons.LOGGER.warn("An error occurred while placing bed!", e);
		}
	}

	/**
	 * The lower half goes at coord and the upper half one step up from it via method_10084. Both
	 * halves share the same facing and differ only in their class_2756 value.
	 */
	private void placeDoor(Coord coord, class_2248 block, class_2350 facing) {
		try {
			// lower part
			class_2680 state = block.method_9564();
			state = state.method_11657(class_2323.field_10938, facing);
			state = state.method_11657(class_2323.field_10946, class_2756.field_12607);
			class_2338 pos = new class_2338(coord.getX(), coord.getY(), coord.getZ());
			world.method_8501(pos, state);

			// upper part
			pos = pos.method_10084();
			state = block.method_9564();
			state = state.method_11657(class_2323.field_10938, facing);
			state = state.method_11657(class_2323.field_10946, class_2756.field_12609);
			world.method_8501(pos, state);
		} catch (Exception e) {
			CastleDungeons.LOGGER.warn("An error occurred while placing door!", e);
		}
	}

	/**
	 * The group seed is drawn from the shared random, so groups created in the same order from the
	 * same seed get the same seeds.
	 */
	@Override
	public BlockGroup createGroup() {
		return new FabricBlockGroup(random.nextLong());
	}

	/**
	 * A FabricBlockGroup builds a fresh Random from its seed on every call, so each call replays
	 * the same sequence. For example, two WALL calls with one group both run new
	 * Random(seed).nextInt(n) and get the same wall block. A null or other group falls back to the
	 * shared random, which advances on each call. Types without a case place nothing, and any
	 * exception is printed rather than logged.
	 */
	@Override
	public void setBlock(Coord coord, BlockType type, BlockGroup group) {
		Random random = null;
		if (group != null && group instanceof FabricBlockGroup) {
			random = new Random(((FabricBlockGroup) group).getSeed());
		} else {
			random = this.random;
		}

		try {
			switch (type) {
				case BED_NEGATIVE_X:
					placeBed(coord, random, class_2350.field_11034);
					break;
				case BED_NEGATIVE_Z:
					placeBed(coord, random, class_2350.field_11035);
					break;
				case BED_POSITIVE_X:
					placeBed(coord, random, class_2350.field_11039);
					break;
				case BED_POSITIVE_Z:
					placeBed(coord, random, class_2350.field_11043);
					break;
				// Both door cells are first set to field_10124, then one coin flip from random
				// chooses between two opposite facings. The door block is drawn after the flip, so
				// the flip comes first in the random sequence.
				case DOOR_X:
					setBlock(coord, class_2246.field_10124);
					setBlock(Coord.add(coord, 0, 1, 0), class_2246.field_10124);
					if (random.nextInt(2) == 0) {
						placeDoor(coord, getRandom(theme.getDoorBlocks(), random), class_2350.field_11034);
					} else {
						placeDoor(coord, getRandom(theme.getDoorBlocks(), random), class_2350.field_11039);
					}
					break;
				case DOOR_Y:
					setBlock(coord, class_2246.field_10124);
					setBlock(Coord.add(coord, 0, 1, 0), class_2246.field_10124);
					if (random.nextInt(2) == 0) {
						placeDoor(coord, getRandom(theme.getDoorBlocks(), random), class_2350.field_11035);
					} else {
						placeDoor(coord, getRandom(theme.getDoorBlocks(), random), class_2350.field_11043);
					}
					break;
				case WALL:
					setBlock(coord, getRandom(theme.getWallBlocks(), random));
					break;
				case WALL_FRAME:
					setBlock(coord, getRandom(theme.getWallFrameBlocks(), random));
					break;
				case FLOOR_0:
					setBlock(coord, getRandom(theme.getFloor0Blocks(), random));
					break;
				case FLOOR_1:
					setBlock(coord, getRandom(theme.getFloor1Blocks(), random));
					break;
				case PILLAR_0:
					setBlock(coord, getRandom(theme.getPillar0Blocks(), random));
					break;
				case PILLAR_1:
					setBlock(coord, getRandom(theme.getPillar1Blocks(), random));
					break;
				case FENCE_0:
					setBlock(coord, getRandom(theme.getFence0Blocks(), random));
					break;
				case FENCE_1:
					setBlock(coord, getRandom(theme.getFence1Blocks(), random));
					break;
				// Each roof stair pairs a facing with a class_2778 shape. The single-axis cases
				// use field_12710, and the corner cases use field_12708 or field_12709 depending
				// on the facing.
				case ROOF_NEGATIVE_X:
					setStairsBlock(coord, getRandom(theme.getRoofStairsBlocks(), random), class_2350.field_11034,
							class_2778.field_12710);
					break;
				case ROOF_NEGATIVE_X_NEGATIVE_Z:
					setStairsBlock(coord, getRandom(theme.getRoofStairsBlocks(), random), class_2350.field_11035,
							class_2778.field_12708);
					break;
				case ROOF_NEGATIVE_X_POSITIVE_Z:
					setStairsBlock(coord, getRandom(theme.getRoofStairsBlocks(), random), class_2350.field_11043,
							class_2778.field_12709);
					break;
				case ROOF_NEGATIVE_Z:
					setStairsBlock(coord, getRandom(theme.getRoofStairsBlocks(), random), class_2350.field_11035,
							class_2778.field_12710);
					break;
				case ROOF_POSITIVE_X:
					setStairsBlock(coord, getRandom(theme.getRoofStairsBlocks(), random), class_2350.field_11039,
							class_2778.field_12710);
					break;
				case ROOF_POSITIVE_X_NEGATIVE_Z:
					setStairsBlock(coord, getRandom(theme.getRoofStairsBlocks(), random), class_2350.field_11035,
							class_2778.field_12709);
					break;
				case ROOF_POSITIVE_X_POSITIVE_Z:
					setStairsBlock(coord, getRandom(theme.getRoofStairsBlocks(), random), class_2350.field_11043,
							class_2778.field_12708);
					break;
				case ROOF_POSITIVE_Z:
					setStairsBlock(coord, getRandom(theme.getRoofStairsBlocks(), random), class_2350.field_11043,
							class_2778.field_12710);
					break;
				case ROOF:
					setBlock(coord, getRandom(theme.getRoofBlockBlocks(), random));
					break;
				case ROOF_TOP:
					setBlock(coord, getRandom(theme.getRoofSlabBlocks(), random));
					break;
				// Both stair steps draw from the spiral stairs list and differ only in the
				// class_2771 value given to the slab.
				case STAIRS_0:
					setSlabBlock(coord, getRandom(theme.getSpiralStairsBlocks(), random), class_2771.field_12681);
					break;
				case STAIRS_1:
					setSlabBlock(coord, getRandom(theme.getSpiralStairsBlocks(), random), class_2771.field_12679);
					break;
				case WINDOW:
					setBlock(coord, getRandom(theme.getWindowBlocks(), random));
					break;
				case CEIL:
					setBlock(coord, getRandom(theme.getCeilBlocks(), random));
					break;
				case FOUNDATION:
					setBlock(coord, getRandom(theme.getFoundationBlocks(), random));
					break;
				case STORAGE_ROOM_BLOCK:
					setBlock(coord, getRandom(theme.getStorageRoomBlocks(), random));
					break;
				case JAIL_BARS:
					setBlock(coord, class_2246.field_10576);
					break;
				case FURNACE_NEGATIVE_X:
					setFurnaceBlock(coord, class_2246.field_10181, class_2350.field_11039);
					break;
				case FURNACE_NEGATIVE_Z:
					setFurnaceBlock(coord, class_2246.field_10181, class_2350.field_11043);
					break;
				case FURNACE_POSITIVE_X:
					setFurnaceBlock(coord, class_2246.field_10181, class_2350.field_11034);
					break;
				case FURNACE_POSITIVE_Z:
					setFurnaceBlock(coord, class_2246.field_10181, class_2350.field_11035);
					break;
				case ANVIL:
					setBlock(coord, class_2246.field_10535);
					break;
				case BOOKSHELF:
					setBlock(coord, class_2246.field_10504);
					break;
				case ENCHANTING_TABLE:
					setBlock(coord, class_2246.field_10485);
					break;
				case COBWEB:
					setBlock(coord, class_2246.field_10343);
					break;
				// An empty air list still yields field_10124 through getRandom.
				case EMPTY:
					setBlock(coord, getRandom(theme.getAirBlocks(), random));
					break;
				// The bottom and top wall stairs differ only in their class_2760 half value,
				// field_12619 versus field_12617.
				case WALL_BOTTOM_NEGATIVE_X:
					setStairsBlock(coord, getRandom(theme.getWallStairsBlocks(), random), class_2350.field_11034,
							class_2778.field_12710, class_2760.field_12619);
					break;
				case WALL_BOTTOM_NEGATIVE_Z:
					setStairsBlock(coord, getRandom(theme.getWallStairsBlocks(), random), class_2350.field_11035,
							class_2778.field_12710, class_2760.field_12619);
					break;
				case WALL_BOTTOM_POSITIVE_X:
					setStairsBlock(coord, getRandom(theme.getWallStairsBlocks(), random), class_2350.field_11039,
							class_2778.field_12710, class_2760.field_12619);
					break;
				case WALL_BOTTOM_POSITIVE_Z:
					setStairsBlock(coord, getRandom(theme.getWallStairsBlocks(), random), class_2350.field_11043,
							class_2778.field_12710, class_2760.field_12619);
					break;
				case WALL_TOP:
					setBlock(coord, getRandom(theme.getWallSlabBlocks(), random));
					break;
				case WALL_TOP_NEGATIVE_X:
					setStairsBlock(coord, getRandom(theme.getWallStairsBlocks(), random), class_2350.field_11034,
							class_2778.field_12710, class_2760.field_12617);
					break;
				case WALL_TOP_NEGATIVE_Z:
					setStairsBlock(coord, getRandom(theme.getWallStairsBlocks(), random), class_2350.field_11035,
							class_2778.field_12710, class_2760.field_12617);
					break;
				case WALL_TOP_POSITIVE_X:
					setStairsBlock(coord, getRandom(theme.getWallStairsBlocks(), random), class_2350.field_11039,
							class_2778.field_12710, class_2760.field_12617);
					break;
				case WALL_TOP_POSITIVE_Z:
					setStairsBlock(coord, getRandom(theme.getWallStairsBlocks(), random), class_2350.field_11043,
							class_2778.field_12710, class_2760.field_12617);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns field_10124 for an empty list; otherwise it draws a uniform index, so a three-entry
	 * list gives index 0, 1 or 2. A null list throws from isEmpty, and the dispatcher's catch then
	 * prints it.
	 */
	private class_2248 getRandom(List<class_2248> blocks, Random random) {
		if (blocks.isEmpty()) {
			return class_2246.field_10124;
		}
		return blocks.get(random.nextInt(blocks.size()));
	}

	public void setBlock(Coord coord, class_2248 block) {
		setBlockState(new class_2338(coord.getX(), coord.getY(), coord.getZ()), block.method_9564());
	}

	public void setFurnaceBlock(Coord coord, class_2248 block, class_2350 facing) {
		try {
			class_2680 state = block.method_9564();
			state = state.method_11657(class_3865.field_11104, facing);
			setBlockState(new class_2338(coord.getX(), coord.getY(), coord.getZ()), state);
		} catch (Exception e) {
			CastleDungeons.LOGGER.warn("An error occurred while placing furnace!", e);
		}
	}

	/**
	 * A null half leaves that property at the block's default state value.
	 */
	public void setStairsBlock(Coord coord, class_2248 block, class_2350 facing, class_2778 shape) {
		setStairsBlock(coord, block, facing, shape, null);
	}

	public void setStairsBlock(Coord coord, class_2248 block, class_2350 facing, class_2778 shape,
			class_2760 half) {
		try {
			class_2680 state = block.method_9564();
			state = state.method_11657(class_2510.field_11571, facing);
			state = state.method_11657(class_2510.field_11565, shape);
			if (half != null) {
				state = state.method_11657(class_2510.field_11572, half);
			}
			setBlockState(new class_2338(coord.getX(), coord.getY(), coord.getZ()), state);
		} catch (Exception e) {
			CastleDungeons.LOGGER.warn("An error occurred while placing stairs!", e);
		}
	}

	public void setSlabBlock(Coord coord, class_2248 block, class_2771 half) {
		try {
			class_2680 state = block.method_9564();
			state = state.method_11657(class_2482.field_11501, half);
			setBlockState(new class_2338(coord.getX(), coord.getY(), coord.getZ()), state);
		} catch (Exception e) {
			CastleDungeons.LOGGER.warn("An error occurred while placing slab!", e);
		}
	}

	@Override
	public void setChest(Coord coord, ChestType type, int level) {
		try {
			class_2338 pos = new class_2338(coord.getX(), coord.getY(), coord.getZ());
			setBlockState(pos, class_2246.field_10034.method_9564());

			String lootTable = null;
			switch (type) {
				case LOOT:
					lootTable = theme.findLootChest(level);
					break;
				case HEAL:
					lootTable = theme.findHealChest(level);
					break;
				case JUNK:
					lootTable = theme.findJunkChest(level);
					break;
			}

			// The seed is drawn before the null check so that every chest placement takes exactly
			// one value from random.
			long seed = random.nextLong();

			if (lootTable != null) {
				class_2595 chest = (class_2595) world.method_8321(pos);
				chest.method_11285(new class_2960(lootTable), seed);
			}
		} catch (Exception e) {
			CastleDungeons.LOGGER.warn("An error occurred while placing chest!", e);
		}
	}

	@Override
	public void setSpawner(Coord coord, int level) {
		try {
			List<String> list = theme.findMobs(level);
			if (list == null) {
				return;
			}
			if (list.isEmpty()) {
				return;
			}
			String mob = list.get(random.nextInt(list.size()));

			class_2338 pos = new class_2338(coord.getX(), coord.getY(), coord.getZ());
			setBlockState(pos, class_2246.field_10260.method_9564());
			class_2636 spawner = (class_2636) world.method_8321(pos);
			class_2487 nbt = null;
			try {
				nbt = class_2522.method_10718(castleDungeons.getConfig().getSpawnerLogic());
			} catch (Exception e) {
				nbt = new class_2487();
			}
			// a mob entry is an entity id optionally followed by its NBT data
			class_2487 entity = null;
			// Everything from the first brace is parsed as the entity compound. For
			// "minecraft:zombie{A:1}", index is 16, "{A:1}" is parsed and the id becomes
			// "minecraft:zombie". If that parse fails, the extra data is dropped but the id is
			// still set.
			int index = mob.indexOf("{");
			if (index == -1) {
				entity = new class_2487();
				entity.method_10582("id", mob);
			} else {
				try {
					entity = class_2522.method_10718(mob.substring(index, mob.length()));
				} catch (Exception e) {
					entity = new class_2487();
				}
				entity.method_10582("id", mob.substring(0, index));
			}
			class_2487 spawnData = entity;
			nbt.method_10566("SpawnData", spawnData);
			nbt.method_10551("SpawnPotentials");
			spawner.method_11390().method_8280(nbt);
		} catch (Exception e) {
			CastleDungeons.LOGGER.warn("An error occurred while placing spawner!", e);
		}
	}

	@Override
	public void setSpawner(Coord coord, EntityType type) {
		try {
			String mob = null;
			switch (type) {
				case CAVE_SPIDER:
					mob = "minecraft:cave_spider";
					break;
				case ZOMBIE_VILLAGER:
					mob = "minecraft:zombie_villager";
					break;
			}

			class_2338 pos = new class_2338(coord.getX(), coord.getY(), coord.getZ());
			setBlockState(pos, class_2246.field_10260.method_9564());
			class_2636 spawner = (class_2636) world.method_8321(pos);

			class_2487 nbt = null;
			try {
				nbt = class_2522.method_10718(castleDungeons.getConfig().getSpawnerLogic());
			} catch (Exception e) {
				nbt = new class_2487();
			}
			class_2487 entity = new class_2487();
			entity.method_10582("id", mob);
			class_2487 spawnData = entity;
			nbt.method_10566("SpawnData", spawnData);
			nbt.method_10551("SpawnPotentials");
			spawner.method_11390().method_8280(nbt);
		} catch (Exception e) {
			CastleDungeons.LOGGER.warn("An error occurred while placing spawner!", e);
		}
	}

	@Override
	public void spawnEntity(Coord coord, EntityType type) {
		class_1308 entity = null;

		switch (type) {
			case CAVE_SPIDER:
				entity = (class_1308) class_1299.field_6084.method_5883(world);
				break;
			case ZOMBIE_VILLAGER:
				entity = (class_1308) class_1299.field_6054.method_5883(world);
				break;
		}

		if (entity != null) {
			// The integer coordinates are passed through unchanged as the position.
			entity.method_23327(coord.getX(), coord.getY(), coord.getZ());
			entity.method_5971();
			world.method_8649(entity);
		}
	}

	/**
	 * Only the four horizontal neighbours, x plus or minus 1 and z plus or minus 1, are refreshed.
	 * Cells above and below are left alone.
	 */
	public void setBlockState(class_2338 pos, class_2680 state) {
		world.method_8501(pos, state);
		// non-solid blocks need their horizontal neighbours to refresh their shape
		if (!state.method_26216(world, pos)) {
			updateBlock(pos.method_10069(1, 0, 0));
			updateBlock(pos.method_10069(0, 0, 1));
			updateBlock(pos.method_10069(-1, 0, 0));
			updateBlock(pos.method_10069(0, 0, -1));
		}
	}

	/**
	 * Reads the neighbour's current state and calls method_26183 on it with the flags 3 and 512,
	 * which lets that neighbour react to the new block beside it.
	 */
	private void updateBlock(class_2338 pos) {
		class_2680 state = world.method_8320(pos);
		state.method_26183(world, pos, 3, 512);
	}

	public class_3218 getWorld() {
		return world;
	}

	/**
	 * Holds only the seed from createGroup. setBlock turns it into a new Random on every call, so
	 * every block in one group sees the same sequence.
	 */
	private static class FabricBlockGroup extends BlockGroup {
		private long seed;

		public FabricBlockGroup(long seed) {
			this.seed = seed;
		}

		public long getSeed() {
			return seed;
		}
	}
}
