// Stand-in for Mojang's DataFixerUpper (not served here): the data format of Gson's JSON elements.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonOps implements DynamicOps<JsonElement> {
	public static final JsonOps INSTANCE = new JsonOps();

	private JsonOps() {
	}

	@Override
	public JsonElement createNumeric(Number value) {
		return new JsonPrimitive(value);
	}

	@Override
	public JsonElement createString(String value) {
		return new JsonPrimitive(value);
	}

	@Override
	public JsonElement createList(List<JsonElement> values) {
		var array = new JsonArray();
		values.forEach(array::add);
		return array;
	}

	@Override
	public JsonElement createMap(Map<String, JsonElement> values) {
		var object = new JsonObject();
		values.forEach(object::add);
		return object;
	}

	@Override
	public DataResult<Number> getNumberValue(JsonElement input) {
		// Only number primitives are read here, whereas the library's JsonOps also reads a boolean
		// as 1 or 0.
		if (input instanceof JsonPrimitive primitive && primitive.isNumber()) {
			return DataResult.success(primitive.getAsNumber());
		}
		return DataResult.error("Not a number: " + input);
	}

	@Override
	public DataResult<String> getStringValue(JsonElement input) {
		if (input instanceof JsonPrimitive primitive && primitive.isString()) {
			return DataResult.success(primitive.getAsString());
		}
		return DataResult.error("Not a string: " + input);
	}

	@Override
	public DataResult<List<JsonElement>> getList(JsonElement input) {
		if (input instanceof JsonArray array) {
			var values = new ArrayList<JsonElement>();
			array.forEach(values::add);
			return DataResult.success(values);
		}
		return DataResult.error("Not a list: " + input);
	}

	@Override
	public DataResult<Map<String, JsonElement>> getMap(JsonElement input) {
		if (input instanceof JsonObject object) {
			var values = new LinkedHashMap<String, JsonElement>();
			object.entrySet().forEach(entry -> values.put(entry.getKey(), entry.getValue()));
			return DataResult.success(values);
		}
		return DataResult.error("Not a map: " + input);
	}
}
