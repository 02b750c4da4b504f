// Example host, a stand-in for Forge and the Minecraft server: loads the mod, generates its castle for one chunk of a
// flat world, saves and loads each piece, places it, and prints what came out.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.midalix.castlemod.main.ForgeMain;
import net.midalix.castlemod.structure.CastleStructure;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.TemplateStructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class ExampleHost {
	private static final int SEA_LEVEL = 63;

	public static void main(String[] args) throws Exception {
		if (args.length != 4) {
			System.err.println("usage: ExampleHost <chunk x> <chunk z> <seed> <terrain height>");
			System.exit(2);
		}
		var chunkPos = new ChunkPos(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
		var seed = Long.parseLong(args[2]);
		var height = Integer.parseInt(args[3]);

		loadMod();

		Structure structure = decode(castleJson()).getOrThrow();

		var manager = new StructureTemplateManager();
		var generator = new ChunkGenerator(height, SEA_LEVEL);
		var stub = structure.m_214086_(new Structure.GenerationContext(generator, manager, seed, chunkPos));
		if (stub.isEmpty()) {
			System.out.println("No castle is placed: the terrain at y " + height + " lies below sea level " + SEA_LEVEL + ".");
			return;
		}

		var level = new ServerLevel(new RegistryAccess(List.of(new Registry<>(Registries.f_256948_))), manager);
		var context = new StructurePieceSerializationContext(level.m_9598_(), manager);
		var pieces = stub.get().getPiecesBuilder().getPieces().stream()
				.map(piece -> {
					var nbt = piece.save(context);
					return (TemplateStructurePiece) BuiltInRegistries.f_257014_.get(new ResourceLocation(nbt.m_128461_("id"))).load(context, nbt);
				})
				.toList();
		var random = new WorldgenRandom(seed);
		for (var piece : pieces) {
			piece.m_213694_(level, new StructureManager(), generator, random, BoundingBox.m_71044_(), chunkPos, stub.get().position());
		}

		// Cells are 6 blocks apart and floors 5, counted from the centres of the pieces that fill a cell.
		var castlePieces = ((CastleStructure) structure).getPieces();
		var cellTemplates = List.of(castlePieces.hallway(), castlePieces.room(), castlePieces.walk(), castlePieces.tower());
		var centres = pieces.stream()
				.filter(piece -> cellTemplates.contains(new ResourceLocation(piece.getTemplateName())))
				.map(TemplateStructurePiece::getBoundingBox)
				.toList();
		System.out.println("Castle at chunk (" + chunkPos.x() + ", " + chunkPos.z() + "), seed " + seed + ", terrain height " + height + ": "
				+ span(centres, box -> box.min().m_123341_() + box.max().m_123341_(), 12) + " x "
				+ span(centres, box -> box.min().m_123343_() + box.max().m_123343_(), 12) + " cells, "
				+ span(centres, box -> box.min().m_123342_() * 2, 10) + " floors");

		System.out.println("Pieces per template:");
		print(pieces.stream().collect(Collectors.groupingBy(TemplateStructurePiece::getTemplateName, TreeMap::new, Collectors.counting())));
		System.out.println("Blocks placed per block:");
		print(level.getBlocks().values().stream().collect(Collectors.groupingBy(state -> state.block().toString(), TreeMap::new, Collectors.counting())));
	}

	/**
	 * Mod loading: constructs the mod, then fills the built-in registries through its bus.
	 */
	public static void loadMod() {
		new ForgeMain();
		// Forge fires a RegisterEvent for every registry, but here only these three get one.
		for (var registry : List.<Registry<?>>of(BuiltInRegistries.f_256897_, BuiltInRegistries.f_256763_, BuiltInRegistries.f_257014_)) {
			FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent(registry));
		}
	}

	/**
	 * The castle in the mod's data pack.
	 */
	public static JsonObject castleJson() {
		var stream = ExampleHost.class.getResourceAsStream("/data/castle_dungeons/worldgen/structure/castle.json");
		return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/**
	 * Read through the codec of the type the data names, as the game reads a data pack.
	 */
	public static DataResult<? extends Structure> decode(JsonObject json) {
		var type = BuiltInRegistries.f_256763_.get(new ResourceLocation(json.get("type").getAsString()));
		return type.codec().parse(JsonOps.INSTANCE, json);
	}

	/**
	 * How many steps of the given size the doubled centres span, plus one.
	 */
	private static long span(List<BoundingBox> boxes, Function<BoundingBox, Integer> doubledCentre, int step) {
		var stats = boxes.stream().mapToInt(doubledCentre::apply).summaryStatistics();
		return Math.round((stats.getMax() - stats.getMin()) / (double) step) + 1;
	}

	private static void print(Map<String, Long> counts) {
		if (counts.isEmpty()) {
			System.out.println("  none (the templates hold no blocks)");
		}
		counts.forEach((name, count) -> System.out.println("  " + name + " " + count));
	}
}
