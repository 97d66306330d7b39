package net.mcreator.everyminuteablockgetsdeleted;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class BlockDecaySystem {

	private static final Map<ResourceKey<Level>, LongSet> placedPositions = new HashMap<>();
	private static final Set<Block> BLACKLIST = new HashSet<>(Arrays.asList(
	Blocks.BEDROCK, 
	Blocks.CHEST, 
	Blocks.TRAPPED_CHEST, 
	Blocks.FURNACE, 
	Blocks.CRAFTING_TABLE, 
	Blocks.END_PORTAL_FRAME, 
	Blocks.SPAWNER, 
	Blocks.BARRIER));

	private static boolean isProtectedEntity(LivingEntity entity) {
		return entity instanceof EnderDragon || entity instanceof WitherBoss;
	}

	private static int tickCounter = 0;
	private static final int CHUNK_RADIUS = 12;

	private static final int MIN_Y = -64;
	private static final int MAX_Y = 255;
	private static final int MOB_CHANCE_PERCENT = 10; // 10%

	public static void init() {

		UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {

			if (!world.isClientSide() && player instanceof ServerPlayer) {

				ItemStack stack = player.getItemInHand(hand);

				if (stack.getItem() instanceof BlockItem) {

					BlockPos placePos = hitResult.getBlockPos().relative(hitResult.getDirection());

					// 設置完了後に位置を記録する
					EveryminuteablockgetsdeletedMod.queueServerWork(1, () -> {
						BlockState state = world.getBlockState(placePos);

						// If the placement did not happen, the spot is still air next tick and is
						// not recorded.
						if (!state.isAir()) {
							// Positions are stored packed into longs, per dimension. Nothing here
							// ever removes them, so a spot stays excluded even after its block is
							// broken or replaced.
							placedPositions
									.computeIfAbsent(world.dimension(), k -> new LongOpenHashSet())
									.add(placePos.asLong());
						}
					});
				}
			}

			return InteractionResult.PASS;
		});

		ServerTickEvents.END_SERVER_TICK.register(server -> {
			tickCounter++;

            // 1200 ticks is one minute at the normal 20 ticks per second. The counter is shared,
            // so every online player's area decays on the same tick.
            if (tickCounter >= 1200) {
                tickCounter = 0;

                for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                    performDecay(player);
                }
            }
        });
    }

    private static void performDecay(ServerPlayer player) {

        ServerLevel level = player.level();
        BlockPos playerPos = player.blockPosition();
        // The shift floors for negative values, so x = -1 maps to chunk -1, not 0.
        int chunkX = playerPos.getX() >> 4;
        int chunkZ = playerPos.getZ() >> 4;

        boolean tryMob = level.getRandom().nextInt(100) < MOB_CHANCE_PERCENT;

        if (tryMob) {
            boolean mobDecaySucceeded = performMobDecay(level, chunkX, chunkZ);

            // With no eligible mob in range, the cycle falls back to block decay, so a cycle still
            // acts when any candidate block exists.
            if (!mobDecaySucceeded) {
                performBlockDecay(level, playerPos, chunkX, chunkZ);
            }
        } else {
            performBlockDecay(level, playerPos, chunkX, chunkZ);
        }
    }

	private static boolean performMobDecay(ServerLevel level, int chunkX, int chunkZ) {

		// With chunkX = 0, this gives minX = -192 and maxX = 208, a 400-block span, or 25 chunks.
		int minX = (chunkX - CHUNK_RADIUS) << 4;
		int maxX = ((chunkX + CHUNK_RADIUS) + 1) << 4;
		int minZ = (chunkZ - CHUNK_RADIUS) << 4;
		int maxZ = ((chunkZ + CHUNK_RADIUS) + 1) << 4;

		AABB searchBox = new AABB(minX, MIN_Y, minZ, maxX, MAX_Y, maxZ);

		List<LivingEntity> entities = level.getEntitiesOfClass(
		LivingEntity.class,
		searchBox,
		entity -> !(entity instanceof Player)
				&& !isProtectedEntity(entity)
		);

		if (entities.isEmpty()) {
			return false;
		}

		// ターゲット決定
		Set<EntityType<?>> uniqueTypes = new HashSet<>();
		for (LivingEntity entity : entities) {
			uniqueTypes.add(entity.getType());
		}

		// The type is chosen uniformly among distinct types, not weighted by how many entities
		// each has.
		List<EntityType<?>> typeList = new ArrayList<>(uniqueTypes);
		EntityType<?> chosenType = typeList.get(level.getRandom().nextInt(typeList.size()));
		String entityName = chosenType.getDescription().getString();

		// 消去
		int removedCount = 0;
		// Every entity of the chosen type in the box is discarded, apart from players, the dragon
		// and the wither.
		for (LivingEntity entity : entities) {
			if (entity.getType() == chosenType) {
				entity.discard();
				removedCount++;
			}
		}

		// チャットログ
		level.getServer().getPlayerList().broadcastSystemMessage(
		Component.literal("§7[Decay] §fAll nearby §e" + entityName + " §fhave faded into nothing... §7(" + removedCount + " entities)"),
		false
		);

        return true;
    }

	private static void performBlockDecay(ServerLevel level, BlockPos playerPos, int chunkX, int chunkZ) {

		LongSet placedHere = placedPositions.computeIfAbsent(level.dimension(), k -> new LongOpenHashSet());

		// 候補探索
		List<BlockPos> candidates = new ArrayList<>();

		int minY = MIN_Y;
		int maxY = MAX_Y;

		for (int cx = chunkX - CHUNK_RADIUS; cx <= chunkX + CHUNK_RADIUS; cx++) {
			for (int cz = chunkZ - CHUNK_RADIUS; cz <= chunkZ + CHUNK_RADIUS; cz++) {

				int baseX = cx << 4;
				int baseZ = cz << 4;

				for (int lx = 0; lx < 16; lx++) {
					for (int lz = 0; lz < 16; lz++) {
						// The block scan covers 25 by 25 chunks, and each column runs from y = -64
						// up to 254 (255 itself is excluded). That is 625 × 256 × 319, about 51
						// million block reads per player per cycle.
						for (int ly = minY; ly < maxY; ly++) {

							BlockPos pos = new BlockPos(baseX + lx, ly, baseZ + lz);
							BlockState state = level.getBlockState(pos);

							if (state.isAir()) continue;
							// Blacklisted blocks are never candidates, so they can never be
							// chosen.
							if (BLACKLIST.contains(state.getBlock())) continue;
							if (placedHere.contains(pos.asLong())) continue;

							candidates.add(pos);
						}
					}
				}
			}
		}

		if (candidates.isEmpty()) {
			return;
		}

		// 種類一覧
		Set<Block> uniqueBlockTypes = new HashSet<>();
		for (BlockPos pos : candidates) {
			uniqueBlockTypes.add(level.getBlockState(pos).getBlock());
		}

		// ターゲット決定
		List<Block> blockTypeList = new ArrayList<>(uniqueBlockTypes);
		Block chosenBlock = blockTypeList.get(
		level.getRandom().nextInt(blockTypeList.size())
		);

		String blockName = chosenBlock.getName().getString();

		// 消滅処理
		int removedCount = 0;
		for (BlockPos pos : candidates) {
			if (level.getBlockState(pos).getBlock() == chosenBlock) {
				// Flag 3 notifies neighbours and sends the change to clients.
				level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
				removedCount++;
			}
		}

		// チャットログ
		level.getServer().getPlayerList().broadcastSystemMessage(
		Component.literal("§7[Decay] §fAll naturally formed §e" + blockName + " §fblocks nearby have crumbled away... §7(" + removedCount + " blocks)"),
		false
		);
	}
}
