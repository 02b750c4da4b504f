// Stand-in for Minecraft 1.19 (not served here): named values of saved data.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
	final Map<String, Tag> tags = new LinkedHashMap<>();

	public void m_128365_(String key, Tag value) {
		tags.put(key, value);
	}

	public void m_128359_(String key, String value) {
		tags.put(key, new StringTag(value));
	}

	public void putInt(String key, int value) {
		tags.put(key, new NumericTag(value));
	}

	/**
	 * "" where the key holds no text.
	 */
	public String m_128461_(String key) {
		return tags.get(key) instanceof StringTag tag ? tag.value() : "";
	}

	/**
	 * 0 where the key holds no number.
	 */
	public int getInt(String key) {
		return tags.get(key) instanceof NumericTag tag ? tag.value().intValue() : 0;
	}

	/**
	 * A new empty compound where the key holds none.
	 */
	public CompoundTag m_128469_(String key) {
		return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CompoundTag tag && tags.equals(tag.tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	@Override
	public String toString() {
		return tags.toString();
	}
}
