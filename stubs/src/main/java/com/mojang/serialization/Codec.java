// Stand-in for Mojang's DataFixerUpper (not served here): reads a value from a data format and writes it back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
	Codec<Integer> INT = number(Number::intValue);
	Codec<Float> FLOAT = number(Number::floatValue);
	Codec<String> STRING = new Codec<>() {
		@Override
		public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
			return ops.getStringValue(input);
		}

		@Override
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) {
			return DataResult.success(ops.createString(value));
		}
	};

	<T> DataResult<A> parse(DynamicOps<T> ops, T input);

	<T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

	private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
		return new Codec<>() {
			@Override
			public <T> DataResult<N> parse(DynamicOps<T> ops, T input) {
				return ops.getNumberValue(input).map(convert);
			}

			@Override
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, N value) {
				return DataResult.success(ops.createNumeric(value));
			}
		};
	}

	/**
	 * Reading may fail in the given function; writing turns the value back first.
	 */
	default <B> Codec<B> comapFlatMap(Function<? super A, DataResult<B>> to, Function<? super B, ? extends A> from) {
		var codec = this;
		return new Codec<>() {
			@Override
			public <T> DataResult<B> parse(DynamicOps<T> ops, T input) {
				return codec.parse(ops, input).flatMap(to);
			}

			@Override
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, B value) {
				return codec.encodeStart(ops, from.apply(value));
			}
		};
	}

	/**
	 * The first element that fails fails the whole list.
	 */
	default Codec<List<A>> listOf() {
		var codec = this;
		return new Codec<>() {
			@Override
			public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
				// Stops at the first element that fails and returns only that element's error,
				// with no partial list; DataFixerUpper's list codec instead reads every element
				// and returns the error along with the elements that did parse.
				return ops.getList(input).flatMap(elements -> {
					var values = new ArrayList<A>();
					for (var element : elements) {
						var value = codec.parse(ops, element);
						if (value.error().isPresent()) {
							return DataResult.error(value.error().get());
						}
						values.add(value.getOrThrow());
					}
					return DataResult.success(values);
				});
			}

			@Override
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> values) {
				var elements = new ArrayList<T>();
				for (var value : values) {
					var element = codec.encodeStart(ops, value);
					if (element.error().isPresent()) {
						return DataResult.error(element.error().get());
					}
					elements.add(element.getOrThrow());
				}
				return DataResult.success(ops.createList(elements));
			}
		};
	}

	default MapCodec<A> fieldOf(String name) {
		var codec = this;
		return new MapCodec<>() {
			@Override
			public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
				if (!input.containsKey(name)) {
					return DataResult.error("No key " + name);
				}
				return codec.parse(ops, input.get(name));
			}

			@Override
			public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops) {
				return codec.encodeStart(ops, value).map(element -> Map.of(name, element));
			}
		};
	}
}
