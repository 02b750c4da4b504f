/*
 * Turns the abstract placement requests of WorldEditor into block states written to a ServerLevel.
 * setBlock(Coord, BlockType, BlockGroup) maps each BlockType to a block, either drawn from the
 * Theme or fixed. It then hands the block to a helper that sets facing, stair shape, half or slab
 * type. Most helpers end in setBlockState, which writes the state and may update the four
 * horizontal neighbours. Choices draw on one shared Random, except inside a BlockGroup, whose
 * stored seed repeats the same choices; chests and spawners take loot tables and mobs from the
 * Theme by level.
 */
package net.midalix.castle;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FurnaceBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.midalix.castle.builder.BlockGroup;
import net.midalix.castle.builder.BlockType;
import net.midalix.castle.builder.ChestType;
import net.midalix.castle.builder.Coord;
import net.midalix.castle.builder.EntityType;
import net.midalix.castle.builder.WorldEditor;
import net.midalix.castle.config.Theme;

public class ForgeWorldEditor extends WorldEditor {
	/**
	 * The level every placement writes to; also read back through getWorld.
	 */
	private ServerLevel world;
	/**
	 * Supplies the candidate block lists for each BlockType, plus loot tables and mob lists keyed
	 * by level.
	 */
	private Theme<Block> theme;
	/**
	 * Used here only to reach the config's spawner logic string in both setSpawner overloads.
	 */
	private CastleDungeons castleDungeons;
	
	/**
	 * Shared source for every choice made outside a ForgeBlockGroup, and for group seeds, chest
	 * seeds and spawner mob picks. Its call order therefore decides the whole result.
	 */
	private Random random;
	
	public ForgeWorldEditor(CastleDungeons castleDungeons, ServerLevel world, Theme<Block> theme, Random random) {
		this.castleDungeons = castleDungeons;
		this.world = world;
		this.theme = theme;
		this.random = random;
	}
	
	/**
	 * Returns false and changes nothing when y is below world.m_141937_(), or when the state
	 * already at the position answers true to m_60804_. Otherwise it delegates to the inherited
	 * setBlock(Coord, BlockType) and returns true.
	 */
	public boolean setBlockIfEmpty(Coord coord, BlockType type) {
		if (coord.getY() < world.m_141937_()) {
			return false;
		}
		else {
			BlockPos pos = new BlockPos(coord.getX(), coord.getY(), coord.getZ());
			
			if (world.m_8055_(pos).m_60804_(world, pos)) {
				return false;
			}
			else {
				setBlock(coord, type);
				return true;
			}
		}
	}
	
	/**
	 * Candidate bed blocks; placeBed picks one uniformly, so every bed draws one int from
	 * whichever Random it is given.
	 */
	private static final Block[] BEDS = {
			Blocks.f_50066_, Blocks.f_50067_, Blocks.f_50068_,
			Blocks.f_50017_, Blocks.f_50018_, Blocks.f_50019_,
			Blocks.f_50020_, Blocks.f_50021_, Blocks.f_50022_,
			Blocks.f_50023_, Blocks.f_50024_, Blocks.f_50025_,
			Blocks.f_50026_, Blocks.f_50027_, Blocks.f_50028_,
			Blocks.f_50029_
	};
	
	/**
	 * Writes two cells: the HEAD half at coord and the FOOT half at
	 * pos.m_142300_(facing.m_122424_()). Both halves carry the same facing and the same randomly
	 * chosen bed block. Any exception only prints a message, so a failure after the head is
	 * written can leave a bed without its foot.
	 */
	private void placeBed(Coord coord, Random random, Direction facing) {
		try {
			Block bedBlock = BEDS[random.nextInt(BEDS.length)];
			BlockState state = bedBlock.m_49966_();
			state = state.m_61124_(BedBlock.f_49440_, BedPart.HEAD);
			state = state.m_61124_(BedBlock.f_54117_, facing);
			
			BlockPos pos = new BlockPos(coord.getX(), coord.getY(), coord.getZ());
			
			world.m_46597_(pos, state);
			// The offset is taken from the head position before the foot state is built, so the
			// foot never lands on coord itself.
			pos = pos.m_142300_(facing.m_122424_());
			state = bedBlock.m_49966_();
			state = state.m_61124_(BedBlock.f_49440_, BedPart.FOOT);
			state = state.m_61124_(BedBlock.f_54117_, facing);
			
			world.m_46597_(pos, state);
		}
		catch (Exception e) {
			System.out.println("An error occurred while placing bed");
		}
	}
	
	/**
	 * Writes the LOWER half at coord and the UPPER half at pos.m_7494_(), both with the same block
	 * and facing. Failures are printed, not rethrown.
	 */
	private void placeDoor(Coord coord, Block block, Direction facing) {
		try {
			BlockState state = block.m_49966_();
			state = state.m_61124_(DoorBlock.f_52726_, facing);
			state = state.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER);
			
			BlockPos pos = new BlockPos(coord.getX(), coord.getY(), coord.getZ());
			world.m_46597_(pos, state);
			
			pos = pos.m_7494_();
			state = block.m_49966_();
			state = state.m_61124_(DoorBlock.f_52726_, facing);
			state = state.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER);
			world.m_46597_(pos, state);
		}
		catch (Exception e) {
			System.out.println("An error occurred while placing door");
		}
	}
	
	/**
	 * Each group gets its own seed, drawn from the shared Random when the group is created, so
	 * creating groups advances the shared sequence by one long each.
	 */
	public BlockGroup createGroup() {
		return new ForgeBlockGroup(random.nextLong());
	}
	
	/**
	 * Picks the Random first: a ForgeBlockGroup rebuilds new Random(seed) on every call, so
	 * repeated calls with one group make identical draws. For example, two WALL calls in the same
	 * group both take the first nextInt(size) from the same seed and get the same wall block. Any
	 * other group, or null, uses the shared Random, whose state moves on with each draw.
	 */
	public void setBlock(Coord coord, BlockType type, BlockGroup group) {
		Random random = null;
		if (group != null && group instanceof ForgeBlockGroup) {
			random = new Random(((ForgeBlockGroup)group).getSeed());
		}
		else {
			random = this.random;
		}
		
		// One catch covers every case, so a failing theme lookup or placement is printed and the
		// remaining cases are not attempted; the call simply returns.
		try {
			switch (type) {
			// For beds and roof stairs the NEGATIVE_X suffix maps to EAST and POSITIVE_X to WEST.
			// Furnaces below use the reverse mapping, so the two tables cannot be merged without
			// changing placement.
			case BED_NEGATIVE_X:
				placeBed(coord, random, Direction.EAST);
				break;
			case BED_NEGATIVE_Z:
				placeBed(coord, random, Direction.SOUTH);
				break;
			case BED_POSITIVE_X:
				placeBed(coord, random, Direction.WEST);
				break;
			case BED_POSITIVE_Z:
				placeBed(coord, random, Direction.NORTH);
				break;
			case DOOR_X:
				// Both door cells are written with Blocks.f_50016_ before the door itself goes in.
				setBlock(coord, Blocks.f_50016_);
				setBlock(Coord.add(coord, 0, 1, 0), Blocks.f_50016_);
				
				// The first draw decides the facing; getRandom then makes a second draw for the
				// block. In a group, every door therefore gets the same facing and the same door
				// block.
				if (random.nextInt(2) == 0) {
					placeDoor(coord, getRandom(theme.getDoorBlocks(), random), Direction.EAST);
				}
				else {
					placeDoor(coord, getRandom(theme.getDoorBlocks(), random), Direction.WEST);
				}
				break;
			case DOOR_Y:
				setBlock(coord, Blocks.f_50016_);
				setBlock(Coord.add(coord, 0, 1, 0), Blocks.f_50016_);
				
				if (random.nextInt(2) == 0) {
					placeDoor(coord, getRandom(theme.getDoorBlocks(), random), Direction.SOUTH);
				}
				else {
					placeDoor(coord, getRandom(theme.getDoorBlocks(), random), Direction.NORTH);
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
			case ROOF_NEGATIVE_X:
				// Straight roof stairs take their facing from the side named in the BlockType.
				// Corner types use an OUTER_LEFT or OUTER_RIGHT shape with a SOUTH or NORTH
				// facing, chosen by the Z sign.
				setStairsBlock(coord, getRandom(theme.getRoofStairsBlocks(), random), Direction.EAST, StairsShape.STRAIGHT);
				break;
			case ROOF_NEGATIVE_X_NEGATIVE_Z:
				setStairsBlock(coord, getRandom(theme.getRoofStairsBlocks(), random), Direction.SOUTH, StairsShape.OUTER_LEFT);
				break;
			case ROOF_NEGATIVE_X_POSITIVE_Z:
				setStairsBlock(coord, getRandom(theme.getRoofStairsBlocks(), random), Direction.NORTH, StairsShape.OUTER_RIGHT);
				break;
			case ROOF_NEGATIVE_Z:
				setStairsBlock(coord, getRandom(theme.getRoofStairsBlocks(), random), Direction.SOUTH, StairsShape.STRAIGHT);
				break;
			case ROOF_POSITIVE_X:
				setStairsBlock(coord, getRandom(theme.getRoofStairsBlocks(), random), Direction.WEST, StairsShape.STRAIGHT);
				break;
			case ROOF_POSITIVE_X_NEGATIVE_Z:
				setStairsBlock(coord, getRandom(theme.getRoofStairsBlocks(), random), Direction.SOUTH, StairsShape.OUTER_RIGHT);
				break;
			case ROOF_POSITIVE_X_POSITIVE_Z:
				setStairsBlock(coord, getRandom(theme.getRoofStairsBlocks(), random), Direction.NORTH, StairsShape.OUTER_LEFT);
				break;
			case ROOF_POSITIVE_Z:
				setStairsBlock(coord, getRandom(theme.getRoofStairsBlocks(), random), Direction.NORTH, StairsShape.STRAIGHT);
				break;
			case ROOF:
				// ROOF and ROOF_TOP go through plain setBlock, so whatever block the theme lists
				// is placed with its default state.
				setBlock(coord, getRandom(theme.getRoofBlockBlocks(), random));
				break;
			case ROOF_TOP:
				setBlock(coord, getRandom(theme.getRoofSlabBlocks(), random));
				break;
			case STAIRS_0:
				// STAIRS_0 and STAIRS_1 pick from the same spiral-stairs list and differ only in
				// slab half, BOTTOM or TOP. This requires the theme's blocks to carry the slab
				// type property.
				setSlabBlock(coord, getRandom(theme.getSpiralStairsBlocks(), random), SlabType.BOTTOM);
				break;
			case STAIRS_1:
				setSlabBlock(coord, getRandom(theme.getSpiralStairsBlocks(), random), SlabType.TOP);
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
			case FURNACE_NEGATIVE_X:
				// Furnaces always use Blocks.f_50094_ and draw nothing from the Random, so they do
				// not shift a group's or the shared sequence.
				setFurnaceBlock(coord, Blocks.f_50094_, Direction.WEST);
				break;
			case FURNACE_NEGATIVE_Z:
				setFurnaceBlock(coord, Blocks.f_50094_, Direction.NORTH);
				break;
			case FURNACE_POSITIVE_X:
				setFurnaceBlock(coord, Blocks.f_50094_, Direction.EAST);
				break;
			case FURNACE_POSITIVE_Z:
				setFurnaceBlock(coord, Blocks.f_50094_, Direction.SOUTH);
				break;
			case ANVIL:
				setBlock(coord, Blocks.f_50322_);
				break;
			case BOOKSHELF:
				setBlock(coord, Blocks.f_50078_);
				break;
			case ENCHANTING_TABLE:
				setBlock(coord, Blocks.f_50201_);
				break;
			case EMPTY:
				setBlock(coord, Blocks.f_50016_);
				break;
			case COBWEB:
				setBlock(coord, Blocks.f_50033_);
				break;
			case JAIL_BARS:
				setBlock(coord, Blocks.f_50183_);
				break;
			case WALL_BOTTOM_NEGATIVE_X:
				// WALL_BOTTOM stairs use Half.TOP and WALL_TOP stairs use Half.BOTTOM, with the
				// same facing per side. Only the half differs between the two sets.
				setStairsBlock(coord, getRandom(theme.getWallStairsBlocks(), random), Direction.EAST, StairsShape.STRAIGHT, Half.TOP);
				break;
			case WALL_BOTTOM_NEGATIVE_Z:
				setStairsBlock(coord, getRandom(theme.getWallStairsBlocks(), random), Direction.SOUTH, StairsShape.STRAIGHT, Half.TOP);
				break;
			case WALL_BOTTOM_POSITIVE_X:
				setStairsBlock(coord, getRandom(theme.getWallStairsBlocks(), random), Direction.WEST, StairsShape.STRAIGHT, Half.TOP);
				break;
			case WALL_BOTTOM_POSITIVE_Z:
				setStairsBlock(coord, getRandom(theme.getWallStairsBlocks(), random), Direction.NORTH, StairsShape.STRAIGHT, Half.TOP);
				break;
			case WALL_TOP:
				setBlock(coord, getRandom(theme.getWallSlabBlocks(), random));
				break;
			case WALL_TOP_NEGATIVE_X:
				setStairsBlock(coord, getRandom(theme.getWallStairsBlocks(), random), Direction.EAST, StairsShape.STRAIGHT, Half.BOTTOM);
				break;
			case WALL_TOP_NEGATIVE_Z:
				setStairsBlock(coord, getRandom(theme.getWallStairsBlocks(), random), Direction.SOUTH, StairsShape.STRAIGHT, Half.BOTTOM);
				break;
			case WALL_TOP_POSITIVE_X:
				setStairsBlock(coord, getRandom(theme.getWallStairsBlocks(), random), Direction.WEST, StairsShape.STRAIGHT, Half.BOTTOM);
				break;
			case WALL_TOP_POSITIVE_Z:
				setStairsBlock(coord, getRandom(theme.getWallStairsBlocks(), random), Direction.NORTH, StairsShape.STRAIGHT, Half.BOTTOM);
				break;
			// BlockTypes with no case here are ignored silently.
			default:
				break;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Draws exactly one int unless the list is empty, in which case nothing is drawn and the
	 * fallback is returned. A null list throws here, and that exception is caught by the caller's
	 * catch.
	 */
	private Block getRandom(List<Block> blocks, Random random) {
		if (blocks.isEmpty()) {
			return Blocks.f_50016_; // falls back to air when the theme lists no blocks
		}
		return blocks.get(random.nextInt(blocks.size()));
	}
	
	/**
	 * Places the block's default state, so any facing or half must be set through the specific
	 * helpers instead.
	 */
	public void setBlock(Coord coord, Block block) {
		setBlockState(new BlockPos(coord.getX(), coord.getY(), coord.getZ()), block.m_49966_());
	}
	
	/**
	 * An exception, for example from a block without the furnace facing property, is printed and
	 * nothing is placed.
	 */
	public void setFurnaceBlock(Coord coord, Block block, Direction facing) {
		try {
			BlockState state = block.m_49966_();
			state = state.m_61124_(FurnaceBlock.f_48683_, facing);
			setBlockState(new BlockPos(coord.getX(), coord.getY(), coord.getZ()), state);
		}
		catch (Exception e) {
			System.out.println("An error occurred while placing furnace!");
		}
	}
	
	public void setStairsBlock(Coord coord, Block block, Direction facing, StairsShape shape) {
		setStairsBlock(coord, block, facing, shape, null);
	}
	
	/**
	 * With a null half the block keeps the half from its default state. The four-argument overload
	 * relies on this.
	 */
	public void setStairsBlock(Coord coord, Block block, Direction facing, StairsShape shape, Half half) {
		try {
			BlockState state = block.m_49966_();
			state = state.m_61124_(StairBlock.f_56841_, facing);
			state = state.m_61124_(StairBlock.f_56843_, shape);
			
			if (half != null) {
				state = state.m_61124_(StairBlock.f_56842_, half);
			}
			
			setBlockState(new BlockPos(coord.getX(), coord.getY(), coord.getZ()), state);
		}
		catch (Exception e) {
			System.out.println("An error occurred while placing stairs");
		}
	}
	
	/**
	 * Sets only the slab type, leaving every other property at its default.
	 */
	public void setSlabBlock(Coord coord, Block block, SlabType half) {
		try {
			BlockState state = block.m_49966_();
			state = state.m_61124_(SlabBlock.f_56353_, half);
			setBlockState(new BlockPos(coord.getX(), coord.getY(), coord.getZ()), state);
		}
		catch (Exception e) {
			System.out.println("An error occurred while placing slab");
		}
	}
	
	/**
	 * The chest block is placed before the loot lookup, so a level with no matching table still
	 * leaves an empty chest.
	 */
	public void setChest(Coord coord, ChestType type, int level) {
		try {
			BlockPos pos = new BlockPos(coord.getX(), coord.getY(), coord.getZ());
			setBlockState(pos, Blocks.f_50087_.m_49966_());
			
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
			default:
				break;
			}
			
			// The seed is drawn before the null check, so each chest consumes one long from the
			// shared Random whether or not a table was found.
			long seed = random.nextLong();
			if (lootTable != null) {
				// The table name is wrapped in a ResourceLocation, so a malformed name throws and
				// is reported by the outer catch after the chest is already placed.
				RandomizableContainerBlockEntity.m_59620_(world, new Random(seed), pos, new ResourceLocation(lootTable));
			}
		}
		catch (Exception e) {
			System.out.println("An error occurred while placing chest");
		}
	}
	
	/**
	 * Returns without placing anything when the theme gives no mob list for the level, whether
	 * that is null or empty. Otherwise it draws one mob from the shared Random and places the
	 * spawner.
	 */
	public void setSpawner(Coord coord, int level) {
		try {
			List<String> list = theme.findMobs(level);
			if (list == null) {
				return;
			}
			else if (list.isEmpty()) {
				return;
			}
			
			String mob = list.get(random.nextInt(list.size()));
			
			BlockPos pos = new BlockPos(coord.getX(), coord.getY(), coord.getZ());
			setBlockState(pos, Blocks.f_50085_.m_49966_());
			// The block entity is read back right after the spawner block is written and is cast
			// directly. Any failure there is logged by the outer catch.
			SpawnerBlockEntity spawner = (SpawnerBlockEntity)(Object)world.m_7702_(pos);
			
			CompoundTag nbt = null;
			
			// An unparsable config string falls back to an empty tag, so the spawner still gets
			// SpawnData.
			try {
				nbt = TagParser.m_129359_(castleDungeons.getConfig().getSpawnerLogic());
			}
			catch (Exception e) {
				nbt = new CompoundTag();
			}
			
			CompoundTag entity = null;

			// A mob entry may carry a tag after its id. For "minecraft:zombie{IsBaby:1b}", index
			// is 16, the text from the brace is parsed as the tag, and "minecraft:zombie" becomes
			// the id.
			int index = mob.indexOf("{");
			
			if (index == -1) {
				entity = new CompoundTag();
				entity.m_128359_("id", mob);
			}
			else {
				try {
					entity = TagParser.m_129359_(mob.substring(index, mob.length()));
				}
				catch (Exception e) {
					// If the tag part fails to parse, only the id survives.
					entity = new CompoundTag();
				}
				
				// The id is written after parsing, so it replaces any "id" key already inside the
				// tag.
				entity.m_128359_("id", mob.substring(0, index));
			}
			
			CompoundTag spawnData = new CompoundTag();
			spawnData.m_128365_("entity", entity);
			
			nbt.m_128365_("SpawnData", spawnData);
			// SpawnData is set from the chosen mob, and the key "SpawnPotentials" is passed to
			// m_128473_ before the tag reaches the spawner.
			nbt.m_128473_("SpawnPotentials");
			
			spawner.m_59801_().m_151328_(world, pos, nbt);
		}
		catch (Exception e) {
			CastleDungeons.LOGGER.warn("An error occurred while placing spawner!", e);
		}
	}
	
	/**
	 * Builds the same spawner tag as the level-based overload, but takes a fixed id for the two
	 * listed EntityTypes. It never parses an extra tag, and no mob is chosen at random.
	 */
	public void setSpawner(Coord coord, net.midalix.castle.builder.EntityType type) {
		try {
			String mob = null;
			
			switch (type) {
			case CAVE_SPIDER:
				mob = "minecraft:cave_spider";
				break;
			case ZOMBIE_VILLAGER:
				mob = "minecraft:zombie_villager";
				break;
			default:
				break;
			}
			
			BlockPos pos = new BlockPos(coord.getX(), coord.getY(), coord.getZ());
			setBlockState(pos, Blocks.f_50085_.m_49966_());
			SpawnerBlockEntity spawner = (SpawnerBlockEntity)(Object)world.m_7702_(pos);
			CompoundTag nbt = null;
			
			try {
				nbt = TagParser.m_129359_(castleDungeons.getConfig().getSpawnerLogic());
			}
			catch (Exception e) {
				nbt = new CompoundTag();
			}
			
			CompoundTag entity = new CompoundTag();
			entity.m_128359_("id", mob);
			
			CompoundTag spawnData = new CompoundTag();
			spawnData.m_128365_("entity", entity);
			nbt.m_128365_("SpawnData", spawnData);
			nbt.m_128473_("SpawnPotentials");
			
			spawner.m_59801_().m_151328_(world, pos, nbt);
		}
		catch (Exception e) {
			CastleDungeons.LOGGER.warn("An error occurred while placing spawner!", e);
		}
	}
	
	/**
	 * Only CAVE_SPIDER and ZOMBIE_VILLAGER create an entity. Other types leave it null and nothing
	 * is added.
	 */
	public void spawnEntity(Coord coord, net.midalix.castle.builder.EntityType type) {
		Entity entity = null;
		
		switch (type) {
		case CAVE_SPIDER:
			entity = net.minecraft.world.entity.EntityType.f_20554_.m_20615_(world);
			break;
		case ZOMBIE_VILLAGER:
			entity = net.minecraft.world.entity.EntityType.f_20530_.m_20615_(world);
			break;
		default:
			break;
		}
		
		if (entity != null) {
			// The coordinates are passed unchanged, with no offset to the block centre.
			entity.m_6034_(coord.getX(), coord.getY(), coord.getZ());
			world.m_7967_(entity);
		}
	}
	
	/**
	 * Writes the state first. Only when the new state answers false to m_60804_ does it update the
	 * four horizontal neighbours, in +X, +Z, -X, -Z order; vertical neighbours are never updated
	 * here.
	 */
	public void setBlockState(BlockPos pos, BlockState state) {		
		world.m_46597_(pos, state);
				
		if (!state.m_60804_(world, pos)) {
			updateBlock(pos.m_142082_(1, 0, 0));
			updateBlock(pos.m_142082_(0, 0, 1));
			updateBlock(pos.m_142082_(-1, 0, 0));
			updateBlock(pos.m_142082_(0, 0, -1));
		}
	}
	
	private void updateBlock(BlockPos pos) {
		BlockState state = world.m_8055_(pos);
		// Each neighbour's current state gets m_60705_ with the arguments 3 and 512.
		state.m_60705_(world, pos, 3, 512);
	}
	
	public ServerLevel getWorld() {
		return world;
	}
	
	/**
	 * Holds only a seed. Its value is to let setBlock rebuild an identical Random for every block
	 * placed under the same group.
	 */
	private static class ForgeBlockGroup extends BlockGroup {
		private long seed;
		
		public ForgeBlockGroup(long seed) {
			this.seed = seed;
		}
		
		public long getSeed() {
			return seed;
		}
	}
}
