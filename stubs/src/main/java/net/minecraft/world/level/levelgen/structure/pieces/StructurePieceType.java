// Stand-in for Minecraft 1.19 (not served here): a kind of piece, which loads a saved piece of its kind.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

@FunctionalInterface
public interface StructurePieceType {
	StructurePiece load(StructurePieceSerializationContext context, CompoundTag nbt);
}
