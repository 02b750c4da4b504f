// Stand-in for Minecraft 1.19 (not served here): a namespaced id such as castle_dungeons:castle.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public class ResourceLocation {
	public static final Codec<ResourceLocation> f_135803_ = Codec.STRING.comapFlatMap(ResourceLocation::read, ResourceLocation::toString);

	private final String namespace;
	private final String path;

	/**
	 * Throws IllegalArgumentException where the namespace or path holds a character outside
	 * a-z, 0-9, '_', '-' and '.' ('/' too in the path).
	 */
	public ResourceLocation(String namespace, String path) {
		if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) {
			throw new IllegalArgumentException("Non [a-z0-9_.-] character in id " + namespace + ":" + path);
		}
		this.namespace = namespace;
		this.path = path;
	}

	/**
	 * An id without a namespace is in minecraft.
	 */
	public ResourceLocation(String id) {
		this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
	}

	private static DataResult<ResourceLocation> read(String id) {
		try {
			return DataResult.success(new ResourceLocation(id));
		} catch (IllegalArgumentException e) {
			return DataResult.error(e.getMessage());
		}
	}

	public String m_135827_() {
		return namespace;
	}

	public String m_135815_() {
		return path;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ResourceLocation id && namespace.equals(id.namespace) && path.equals(id.path);
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
