/*
 * Places castle content into a ServerLevel for the builder's abstract WorldEditor, turning
 * BlockType, ChestType and EntityType requests into concrete block states, loot chests, spawners
 * and mobs. Themed types pick a block from the Theme's lists, using either the shared Random or a
 * fixed per-group seed, and then set facing, shape, half or slab type as needed. Nearly every
 * write goes through setBlockState, which also refreshes horizontal neighbours; beds and doors
 * write straight to the level instead. Most placements catch their own exceptions, so one failed
 * block, chest or spawner does not stop the rest of a build. To get identical picks across many
 * blocks, call createGroup first and pass that group to each setBlock.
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
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FurnaceBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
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

/**
 * Keeps one level, one theme and one Random for its whole life and never resets them, so the order
 * of calls decides which random pick each placement gets.
 */
public class WorldEditorImpl extends WorldEditor {
    /**
     * Used only to read the spawner logic string from its config when spawners are placed.
     */
    private CastleDungeons castleDungeons;
    private ServerLevel world;
    /**
     * Source of every themed block list, and of the loot table and mob lookups by level.
     */
    private Theme<Block> theme;
    /**
     * Shared generator: each ungrouped setBlock, each chest seed, each spawner mob choice and each
     * new group seed advances it, so adding or reordering calls shifts every later pick.
     */
    private Random random;

    public WorldEditorImpl(CastleDungeons castleDungeons, ServerLevel world, Theme<Block> theme, Random random) {
        this.castleDungeons = castleDungeons;
        this.world = world;
        this.theme = theme;
        this.random = random;
    }

    @Override
    public boolean setBlockIfEmpty(Coord coord, BlockType type) {
        // Rejects Y values below world.m_141937_() without touching the world.
        if (coord.getY() < world.m_141937_()) return false;

        BlockPos pos = new BlockPos(coord.getX(), coord.getY(), coord.getZ());

        // Also rejects the position when the block already there passes the same m_60804_ test
        // that setBlockState uses; otherwise the position counts as empty and is overwritten.
        if (world.m_8055_(pos).m_60804_(world, pos)) return false;

        // Delegates to the two-argument BlockType overload of setBlock from WorldEditor.
        setBlock(coord, type);
        return true;
    }

    /**
     * Sixteen candidates for placeBed, which picks one uniformly by index; any entry must accept
     * the BedBlock properties set there, or that bed is skipped with a warning.
     */
    private final static Block[] BEDS = new Block[]{
            Blocks.f_50066_,
            Blocks.f_50067_,
            Blocks.f_50068_,
            Blocks.f_50017_,
            Blocks.f_50018_,
            Blocks.f_50019_,
            Blocks.f_50020_,
            Blocks.f_50021_,
            Blocks.f_50022_,
            Blocks.f_50023_,
            Blocks.f_50024_,
            Blocks.f_50025_,
            Blocks.f_50026_,
            Blocks.f_50027_,
            Blocks.f_50028_,
            Blocks.f_50029_,
    };

    /**
     * Writes both parts of the bed through world.m_46597_ directly, so no neighbour updates follow
     * as they would through setBlockState. The head and foot use the same block and the same
     * facing.
     */
    private void placeBed(Coord coord, Random random, Direction facing) {
        try {
            // Draws exactly one nextInt from the given generator; for example, a draw of 3 from
            // nextInt(16) selects BEDS[3].
            Block bedBlock = BEDS[random.nextInt(BEDS.length)];

            BlockState state;

            state = bedBlock.m_49966_();
            state = state.m_61124_(BedBlock.f_49440_, BedPart.HEAD);
            state = state.m_61124_(BedBlock.f_54117_, facing);

            BlockPos pos = new BlockPos(coord.getX(), coord.getY(), coord.getZ());
            world.m_46597_(pos, state);

            // The foot position comes from the head by stepping toward facing.m_122424_(). An
            // exception on the head write skips the foot, while one on the foot write leaves the
            // head alone in the world.
            pos = pos.m_121945_(facing.m_122424_());


            state = bedBlock.m_49966_();
            state = state.m_61124_(BedBlock.f_49440_, BedPart.FOOT);
            state = state.m_61124_(BedBlock.f_54117_, facing);

            world.m_46597_(pos, state);
        } catch (Exception e) {
            CastleDungeons.LOGGER.warn("An error occurred while placing bed!", e);
        }
    }

    /**
     * Places the lower half at coord and the upper half at pos.m_7494_(), both with the same block
     * and facing, writing directly like placeBed.
     */
    private void placeDoor(Coord coord, Block block, Direction facing) {
        try {
            BlockState state;

            state = block.m_49966_();
            state = state.m_61124_(DoorBlock.f_52726_, facing);
            state = state.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER);

            BlockPos pos = new BlockPos(coord.getX(), coord.getY(), coord.getZ());
            world.m_46597_(pos, state);

            pos = pos.m_7494_();

            state = block.m_49966_();
            state = state.m_61124_(DoorBlock.f_52726_, facing);
            state = state.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER);

            world.m_46597_(pos, state);
        } catch (Exception e) {
            CastleDungeons.LOGGER.warn("An error occurred while placing door!", e);
        }
    }

    @Override
    public BlockGroup createGroup() {
        // The seed is drawn from the shared generator now and then stays fixed for every setBlock
        // call that receives this group.
        return new BlockGroupImpl(random.nextLong());
    }

    @Override
    public void setBlock(Coord coord, BlockType type, BlockGroup group) {
        Random random = null;

        // A BlockGroupImpl gives each call a fresh Random built from the same seed, so each call
        // replays the same sequence. With seed S and four wall blocks, new Random(S).nextInt(4)
        // gives the same index every time, so the walls are uniform. Null or other groups use the
        // shared generator, which advances on each call.
        if (group != null && group instanceof BlockGroupImpl) {
            random = new Random(((BlockGroupImpl) group).getSeed());
        } else {
            random = this.random;
        }

        try {
            // BlockType values not listed here match no case and place nothing. Exceptions from
            // any case are printed and swallowed, so the caller's build continues.
            switch (type) {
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
                    // Both doorway cells are set to Blocks.f_50016_ before the door is placed, so
                    // the old blocks there are replaced even if placeDoor then fails.
                    setBlock(coord, Blocks.f_50016_);
                    setBlock(Coord.add(coord, 0, 1, 0), Blocks.f_50016_);

                    // The coin flip is drawn before the door block is picked. Within a group this
                    // order fixes the facing and block that every door gets, so swapping the two
                    // calls would change results for existing seeds.
                    if (random.nextInt(2) == 0) {
                        placeDoor(coord, getRandom(theme.getDoorBlocks(), random), Direction.EAST);
                    } else {
                        placeDoor(coord, getRandom(theme.getDoorBlocks(), random), Direction.WEST);
                    }
                    break;
                case DOOR_Y:
                    setBlock(coord, Blocks.f_50016_);
                    setBlock(Coord.add(coord, 0, 1, 0), Blocks.f_50016_);

                    if (random.nextInt(2) == 0) {
                        placeDoor(coord, getRandom(theme.getDoorBlocks(), random), Direction.SOUTH);
                    } else {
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
                    // Roof edges use STRAIGHT and corners use OUTER_LEFT or OUTER_RIGHT. The
                    // four-argument setStairsBlock passes a null half, so half stays as in the
                    // block's default state.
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
                    setBlock(coord, getRandom(theme.getRoofBlockBlocks(), random));
                    break;
                case ROOF_TOP:
                    setBlock(coord, getRandom(theme.getRoofSlabBlocks(), random));
                    break;
                // Spiral stairs are built from slabs, STAIRS_0 giving the BOTTOM slab type and
                // STAIRS_1 the TOP type.
                case STAIRS_0:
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
                case JAIL_BARS:
                    // Cases that use a fixed Blocks constant draw nothing from random, so they
                    // leave the group or shared sequence unchanged.
                    setBlock(coord, Blocks.f_50183_);
                    break;
                case FURNACE_NEGATIVE_X:
                    // Furnace facings differ from the bed mapping for the same suffix: NEGATIVE_X
                    // gives WEST here but EAST for beds.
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
                case COBWEB:
                    setBlock(coord, Blocks.f_50033_);
                    break;
                case EMPTY:
                    // EMPTY still picks from the theme's air list; if that list is empty,
                    // getRandom returns Blocks.f_50016_ and draws nothing.
                    setBlock(coord, getRandom(theme.getAirBlocks(), random));
                    break;
                case WALL_BOTTOM_NEGATIVE_X:
                    // Wall-bottom stairs get Half.TOP and the WALL_TOP_* stairs get Half.BOTTOM,
                    // each using the same facing table as the roof edges.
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks uniformly: a list of three uses nextInt(3), giving index 0, 1 or 2. An empty list
     * returns Blocks.f_50016_ without drawing; a null list throws, and the caller's catch block
     * absorbs it.
     */
    private Block getRandom(List<Block> blocks, Random random) {
        if (blocks.isEmpty()) return Blocks.f_50016_;

        return blocks.get(random.nextInt(blocks.size()));
    }

    /**
     * Uses the block's default state and goes through setBlockState, so neighbour updates apply.
     */
    public void setBlock(Coord coord, Block block) {
        setBlockState(new BlockPos(coord.getX(), coord.getY(), coord.getZ()), block.m_49966_());
    }

    /**
     * Sets only the facing; a block without FurnaceBlock.f_48683_ fails inside the try and is
     * logged rather than placed.
     */
    public void setFurnaceBlock(Coord coord, Block block, Direction facing) {
        try {
            BlockState state = block.m_49966_();

            state = state.m_61124_(FurnaceBlock.f_48683_, facing);

            setBlockState(new BlockPos(coord.getX(), coord.getY(), coord.getZ()), state);
        } catch (Exception e) {
            CastleDungeons.LOGGER.warn("An error occurred while placing furnace!", e);
        }
    }

    public void setStairsBlock(Coord coord, Block block, Direction facing, StairsShape shape) {
        // A null half tells the five-argument version to keep whatever half the default state
        // carries.
        setStairsBlock(coord, block, facing, shape, null);
    }

    public void setStairsBlock(Coord coord, Block block, Direction facing, StairsShape shape, Half half) {
        try {
            BlockState state = block.m_49966_();

            state = state.m_61124_(StairBlock.f_56841_, facing);
            state = state.m_61124_(StairBlock.f_56843_, shape);

            // Half is applied only when given, after facing and shape; a failure on any property
            // skips the placement and logs a warning.
            if (half != null) {
                state = state.m_61124_(StairBlock.f_56842_, half);
            }

            setBlockState(new BlockPos(coord.getX(), coord.getY(), coord.getZ()), state);
        } catch (Exception e) {
            CastleDungeons.LOGGER.warn("An error occurred while placing stairs!", e);
        }
    }

    /**
     * The slab type is taken straight from the caller: BOTTOM for STAIRS_0 and TOP for STAIRS_1.
     */
    public void setSlabBlock(Coord coord, Block block, SlabType half) {
        try {
            BlockState state = block.m_49966_();

            state = state.m_61124_(SlabBlock.f_56353_, half);

            setBlockState(new BlockPos(coord.getX(), coord.getY(), coord.getZ()), state);
        } catch (Exception e) {
            CastleDungeons.LOGGER.warn("An error occurred while placing slab!", e);
        }
    }

    @Override
    public void setChest(Coord coord, ChestType type, int level) {
        try {
            BlockPos pos = new BlockPos(coord.getX(), coord.getY(), coord.getZ());

            // The chest block is placed before the loot lookup, so a chest appears even when no
            // table matches the level or type.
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
            }

            // The seed is drawn whether or not a table was found, so each chest that gets this far
            // advances the shared generator by one long, no matter what the theme returns.
            long seed = random.nextLong();

            if (lootTable != null) {
                // The block entity at pos is cast to ChestBlockEntity and the table string becomes
                // a ResourceLocation; a failure here is logged and leaves the chest without a
                // table.
                ChestBlockEntity chest = (ChestBlockEntity) world.m_7702_(pos);
                chest.m_59626_(new ResourceLocation(lootTable), seed);
            }
        } catch (Exception e) {
            CastleDungeons.LOGGER.warn("An error occurred while placing chest!", e);
        }
    }

    @Override
    public void setSpawner(Coord coord, int level) {
        try {
            List<String> list = theme.findMobs(level);
            // Unlike chests, nothing at all is placed when the theme has no mob list for the
            // level, whether it is null or empty.
            if (list == null) return;

            if (list.isEmpty()) return;

            // Each entry is an entity id, optionally followed directly by an SNBT compound.
            String mob = list.get(random.nextInt(list.size()));

            BlockPos pos = new BlockPos(coord.getX(), coord.getY(), coord.getZ());

            // From here on the spawner block exists, so any later failure leaves it in the world
            // without the data built below.
            setBlockState(pos, Blocks.f_50085_.m_49966_());

            SpawnerBlockEntity spawner = (SpawnerBlockEntity) world.m_7702_(pos);

            CompoundTag nbt = null;
            try {
                // The config's spawner logic string is the base tag; if it fails to parse, an
                // empty tag is used so the spawner still gets its entity.
                nbt = TagParser.m_129359_(castleDungeons.getConfig().getSpawnerLogic());
            } catch (Exception e) {
                nbt = new CompoundTag();
            }

            CompoundTag entity = null;

            // For example, "minecraft:zombie{IsBaby:1b}" has its first brace at index 16, so
            // "{IsBaby:1b}" is parsed as the entity tag and "minecraft:zombie" becomes its id. An
            // id written inside the braces is overwritten by the prefix, and a suffix that fails
            // to parse leaves only the id.
            int index = mob.indexOf("{");

            if (index == -1) {
                entity = new CompoundTag();
                entity.m_128359_("id", mob);
            } else {
                try {
                    entity = TagParser.m_129359_(mob.substring(index, mob.length()));
                } catch (Exception e) {
                    entity = new CompoundTag();
                }

                entity.m_128359_("id", mob.substring(0, index));
            }

            // SpawnData and SpawnPotentials are set after the config tag is parsed, so this code,
            // not the config string, has the last word on these two keys.
            CompoundTag spawnData = new CompoundTag();
            spawnData.m_128365_("entity", entity);

            nbt.m_128365_("SpawnData", spawnData);
            nbt.m_128473_("SpawnPotentials");


            // The finished tag goes to the spawner's logic object along with the level and
            // position.
            spawner.m_59801_().m_151328_(world, pos, nbt);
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

            BlockPos pos = new BlockPos(coord.getX(), coord.getY(), coord.getZ());

            setBlockState(pos, Blocks.f_50085_.m_49966_());

            SpawnerBlockEntity spawner = (SpawnerBlockEntity) world.m_7702_(pos);

            CompoundTag nbt = null;
            try {
                nbt = TagParser.m_129359_(castleDungeons.getConfig().getSpawnerLogic());
            } catch (Exception e) {
                nbt = new CompoundTag();
            }

            CompoundTag entity = new CompoundTag();
            entity.m_128359_("id", mob);

            CompoundTag spawnData = new CompoundTag();
            spawnData.m_128365_("entity", entity);

            nbt.m_128365_("SpawnData", spawnData);
            nbt.m_128473_("SpawnPotentials");

            spawner.m_59801_().m_151328_(world, pos, nbt);
        } catch (Exception e) {
            CastleDungeons.LOGGER.warn("An error occurred while placing spawner!", e);
        }
    }

    @Override
    public void spawnEntity(Coord coord, EntityType type) {
        Mob entity = null;

        switch (type) {
            case CAVE_SPIDER:
                entity = (Mob) net.minecraft.world.entity.EntityType.f_20554_.m_20615_(world);
                break;
            case ZOMBIE_VILLAGER:
                entity = (Mob) net.minecraft.world.entity.EntityType.f_20530_.m_20615_(world);
                break;
        }

        if (entity != null) {
            // Uses coord's integer coordinates as the position, then calls m_21530_ before the mob
            // is added to the level.
            entity.m_20343_(coord.getX(), coord.getY(), coord.getZ());
            entity.m_21530_();

            world.m_7967_(entity);
        }
    }

    /**
     * Common write path for all placements except beds and doors.
     */
    public void setBlockState(BlockPos pos, BlockState state) {
        world.m_46597_(pos, state);

        // Non-solid blocks may change the shape of their horizontal neighbours
        if (!state.m_60804_(world, pos)) {
            // Only the four horizontal neighbours are refreshed, in the order +X, +Z, -X, -Z; the
            // cells above and below are not.
            updateBlock(pos.m_7918_(1, 0, 0));
            updateBlock(pos.m_7918_(0, 0, 1));
            updateBlock(pos.m_7918_(-1, 0, 0));
            updateBlock(pos.m_7918_(0, 0, -1));
        }
    }

    private void updateBlock(BlockPos pos) {
        // Re-reads the neighbour's current state and calls m_60705_ on it with the arguments 3 and
        // 512, whatever block is there, including blocks this editor did not place.
        BlockState state = world.m_8055_(pos);
        state.m_60705_(world, pos, 3, 512);
    }

    public ServerLevel getWorld() {
        return world;
    }

    /**
     * Carries only the seed drawn in createGroup and has no setter, so every setBlock call given
     * the same group replays the same random sequence.
     */
    private static class BlockGroupImpl extends BlockGroup {
        private long seed;

        public BlockGroupImpl(long seed) {
            this.seed = seed;
        }

        public long getSeed() {
            return seed;
        }
    }
}
