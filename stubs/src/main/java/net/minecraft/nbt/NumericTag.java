// Stand-in for Minecraft 1.19 (not served here): a number of saved data, kept with its own type (int, float, ...).
package net.minecraft.nbt;

public record NumericTag(Number value) implements Tag {
}
