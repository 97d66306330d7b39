// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.core;

public enum Direction {
	UP(0, 1, 0);

	final int stepX;
	final int stepY;
	final int stepZ;

	Direction(int stepX, int stepY, int stepZ) {
		this.stepX = stepX;
		this.stepY = stepY;
		this.stepZ = stepZ;
	}
}
