// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.resources;

/** Keys are compared by identity: one instance a dimension. */
public final class ResourceKey<T> {
}
