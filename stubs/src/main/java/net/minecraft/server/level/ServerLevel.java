// Stand-in for Minecraft 1.19 (not served here): a world held as a map of positions to block states.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ServerLevel implements WorldGenLevel {
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final RegistryAccess registries;
	private final StructureTemplateManager structureTemplateManager;
	private final ServerChunkCache chunkSource = new ServerChunkCache();

	public ServerLevel(RegistryAccess registries, StructureTemplateManager structureTemplateManager) {
		this.registries = registries;
		this.structureTemplateManager = structureTemplateManager;
	}

	@Override
	public ServerLevel m_6018_() {
		return this;
	}

	@Override
	public RegistryAccess m_9598_() {
		return registries;
	}

	public StructureTemplateManager m_215082_() {
		return structureTemplateManager;
	}

	public ServerChunkCache m_7726_() {
		return chunkSource;
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		// Unset positions give null here, unlike Minecraft, where getBlockState returns the air
		// block state.
		return blocks.get(pos);
	}

	@Override
	public void setBlock(BlockPos pos, BlockState state) {
		// Minecraft's setBlock also takes update flags; a null state here means air.
		if (state == null) {
			blocks.remove(pos);
		} else {
			blocks.put(pos, state);
		}
	}

	/**
	 * Every block that is not air.
	 */
	public Map<BlockPos, BlockState> getBlocks() {
		return Map.copyOf(blocks);
	}
}
