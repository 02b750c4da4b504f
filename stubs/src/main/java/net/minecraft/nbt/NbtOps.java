// Stand-in for Minecraft 1.19 (not served here): the data format of saved data (NBT).
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NbtOps implements DynamicOps<Tag> {
	public static final NbtOps f_128958_ = new NbtOps();

	private NbtOps() {
	}

	@Override
	public Tag createNumeric(Number value) {
		// Keeps the number's own type, whereas the game's NbtOps turns any Number given here into
		// a double tag.
		return new NumericTag(value);
	}

	@Override
	public Tag createString(String value) {
		return new StringTag(value);
	}

	@Override
	public Tag createList(List<Tag> values) {
		return new ListTag(List.copyOf(values));
	}

	@Override
	public Tag createMap(Map<String, Tag> values) {
		var tag = new CompoundTag();
		tag.tags.putAll(values);
		return tag;
	}

	@Override
	public DataResult<Number> getNumberValue(Tag input) {
		return input instanceof NumericTag tag ? DataResult.success(tag.value()) : DataResult.error("Not a number: " + input);
	}

	@Override
	public DataResult<String> getStringValue(Tag input) {
		return input instanceof StringTag tag ? DataResult.success(tag.value()) : DataResult.error("Not a string: " + input);
	}

	@Override
	public DataResult<List<Tag>> getList(Tag input) {
		return input instanceof ListTag tag ? DataResult.success(tag.values()) : DataResult.error("Not a list: " + input);
	}

	@Override
	public DataResult<Map<String, Tag>> getMap(Tag input) {
		return input instanceof CompoundTag tag ? DataResult.success(new LinkedHashMap<>(tag.tags)) : DataResult.error("Not a compound: " + input);
	}
}
