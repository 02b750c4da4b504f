// Stand-in for Minecraft 1.19 (not served here): a world on the server.
package net.minecraft.world.level;

public interface ServerLevelAccessor extends LevelReader {
}
