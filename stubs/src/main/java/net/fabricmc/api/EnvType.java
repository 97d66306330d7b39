// Stand-in for the host (Fabric), not its code: only what the mod and the example call.
package net.fabricmc.api;

public enum EnvType {
	CLIENT
}
