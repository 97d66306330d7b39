// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;

public class LivingEntity {

	private final EntityType<?> type;
	private final BlockPos pos;
	private boolean removed;

	public LivingEntity(EntityType<?> type, BlockPos pos) {
		this.type = type;
		this.pos = pos;
	}

	public EntityType<?> getType() {
		return type;
	}

	public BlockPos blockPosition() {
		return pos;
	}

	/** Takes the entity out of its level, which no longer lists it. */
	public void discard() {
		removed = true;
	}

	public boolean isRemoved() {
		return removed;
	}
}
