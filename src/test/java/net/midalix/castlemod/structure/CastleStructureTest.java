/*
 * Decodes the castle structure from the example host's JSON and plans it at chunk (2, -3) with a
 * test generator built from a terrain height and 63. The plan must be repeatable for a seed and
 * must contain the expected piece kinds. A min_size of 0 must fail decoding, and terrain below 63
 * gives no castle.
 */
package net.midalix.castlemod.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import host.ExampleHost;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.midalix.castlemod.LoadedMod;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.junit.jupiter.api.Test;

class CastleStructureTest {
	static Optional<Structure> decode(JsonObject json) {
		LoadedMod.load();
		// result keeps only a successful decode, and the identity map gives the Optional the
		// Structure type.
		return ExampleHost.decode(json).result().map(structure -> structure);
	}

	static Optional<Structure.GenerationStub> plan(Structure structure, StructureTemplateManager manager, long seed, int height) {
		return structure.m_214086_(new Structure.GenerationContext(new ChunkGenerator(height, 63), manager, seed, new ChunkPos(2, -3)));
	}

	private static List<String> templateNames(Structure.GenerationStub stub) {
		return stub.getPiecesBuilder().getPieces().stream().map(piece -> ((CastlePiece) piece).getTemplateName()).toList();
	}

	@Test
	void dataPackCastlePlansItsPiecesFromTheSeed() {
		var structure = decode(ExampleHost.castleJson()).orElseThrow();
		var stub = plan(structure, new StructureTemplateManager(), 42, 70).orElseThrow();

		var names = templateNames(stub);
		var kinds = names.stream().collect(Collectors.toSet());
		assertTrue(kinds.contains("castle_dungeons:hallway_entrance") || kinds.contains("castle_dungeons:tower_entrance"), kinds.toString());
		assertTrue(kinds.containsAll(List.of("castle_dungeons:wall", "castle_dungeons:stairs", "castle_dungeons:hallway", "castle_dungeons:walk", "castle_dungeons:tower")), kinds.toString());
		// Planning again with seed 42 on a fresh manager must give the same template names in the
		// same order.
		assertEquals(names, templateNames(plan(structure, new StructureTemplateManager(), 42, 70).orElseThrow()));
	}

	@Test
	void sizesMustBePositive() {
		var json = ExampleHost.castleJson();
		json.addProperty("min_size", 0);
		assertTrue(decode(json).isEmpty());
	}

	@Test
	void noCastleOnTerrainBelowSeaLevel() {
		var structure = decode(ExampleHost.castleJson()).orElseThrow();
		// Height 62 is one below 63 and gives no plan; 63 itself gives one, so the limit includes
		// 63.
		assertTrue(plan(structure, new StructureTemplateManager(), 42, 62).isEmpty());
		assertTrue(plan(structure, new StructureTemplateManager(), 42, 63).isPresent());
	}
}
