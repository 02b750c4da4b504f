/*
 * Data for one kind of castle room: a weight, minimum and maximum counts, and the id of its
 * structure template. CODEC reads all four as required fields. StructureRoomTemplate.create passes
 * the numbers to CastleRoomTemplate and keeps the id.
 */
package net.midalix.castlemod.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceLocation;

public record RoomTemplate(
		int weight,
		int minCount,
		int maxCount,
		ResourceLocation structure
) {
	public static final Codec<RoomTemplate> CODEC = RecordCodecBuilder.create(instance -> instance.group(
					Codec.INT.fieldOf("weight").forGetter(RoomTemplate::weight),
					Codec.INT.fieldOf("min_count").forGetter(RoomTemplate::minCount),
					Codec.INT.fieldOf("max_count").forGetter(RoomTemplate::maxCount),
					ResourceLocation.f_135803_.fieldOf("structure").forGetter(RoomTemplate::structure)
			).apply(instance, RoomTemplate::new)
	);
}
