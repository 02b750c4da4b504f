// Stand-in for Minecraft 1.19 (not served here): a world's noise state; the flat generator here has none.
package net.minecraft.world.level.levelgen;

public class RandomState {
}
