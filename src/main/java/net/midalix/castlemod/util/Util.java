/*
 * pickRandom returns a uniformly chosen element, or an empty Optional for an empty list without
 * touching the Random; a null element makes Optional.of throw.
 */
package net.midalix.castlemod.util;

import java.util.List;
import java.util.Optional;
import java.util.Random;

public class Util {
	public static <T> Optional<T> pickRandom(List<T> collection, Random random) {
		if (collection.isEmpty()) {
			return Optional.empty();
		}

		return Optional.of(collection.get(random.nextInt(collection.size())));
	}
}
