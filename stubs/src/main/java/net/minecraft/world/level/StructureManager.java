// Stand-in for Minecraft 1.19 (not served here): the structures already in a world; nothing here reads it.
package net.minecraft.world.level;

public class StructureManager {
}
