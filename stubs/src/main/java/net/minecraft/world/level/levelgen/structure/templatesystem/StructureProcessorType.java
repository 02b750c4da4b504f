// Stand-in for Minecraft 1.19 (not served here): a kind of processor, found by its id under "processor_type".
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Reads processor lists only in the inline {"processors": [...]} form, whereas the game's codec
 * also takes a bare list or the id of a registered processor list.
 */
@FunctionalInterface
public interface StructureProcessorType<P extends StructureProcessor> {
	/**
	 * A list of processors, written as {"processors": [{"processor_type": id, ...settings}]}.
	 */
	Codec<Holder<StructureProcessorList>> f_74468_ = processorCodec().listOf().fieldOf("processors").codec().comapFlatMap(
			processors -> DataResult.success(Holder.m_205709_(new StructureProcessorList(processors))),
			holder -> holder.m_203334_().m_74425_()
	);

	Codec<P> codec();

	/**
	 * Reads "processor_type", then the rest of the map with that type's codec.
	 */
	private static Codec<StructureProcessor> processorCodec() {
		return new Codec<>() {
			@Override
			public <T> DataResult<StructureProcessor> parse(DynamicOps<T> ops, T input) {
				return ops.getMap(input)
						.flatMap(map -> map.containsKey("processor_type")
								? ResourceLocation.f_135803_.parse(ops, map.get("processor_type"))
								: DataResult.error("No key processor_type"))
						.flatMap(id -> {
							var type = BuiltInRegistries.f_256897_.get(id);
							if (type == null) {
								return DataResult.error("Unknown processor type " + id);
							}
							return type.codec().parse(ops, input).map(processor -> processor);
						});
			}

			@Override
			@SuppressWarnings("unchecked")
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, StructureProcessor processor) {
				var type = (StructureProcessorType<StructureProcessor>) processor.m_6953_();
				var id = BuiltInRegistries.f_256897_.getKey(type);
				if (id == null) {
					return DataResult.error("Unregistered processor type of " + processor);
				}
				return type.codec().encodeStart(ops, processor)
						.flatMap(ops::getMap)
						.map(settings -> {
							var map = new LinkedHashMap<String, T>();
							map.put("processor_type", ops.createString(id.toString()));
							map.putAll(settings);
							return ops.createMap(map);
						});
			}
		};
	}
}
