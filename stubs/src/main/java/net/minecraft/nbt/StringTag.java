// Stand-in for Minecraft 1.19 (not served here): a text value of saved data.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
}
