// Stand-in for Mojang's DataFixerUpper (not served here): a record's codec, built from one field codec per component.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * One field of the record O: how to read it and how to get it from an O.
 */
public final class RecordCodecBuilder<O, F> {
	private final Function<O, F> getter;
	private final MapCodec<F> codec;

	public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
		this.getter = getter;
		this.codec = codec;
	}

	public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
		return mapCodec(builder).codec();
	}

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
		return builder.apply(new Instance<>());
	}

	/**
	 * Reads every field in order and hands the values to the constructor; the first field that
	 * fails fails the record.
	 */
	private static <O> MapCodec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
		return new MapCodec<>() {
			@Override
			public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
				var values = new Object[fields.size()];
				for (var i = 0; i < values.length; i++) {
					var value = fields.get(i).codec.decode(ops, input);
					if (value.error().isPresent()) {
						return DataResult.error(value.error().get());
					}
					values[i] = value.getOrThrow();
				}
				return DataResult.success(constructor.apply(values));
			}

			@Override
			public <T> DataResult<Map<String, T>> encode(O value, DynamicOps<T> ops) {
				var output = new LinkedHashMap<String, T>();
				for (var field : fields) {
					var entries = field.encode(value, ops);
					if (entries.error().isPresent()) {
						return DataResult.error(entries.error().get());
					}
					output.putAll(entries.getOrThrow());
				}
				return DataResult.success(output);
			}
		};
	}

	private <T> DataResult<Map<String, T>> encode(O value, DynamicOps<T> ops) {
		return codec.encode(getter.apply(value), ops);
	}

	/**
	 * Groups of only 2, 4, 6 and 14 fields exist here, while the library's Instance groups any
	 * count from 1 to 16.
	 */
	public static final class Instance<O> {
		public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
			return new P2<>(List.of(f1, f2));
		}

		public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
			return new P4<>(List.of(f1, f2, f3, f4));
		}

		public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
			return new P6<>(List.of(f1, f2, f3, f4, f5, f6));
		}

		public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14> P14<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9, RecordCodecBuilder<O, T10> f10, RecordCodecBuilder<O, T11> f11, RecordCodecBuilder<O, T12> f12, RecordCodecBuilder<O, T13> f13, RecordCodecBuilder<O, T14> f14) {
			return new P14<>(List.of(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13, f14));
		}
	}

	public record P2<O, T1, T2>(List<RecordCodecBuilder<O, ?>> fields) {
		@SuppressWarnings("unchecked")
		public MapCodec<O> apply(Instance<O> instance, BiFunction<T1, T2, O> constructor) {
			return build(fields, values -> constructor.apply((T1) values[0], (T2) values[1]));
		}
	}

	public record P4<O, T1, T2, T3, T4>(List<RecordCodecBuilder<O, ?>> fields) {
		@SuppressWarnings("unchecked")
		public MapCodec<O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> constructor) {
			return build(fields, values -> constructor.apply((T1) values[0], (T2) values[1], (T3) values[2], (T4) values[3]));
		}
	}

	public record P6<O, T1, T2, T3, T4, T5, T6>(List<RecordCodecBuilder<O, ?>> fields) {
		@SuppressWarnings("unchecked")
		public MapCodec<O> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, O> constructor) {
			return build(fields, values -> constructor.apply((T1) values[0], (T2) values[1], (T3) values[2], (T4) values[3], (T5) values[4], (T6) values[5]));
		}
	}

	public record P14<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14>(List<RecordCodecBuilder<O, ?>> fields) {
		@SuppressWarnings("unchecked")
		public MapCodec<O> apply(Instance<O> instance, Function14<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, O> constructor) {
			return build(fields, values -> constructor.apply((T1) values[0], (T2) values[1], (T3) values[2], (T4) values[3], (T5) values[4], (T6) values[5], (T7) values[6], (T8) values[7], (T9) values[8], (T10) values[9], (T11) values[10], (T12) values[11], (T13) values[12], (T14) values[13]));
		}
	}

	@FunctionalInterface
	public interface Function4<T1, T2, T3, T4, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4);
	}

	@FunctionalInterface
	public interface Function6<T1, T2, T3, T4, T5, T6, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
	}

	@FunctionalInterface
	public interface Function14<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10, T11 t11, T12 t12, T13 t13, T14 t14);
	}
}
