// Stand-in for Mojang's DataFixerUpper (not served here): reads a value from some of a map's keys.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public interface MapCodec<A> {
	<T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

	<T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops);

	default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(getter, this);
	}

	default Codec<A> codec() {
		var mapCodec = this;
		return new Codec<>() {
			@Override
			public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
				return ops.getMap(input).flatMap(map -> mapCodec.decode(ops, map));
			}

			@Override
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
				return mapCodec.encode(value, ops).map(ops::createMap);
			}
		};
	}
}
