package net.mcreator.everyminuteablockgetsdeleted;

import static example.ExampleServer.runTicks;
import static example.ExampleServer.useItemOn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleServer;

import java.util.List;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each test runs whole minutes, since the mod's tick counter is shared by the server. */
class BlockDecaySystemTest {

	/**
	 * Matches the mod's trigger of 1200 ticks, so runTicks(server, MINUTE) ends exactly on one
	 * decay.
	 */
	private static final int MINUTE = 1200;
	private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

	/**
	 * JUnit makes a new instance for each test, so each test has its own server and player list,
	 * while the mod's static fields stay shared.
	 */
	private final MinecraftServer server = new MinecraftServer();

	/**
	 * Loaded once for the class, because each load registers the mod's tick and use listeners
	 * again, and a second set would advance the counter twice per tick.
	 */
	@BeforeAll
	static void startMod() throws Exception {
		ExampleServer.loadMods();
	}

	@Test
	void startedModActsAfterOneMinute() {
		// With seed 0 the first roll may or may not go for mobs, but with no mob besides the
		// player, mob decay finds nothing and falls back to blocks either way.
		ServerLevel level = level(0);
		join(level, 0, 64, 0);
		set(level, 1, 60, 1, Blocks.STONE);
		runTicks(server, MINUTE);
		// The stone is the only candidate in the area, so it is the chosen type for certain.
		assertEquals(Blocks.AIR, blockAt(level, 1, 60, 1));
	}

	@Test
	void blockDecayRemovesEveryBlockOfOneType() {
		ServerLevel level = level(0);
		ServerPlayer player = join(level, 0, 64, 0);
		for (int x = 1; x <= 3; x++)
			set(level, x, 60, 0, Blocks.STONE);
		for (int x = 1; x <= 2; x++)
			set(level, x, 61, 0, Blocks.DIRT);
		runTicks(server, MINUTE);

		// Stone and dirt are the two candidate types and the pick is random, so the test reads
		// which went: stone gives 3 removed, dirt gives 2, and the other type stays intact.
		boolean stoneGone = blockAt(level, 1, 60, 0) == Blocks.AIR;
		Block gone = stoneGone ? Blocks.STONE : Blocks.DIRT;
		for (int x = 1; x <= 3; x++)
			assertEquals(stoneGone ? Blocks.AIR : Blocks.STONE, blockAt(level, x, 60, 0));
		for (int x = 1; x <= 2; x++)
			assertEquals(stoneGone ? Blocks.DIRT : Blocks.AIR, blockAt(level, x, 61, 0));
		assertEquals(crumbled(gone.getName().getString(), stoneGone ? 3 : 2), messages(player));
	}

	@Test
	void blockDecayKeepsTheBlacklistAndWhatLiesOutsideTheArea() {
		ServerLevel level = level(0);
		// Chunk -1, so the area runs from -400 to 383 on x and z.
		ServerPlayer player = join(level, -1, 64, -1);
		int[][] inside = {{-400, -64, -400}, {383, 254, 383}};
		// Each outside point misses the scan by one: x or z one past either edge of the area, or y
		// = 255, which the scan's bound of y below 255 leaves out.
		int[][] outside = {{-401, 0, 0}, {384, 0, 0}, {0, 0, -401}, {0, 0, 384}, {0, 255, 0}};
		for (int[] p : inside)
			set(level, p[0], p[1], p[2], Blocks.DIRT);
		for (int[] p : outside)
			set(level, p[0], p[1], p[2], Blocks.DIRT);
		set(level, 0, 1, 0, Blocks.BEDROCK);
		set(level, 0, 2, 0, Blocks.CHEST);
		runTicks(server, MINUTE);

		for (int[] p : inside)
			assertEquals(Blocks.AIR, blockAt(level, p[0], p[1], p[2]));
		for (int[] p : outside)
			assertEquals(Blocks.DIRT, blockAt(level, p[0], p[1], p[2]));
		assertEquals(Blocks.BEDROCK, blockAt(level, 0, 1, 0));
		assertEquals(Blocks.CHEST, blockAt(level, 0, 2, 0));
		// Bedrock and the chest are blacklisted, so dirt is the only candidate type, and only the
		// two inside dirt blocks count.
		assertEquals(crumbled("Dirt", 2), messages(player));

		// No candidate is left: nothing changes and no message is sent.
		runTicks(server, MINUTE);
		assertEquals(Blocks.BEDROCK, blockAt(level, 0, 1, 0));
		// Still one message, the first minute's.
		assertEquals(1, player.receivedMessages.size());
	}

	@Test
	void placedBlocksAreSpared() {
		ServerLevel level = level(0);
		ServerPlayer player = join(level, 0, 64, 0);
		player.setItemInHand(HAND, new ItemStack(new BlockItem(Blocks.DIRT)));
		set(level, 1, 60, 0, Blocks.DIRT);
		// The listener queues a read of (5,61,5) for the next tick, and useItemOn then places the
		// dirt there because the result is PASS, so the queued read finds the block and records
		// the position.
		InteractionResult result = useItemOn(player, HAND, new BlockHitResult(new BlockPos(5, 60, 5), Direction.UP));
		runTicks(server, MINUTE);

		assertEquals(InteractionResult.PASS, result);
		// Both blocks are dirt, so dirt is chosen for certain, and the placed one is skipped as
		// recorded, which leaves a count of 1.
		assertEquals(Blocks.DIRT, blockAt(level, 5, 61, 5));
		assertEquals(Blocks.AIR, blockAt(level, 1, 60, 0));
		assertEquals(crumbled("Dirt", 1), messages(player));
	}

	@Test
	void usesThatPlaceNothingOnTheServerRecordNothing() {
		ResourceKey<Level> dimension = new ResourceKey<>();
		ServerLevel level = new ServerLevel(server, dimension, 0);
		ServerPlayer player = join(level, 0, 64, 0);
		player.setItemInHand(HAND, new ItemStack(new BlockItem(Blocks.DIRT)));
		// The client's copy of the same dimension shows the block it expects to be placed.
		Level client = new Level(dimension, true, 0);
		set(client, 10, 61, 0, Blocks.DIRT);
		// The client level holds dirt at that spot, so recording from it would succeed; only the
		// isClientSide check keeps (10,61,0) out of the set, which is shared through the same
		// dimension key.
		UseBlockCallback.EVENT.invoker().interact(player, client, HAND, new BlockHitResult(new BlockPos(10, 60, 0), Direction.UP));
		// The listener runs, but no block is placed.
		UseBlockCallback.EVENT.invoker().interact(player, level, HAND, new BlockHitResult(new BlockPos(12, 60, 0), Direction.UP));
		// A plain Item is not a BlockItem, so the listener queues nothing and useItemOn places
		// nothing.
		player.setItemInHand(HAND, new ItemStack(new Item()));
		useItemOn(player, HAND, new BlockHitResult(new BlockPos(11, 60, 0), Direction.UP));
		// One tick lets the queued read for (12,61,0) run while that spot is still air, so nothing
		// is recorded; the dirt is set only afterwards.
		runTicks(server, 1);
		for (int x = 10; x <= 12; x++)
			set(level, x, 61, 0, Blocks.DIRT);
		runTicks(server, MINUTE - 1);

		// All three are dirt with no mob around, so dirt is the sole type and each one is removed,
		// which shows none was recorded.
		for (int x = 10; x <= 12; x++)
			assertEquals(Blocks.AIR, blockAt(level, x, 61, 0));
	}

	@Test
	void mobDecayRemovesEveryMobOfOneTypeAndSparesPlayersAndBosses() {
		ServerLevel level = level(seedWhoseFirstRollPicksMobs());
		ServerPlayer player = join(level, 0, 64, 0);
		// spawn puts zombies at z = 3 and cows at z = 2, one row per type.
		LivingEntity[] zombies = spawn(level, EntityType.ZOMBIE, 3);
		LivingEntity[] cows = spawn(level, EntityType.COW, 2);
		// x = 400 lies in chunk 25, one past the area's last chunk 24.
		LivingEntity outsideZombie = new LivingEntity(EntityType.ZOMBIE, new BlockPos(400, 64, 0));
		LivingEntity dragon = new EnderDragon(new BlockPos(0, 80, 0));
		LivingEntity wither = new WitherBoss(new BlockPos(0, 70, 0));
		for (LivingEntity entity : List.of(outsideZombie, dragon, wither))
			level.addFreshEntity(entity);
		set(level, 1, 60, 0, Blocks.DIRT);
		runTicks(server, MINUTE);

		// Zombie and cow are the only eligible types; the player, dragon and wither are filtered
		// out, so one of the two goes whole and the other stays.
		boolean zombiesGone = zombies[0].isRemoved();
		for (LivingEntity zombie : zombies)
			assertEquals(zombiesGone, zombie.isRemoved());
		for (LivingEntity cow : cows)
			assertEquals(!zombiesGone, cow.isRemoved());
		for (LivingEntity kept : List.of(outsideZombie, dragon, wither, player))
			assertTrue(!kept.isRemoved());
		// Mob decay succeeded, so no block decay runs this minute and the dirt stays.
		assertEquals(Blocks.DIRT, blockAt(level, 1, 60, 0));
		assertEquals(List.of("[Decay] All nearby " + (zombiesGone ? "Zombie" : "Cow") + " have faded into nothing... ("
				+ (zombiesGone ? 3 : 2) + " entities)"), messages(player));
	}

	@Test
	void mobDecayWithNoEligibleMobFallsBackToBlocks() {
		ServerLevel level = level(seedWhoseFirstRollPicksMobs());
		ServerPlayer player = join(level, 0, 64, 0);
		LivingEntity dragon = new EnderDragon(new BlockPos(0, 80, 0));
		// The dragon is the only mob and it is protected, so the eligible list is empty and block
		// decay runs instead.
		level.addFreshEntity(dragon);
		set(level, 1, 60, 0, Blocks.DIRT);
		runTicks(server, MINUTE);

		assertTrue(!dragon.isRemoved());
		assertEquals(Blocks.AIR, blockAt(level, 1, 60, 0));
		assertEquals(crumbled("Dirt", 1), messages(player));
	}

	@Test
	void eachPlayersAreaDecaysAtTick1200AndNotBefore() {
		ServerLevel level = level(0);
		ServerPlayer first = join(level, 0, 64, 0);
		// x = 100000 is chunk 6250, far outside the first player's area, so each dirt block is
		// reached only by its own player's decay.
		ServerPlayer second = join(level, 100_000, 64, 0);
		set(level, 1, 60, 0, Blocks.DIRT);
		set(level, 100_001, 60, 0, Blocks.DIRT);
		// After MINUTE - 1 ticks the counter stands at 1199, one short of the trigger.
		runTicks(server, MINUTE - 1);
		Block firstBefore = blockAt(level, 1, 60, 0);
		Block secondBefore = blockAt(level, 100_001, 60, 0);
		int messagesBefore = first.receivedMessages.size();
		runTicks(server, 1);

		assertEquals(Blocks.DIRT, firstBefore);
		assertEquals(Blocks.DIRT, secondBefore);
		assertEquals(0, messagesBefore);
		assertEquals(Blocks.AIR, blockAt(level, 1, 60, 0));
		assertEquals(Blocks.AIR, blockAt(level, 100_001, 60, 0));
		// Each decay broadcasts to every player, so both players get both messages, 2 each.
		assertEquals(2, first.receivedMessages.size());
		assertEquals(2, second.receivedMessages.size());
	}

	@Test
	void queuedWorkRunsOnceAfterItsDelay() {
		int[] runs = {0};
		EveryminuteablockgetsdeletedMod.queueServerWork(3, () -> runs[0]++);
		runTicks(server, 2);
		int afterTwoTicks = runs[0];
		runTicks(server, 1);
		int afterThreeTicks = runs[0];
		// The remaining ticks finish the minute for the shared counter and show that the action,
		// once taken off the queue, does not run again.
		runTicks(server, MINUTE - 3);

		assertEquals(0, afterTwoTicks);
		assertEquals(1, afterThreeTicks);
		assertEquals(1, runs[0]);
	}

	/**
	 * A new key for each level gives each test its own dimension, so positions recorded in the
	 * mod's static map by one test never spare blocks in another.
	 */
	private ServerLevel level(long seed) {
		return new ServerLevel(server, new ResourceKey<>(), seed);
	}

	/**
	 * The player is added to the player list, which the decay tick walks, and to the level, where
	 * the mob search finds it and must skip it.
	 */
	private ServerPlayer join(ServerLevel level, int x, int y, int z) {
		ServerPlayer player = new ServerPlayer(level, new BlockPos(x, y, z));
		server.getPlayerList().getPlayers().add(player);
		level.addFreshEntity(player);
		return player;
	}

	private static LivingEntity[] spawn(ServerLevel level, EntityType<?> type, int count) {
		LivingEntity[] spawned = new LivingEntity[count];
		for (int i = 0; i < count; i++) {
			spawned[i] = new LivingEntity(type, new BlockPos(i, 64, count));
			level.addFreshEntity(spawned[i]);
		}
		return spawned;
	}

	private static void set(Level level, int x, int y, int z, Block block) {
		level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
	}

	private static Block blockAt(Level level, int x, int y, int z) {
		return level.getBlockState(new BlockPos(x, y, z)).getBlock();
	}

	/** The messages without their formatting codes. */
	private static List<String> messages(ServerPlayer player) {
		// "§." strips a section sign and its one code character, so "§7[Decay] §fAll" becomes
		// "[Decay] All".
		return player.receivedMessages.stream().map(m -> m.getString().replaceAll("§.", "")).toList();
	}

	private static List<String> crumbled(String blockName, int count) {
		return List.of("[Decay] All naturally formed " + blockName + " blocks nearby have crumbled away... (" + count + " blocks)");
	}

	/**
	 * Tries seeds upward from 0 until a fresh RandomSource's first nextInt(100) is below 10, the
	 * mod's mob chance, so that a level whose random starts from this seed goes for mobs on its
	 * first decay.
	 */
	private static long seedWhoseFirstRollPicksMobs() {
		long seed = 0;
		while (new RandomSource(seed).nextInt(100) >= 10)
			seed++;
		return seed;
	}
}
