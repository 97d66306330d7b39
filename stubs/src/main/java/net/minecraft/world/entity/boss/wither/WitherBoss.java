// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class WitherBoss extends LivingEntity {

	public WitherBoss(BlockPos pos) {
		super(EntityType.WITHER, pos);
	}
}
