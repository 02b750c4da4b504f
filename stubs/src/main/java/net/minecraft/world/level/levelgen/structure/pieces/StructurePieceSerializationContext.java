// Stand-in for Minecraft 1.19 (not served here): what saving and loading a piece may use.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public record StructurePieceSerializationContext(RegistryAccess f_192763_, StructureTemplateManager f_226956_) {
}
