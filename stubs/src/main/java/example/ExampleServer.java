/*
 * Calls the mod's listeners directly: runTicks fires only the end-of-tick event, with no world
 * ticking in between, and useItemOn places the held block without the game's checks on the target
 * spot or the held stack.
 */
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The example start, part of the stand-in host: it loads the mod from fabric.mod.json as the
 * loader does, builds a small world with one player, has the player place a block, and runs
 * the server's ticks for the minutes given as the argument (default 3).
 */
public class ExampleServer {

	private static final long SEED = 4L;

	public static void main(String[] args) throws Exception {
		int minutes = args.length > 0 ? Integer.parseInt(args[0]) : 3;
		loadMods();
		MinecraftServer server = new MinecraftServer();
		ServerLevel level = new ServerLevel(server, new ResourceKey<>(), SEED);
		ServerPlayer player = new ServerPlayer(level, new BlockPos(8, 64, 8));
		server.getPlayerList().getPlayers().add(player);
		level.addFreshEntity(player);
		Block[] layers = {Blocks.BEDROCK, Blocks.STONE, Blocks.DIRT, Blocks.GRASS_BLOCK};
		for (int x = 0; x < 16; x++)
			for (int z = 0; z < 16; z++)
				for (int y = 0; y < layers.length; y++)
					level.setBlock(new BlockPos(x, 60 + y, z), layers[y].defaultBlockState(), 3);
		for (int i = 0; i < 3; i++)
			level.addFreshEntity(new LivingEntity(EntityType.ZOMBIE, new BlockPos(2 + i, 64, 2)));
		for (int i = 0; i < 2; i++)
			level.addFreshEntity(new LivingEntity(EntityType.COW, new BlockPos(2 + i, 64, 12)));
		level.addFreshEntity(new EnderDragon(new BlockPos(8, 80, 8)));

		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new BlockItem(Blocks.DIRT)));
		useItemOn(player, InteractionHand.MAIN_HAND, new BlockHitResult(new BlockPos(4, 63, 4), Direction.UP));
		runTicks(server, minutes * 1200);

		Map<String, Integer> left = new TreeMap<>();
		for (int x = 0; x < 16; x++)
			for (int z = 0; z < 16; z++)
				for (int y = 60; y < 65; y++)
					left.merge(level.getBlockState(new BlockPos(x, y, z)).getBlock().getName().getString(), 1, Integer::sum);
		for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, new AABB(-64, -64, -64, 64, 320, 64), e -> true))
			left.merge(entity.getType().getDescription().getString(), 1, Integer::sum);
		System.out.println("Left after " + minutes + " minutes: " + left);
	}

	/** Like the loader: creates each main and client entry point named in fabric.mod.json and calls it. */
	public static void loadMods() throws Exception {
		JsonObject entrypoints;
		try (Reader reader = new InputStreamReader(ExampleServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
		}
		for (JsonElement name : entrypoints.getAsJsonArray("main"))
			((ModInitializer) create(name)).onInitialize();
		// The real loader runs client entry points only in a client environment; this stub runs
		// them in the same process, right after the main ones.
		for (JsonElement name : entrypoints.getAsJsonArray("client"))
			((ClientModInitializer) create(name)).onInitializeClient();
	}

	private static Object create(JsonElement className) throws ReflectiveOperationException {
		return Class.forName(className.getAsString()).getConstructor().newInstance();
	}

	/** Like the game: the use listeners first, then on PASS a held block goes on the clicked face's neighbour. */
	public static InteractionResult useItemOn(ServerPlayer player, InteractionHand hand, BlockHitResult hit) {
		InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, player.level(), hand, hit);
		ItemStack stack = player.getItemInHand(hand);
		if (result == InteractionResult.PASS && stack.getItem() instanceof BlockItem item)
			player.level().setBlock(new BlockPlaceContext(player.level(), player, hand, stack, hit).getClickedPos(), item.getBlock().defaultBlockState(), 3);
		return result;
	}

	public static void runTicks(MinecraftServer server, int ticks) {
		for (int i = 0; i < ticks; i++)
			ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
	}
}
