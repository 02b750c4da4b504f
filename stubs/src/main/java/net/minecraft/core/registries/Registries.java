// Stand-in for Minecraft 1.19 (not served here): the ids of the registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public class Registries {
	public static final ResourceKey<Registry<StructureTemplatePool>> f_256948_ = create("worldgen/template_pool");

	static <T> ResourceKey<Registry<T>> create(String path) {
		return new ResourceKey<>(new ResourceLocation(path));
	}
}
