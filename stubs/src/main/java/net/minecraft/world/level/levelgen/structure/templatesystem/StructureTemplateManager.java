// Stand-in for Minecraft 1.19 (not served here): the templates by id; the game reads them from .nbt files, none of which
// ship here, so a caller puts them in.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
	private final Map<ResourceLocation, StructureTemplate> templates = new HashMap<>();

	/**
	 * An id it holds no template for gets an empty one, as a missing file does in the game.
	 */
	public StructureTemplate m_230359_(ResourceLocation id) {
		return templates.computeIfAbsent(id, key -> new StructureTemplate());
	}

	public void put(ResourceLocation id, StructureTemplate template) {
		templates.put(id, template);
	}
}
