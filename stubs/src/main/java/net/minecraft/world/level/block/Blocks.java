// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.world.level.block;

public class Blocks {
	/**
	 * Air is not replaceable in this stub, unlike Minecraft, where air gives way to a placed
	 * block.
	 */
	public static final Block AIR = new Block("Air");
	public static final Block STONE = new Block("Stone");
	public static final Block DIRT = new Block("Dirt");
	public static final Block GRASS_BLOCK = new Block("Grass Block");
	public static final Block BEDROCK = new Block("Bedrock");
	public static final Block CHEST = new Block("Chest");
	public static final Block TRAPPED_CHEST = new Block("Trapped Chest");
	public static final Block FURNACE = new Block("Furnace");
	public static final Block CRAFTING_TABLE = new Block("Crafting Table");
	public static final Block END_PORTAL_FRAME = new Block("End Portal Frame");
	public static final Block SPAWNER = new Block("Spawner");
	public static final Block BARRIER = new Block("Barrier");
}
