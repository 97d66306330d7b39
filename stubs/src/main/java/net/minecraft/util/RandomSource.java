// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {

	public RandomSource(long seed) {
		super(seed);
	}
}
