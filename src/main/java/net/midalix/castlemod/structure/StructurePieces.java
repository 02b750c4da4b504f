/*
 * Holds the ids of the fourteen structure templates that a castle is built from, one for each kind
 * of part: hallways, rooms, walks, towers, their windows, entrances and balustrades, walls, doors,
 * passages and stairs. CODEC reads each id from a snake_case key, and every key is required, so
 * decoding fails if any one is missing. CastleStructure decodes this along with its other settings
 * and passes it unchanged to CastleGenerator.
 */
package net.midalix.castlemod.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceLocation;

public record StructurePieces(
		ResourceLocation hallway,
		ResourceLocation room,
		ResourceLocation walk,
		ResourceLocation tower,
		ResourceLocation hallwayWindow,
		ResourceLocation towerWindow,
		ResourceLocation hallwayEntrance,
		ResourceLocation towerEntrance,
		ResourceLocation walkBalustrade,
		ResourceLocation towerBalustrade,
		ResourceLocation wall,
		ResourceLocation door,
		ResourceLocation passage,
		ResourceLocation stairs
) {
	/**
	 * Fields follow the record's component order, because StructurePieces::new takes them by
	 * position; a new component needs its field added at the same place here.
	 */
	public static final Codec<StructurePieces> CODEC = RecordCodecBuilder.create(instance -> instance.group(
					ResourceLocation.f_135803_.fieldOf("hallway").forGetter(StructurePieces::hallway),
					ResourceLocation.f_135803_.fieldOf("room").forGetter(StructurePieces::room),
					ResourceLocation.f_135803_.fieldOf("walk").forGetter(StructurePieces::walk),
					ResourceLocation.f_135803_.fieldOf("tower").forGetter(StructurePieces::tower),
					ResourceLocation.f_135803_.fieldOf("hallway_window").forGetter(StructurePieces::hallwayWindow),
					ResourceLocation.f_135803_.fieldOf("tower_window").forGetter(StructurePieces::towerWindow),
					ResourceLocation.f_135803_.fieldOf("hallway_entrance").forGetter(StructurePieces::hallwayEntrance),
					ResourceLocation.f_135803_.fieldOf("tower_entrance").forGetter(StructurePieces::towerEntrance),
					ResourceLocation.f_135803_.fieldOf("walk_balustrade").forGetter(StructurePieces::walkBalustrade),
					ResourceLocation.f_135803_.fieldOf("tower_balustrade").forGetter(StructurePieces::towerBalustrade),
					ResourceLocation.f_135803_.fieldOf("wall").forGetter(StructurePieces::wall),
					ResourceLocation.f_135803_.fieldOf("door").forGetter(StructurePieces::door),
					ResourceLocation.f_135803_.fieldOf("passage").forGetter(StructurePieces::passage),
					ResourceLocation.f_135803_.fieldOf("stairs").forGetter(StructurePieces::stairs)
	).apply(instance, StructurePieces::new)
	);
}
