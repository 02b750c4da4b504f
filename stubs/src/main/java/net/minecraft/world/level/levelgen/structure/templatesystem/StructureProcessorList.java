// Stand-in for Minecraft 1.19 (not served here): the processors applied to a template, in order.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;

public class StructureProcessorList {
	private final List<StructureProcessor> list;

	public StructureProcessorList(List<StructureProcessor> list) {
		this.list = list;
	}

	public List<StructureProcessor> m_74425_() {
		return list;
	}
}
