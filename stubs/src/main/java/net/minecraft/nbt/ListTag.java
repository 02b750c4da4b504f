// Stand-in for Minecraft 1.19 (not served here): a list of saved data.
package net.minecraft.nbt;

import java.util.List;

public record ListTag(List<Tag> values) implements Tag {
}
