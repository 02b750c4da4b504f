// Stand-in for Minecraft 1.19 (not served here): a value of the game's saved data (NBT).
package net.minecraft.nbt;

public interface Tag {
}
