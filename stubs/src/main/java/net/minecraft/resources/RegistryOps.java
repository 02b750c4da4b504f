// Stand-in for Minecraft 1.19 (not served here): a data format that carries the game's registries; the
// codecs here look up only built-in registries, so it hands every call on to the format it wraps.
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;

public class RegistryOps<T> implements DynamicOps<T> {
	private final DynamicOps<T> delegate;

	private RegistryOps(DynamicOps<T> delegate) {
		this.delegate = delegate;
	}

	public static <T> RegistryOps<T> m_255058_(DynamicOps<T> delegate, RegistryAccess registries) {
		return new RegistryOps<>(delegate);
	}

	@Override
	public T createNumeric(Number value) {
		return delegate.createNumeric(value);
	}

	@Override
	public T createString(String value) {
		return delegate.createString(value);
	}

	@Override
	public T createList(List<T> values) {
		return delegate.createList(values);
	}

	@Override
	public T createMap(Map<String, T> values) {
		return delegate.createMap(values);
	}

	@Override
	public DataResult<Number> getNumberValue(T input) {
		return delegate.getNumberValue(input);
	}

	@Override
	public DataResult<String> getStringValue(T input) {
		return delegate.getStringValue(input);
	}

	@Override
	public DataResult<List<T>> getList(T input) {
		return delegate.getList(input);
	}

	@Override
	public DataResult<Map<String, T>> getMap(T input) {
		return delegate.getMap(input);
	}
}
