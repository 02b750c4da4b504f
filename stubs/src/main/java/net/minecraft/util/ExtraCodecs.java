// Stand-in for Minecraft 1.19 (not served here): codecs the game adds to DataFixerUpper's.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public class ExtraCodecs {
	public static final Codec<Integer> f_144629_ = Codec.INT.comapFlatMap(
			value -> value > 0 ? DataResult.success(value) : DataResult.error("Value must be positive: " + value),
			value -> value
	);
}
