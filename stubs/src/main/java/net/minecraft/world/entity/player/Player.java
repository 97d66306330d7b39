// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends LivingEntity {

	private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

	protected Player(BlockPos pos) {
		super(EntityType.PLAYER, pos);
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return hands.get(hand);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		hands.put(hand, stack);
	}
}
