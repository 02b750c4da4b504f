/*
 * Bootstraps the mod: it prepares a config folder, loads themes and settings from it, hands itself
 * to StructureImpl and registers the castle structure type and its two piece types. Defaults are
 * written only when the folder is new, and a config that fails to load stops setup before anything
 * is registered, so no castles can generate in that case.
 */
package net.midalix.castle;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.midalix.castle.config.Config;
import net.midalix.castle.config.Configuration;
import net.midalix.castle.config.Theme;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CastleDungeons {
    public static final String MOD_ID = "castle_dungeons";
    public static final Logger LOGGER = LogManager.getLogger(CastleDungeons.MOD_ID);

    public static final ResourceLocation LOOT_TABLE_LOOT = new ResourceLocation("castle_dungeons", "chests/loot");
    public static final ResourceLocation LOOT_TABLE_HEAL = new ResourceLocation("castle_dungeons", "chests/heal");
    public static final ResourceLocation LOOT_TABLE_JUNK = new ResourceLocation("castle_dungeons", "chests/junk");

    /**
     * The structure type hands back StructureImpl's codec, and it and both piece types are
     * registered under this mod's id only when setup succeeds.
     */
    public static final StructureType<StructureImpl> CASTLE_STRUCTURE = () -> StructureImpl.CODEC;
    /**
     * Piece types rebuild saved pieces from NBT through the CompoundTag constructors.
     */
    public static final StructurePieceType CASTLE_PIECE_TYPE = (StructurePieceType.ContextlessType) StructureImpl.CastlePiece::new;
    public static final StructurePieceType GROUND_PIECE_TYPE = (StructurePieceType.ContextlessType) StructureImpl.GroundPiece::new;

    private File configDir;

    /**
     * Paths relative to the config folder that are copied in as defaults.
     */
    private static final String[] files = new String[]{
            "themes/default.cfg",
            "themes/desert.cfg",
            "config.cfg"
    };

    /**
     * The instance is not kept here; StructureImpl holds the reference passed to it during
     * construction.
     */
    public static void init(Path configDirectory) {
        new CastleDungeons(configDirectory);
    }

    private List<Theme<Block>> themes;
    private Config config;

    private CastleDungeons(Path configDirectory) {
        this.configDir = configDirectory.resolve(CastleDungeons.MOD_ID).toFile();
        // Defaults are copied only when the folder itself is missing, so a single deleted file
        // inside an existing folder is not restored.
        if(!configDir.exists()) {
            configDir.mkdirs();
            Configuration.copyDefault(configDir, files);
        }

        themes = Configuration.loadThemes(configDir, new BlockParserImpl());
        config = Configuration.loadConfig(configDir);

        // Returning here skips StructureImpl.initialize and all three registrations.
        if (config == null) {
            CastleDungeons.LOGGER.warn("Could not load config!");
            return;
        }

        CastleDungeons.LOGGER.info("Loaded " + themes.size() + " themes!");

        // Runs first so StructureImpl's static generator exists, built from the loaded config,
        // before the structure and pieces are registered.
        StructureImpl.initialize(this);
        Registry.m_122965_(BuiltInRegistries.f_256763_, new ResourceLocation(CastleDungeons.MOD_ID, "castle"), CASTLE_STRUCTURE);
        Registry.m_122965_(BuiltInRegistries.f_257014_, new ResourceLocation(CastleDungeons.MOD_ID, "castle_piece"), CASTLE_PIECE_TYPE);
        Registry.m_122965_(BuiltInRegistries.f_257014_, new ResourceLocation(CastleDungeons.MOD_ID, "ground_piece"), GROUND_PIECE_TYPE);
    }

    public List<Theme<Block>> getThemes() {
        return themes;
    }
    public Config getConfig() {
        return config;
    }

}
