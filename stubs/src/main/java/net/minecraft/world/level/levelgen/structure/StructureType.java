// Stand-in for Minecraft 1.19 (not served here): a kind of structure, read from a data pack with its codec.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

@FunctionalInterface
public interface StructureType<S extends Structure> {
	Codec<S> codec();
}
