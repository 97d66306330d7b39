// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class EnderDragon extends LivingEntity {

	public EnderDragon(BlockPos pos) {
		super(EntityType.ENDER_DRAGON, pos);
	}
}
