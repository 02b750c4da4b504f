// Stand-in for Mojang's DataFixerUpper (not served here): reads and builds values of one data format.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
	T createNumeric(Number value);

	T createString(String value);

	T createList(List<T> values);

	T createMap(Map<String, T> values);

	DataResult<Number> getNumberValue(T input);

	DataResult<String> getStringValue(T input);

	DataResult<List<T>> getList(T input);

	/**
	 * Keeps the order of the entries.
	 */
	DataResult<Map<String, T>> getMap(T input);
}
