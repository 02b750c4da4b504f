// Stand-in for Mojang's DataFixerUpper (not served here): holds one of two values.
package com.mojang.datafixers.util;

import java.util.function.Function;

public final class Either<L, R> {
	private final L left;
	private final R right;

	private Either(L left, R right) {
		this.left = left;
		this.right = right;
	}

	public static <L, R> Either<L, R> left(L value) {
		return new Either<>(value, null);
	}

	public static <L, R> Either<L, R> right(R value) {
		return new Either<>(null, value);
	}

	public <T> T map(Function<? super L, ? extends T> leftMap, Function<? super R, ? extends T> rightMap) {
		// An Either made by right(null) maps through leftMap in this stub, while the library keeps
		// which side was set.
		return right == null ? leftMap.apply(left) : rightMap.apply(right);
	}
}
