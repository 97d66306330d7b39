// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class Block {

	private final Component name;
	private final BlockState defaultState = new BlockState(this);

	public Block(String name) {
		this.name = Component.literal(name);
	}

	public Component getName() {
		return name;
	}

	public BlockState defaultBlockState() {
		return defaultState;
	}

	/** From the name, so that hash sets order types alike in every run. */
	@Override
	public int hashCode() {
		return name.getString().hashCode();
	}
}
