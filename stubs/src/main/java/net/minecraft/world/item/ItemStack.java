// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.world.item;

public class ItemStack {

	private final Item item;

	public ItemStack(Item item) {
		this.item = item;
	}

	public Item getItem() {
		return item;
	}
}
