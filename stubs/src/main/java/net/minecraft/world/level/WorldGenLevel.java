// Stand-in for Minecraft 1.19 (not served here): the world that structures are placed into.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public interface WorldGenLevel extends ServerLevelAccessor {
	ServerLevel m_6018_();

	RegistryAccess m_9598_();

	/**
	 * A null state makes the position air.
	 */
	void setBlock(BlockPos pos, BlockState state);
}
