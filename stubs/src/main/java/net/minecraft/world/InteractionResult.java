// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.world;

public enum InteractionResult {
	PASS
}
