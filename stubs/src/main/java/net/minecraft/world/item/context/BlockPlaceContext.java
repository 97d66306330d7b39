// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** Where a block item used on a block places: on the clicked block if it is replaceable, else on its neighbour. */
public class BlockPlaceContext {

	private final BlockPos clickedPos;

	public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
		boolean replaceClicked = level.getBlockState(hit.getBlockPos()).canBeReplaced();
		this.clickedPos = replaceClicked ? hit.getBlockPos() : hit.getBlockPos().relative(hit.getDirection());
	}

	public BlockPos getClickedPos() {
		return clickedPos;
	}
}
