// Stand-in for Minecraft 1.19 (not served here): the id of a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
