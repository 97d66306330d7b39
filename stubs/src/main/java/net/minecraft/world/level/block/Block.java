// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class Block {

	private final Component name;
	private final boolean replaceable;
	private final BlockState defaultState = new BlockState(this);

	public Block(String name) {
		this(name, false);
	}

	/** A replaceable block, such as tall grass, gives way to a block placed on it. */
	public Block(String name, boolean replaceable) {
		this.name = Component.literal(name);
		this.replaceable = replaceable;
	}

	public Component getName() {
		return name;
	}

	public boolean isReplaceable() {
		return replaceable;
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
