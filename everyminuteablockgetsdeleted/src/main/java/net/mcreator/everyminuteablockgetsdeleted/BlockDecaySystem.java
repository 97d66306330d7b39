/*
 * Every 1200 server ticks, and separately for each online player, this deletes one randomly chosen
 * kind of thing in a 49×49 chunk area around that player. With a 10% chance it first tries mobs:
 * every non-player, non-boss living entity of one chosen type is discarded. Otherwise, or if no
 * such mob is found, every block of one chosen type is set to air. Blocks that are air or
 * blacklisted are skipped, as are positions in placedPositions. The use-block callback fills
 * placedPositions, and block decay reads it. Each removal is announced to every player, and init
 * must run once to register both event hooks.
 */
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
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class BlockDecaySystem {

    // Track blocks placed by players (persistent across ticks)
    private static final Map<ResourceKey<Level>, LongSet> placedPositions = new HashMap<>();

    // Blacklist of blocks that should never decay
    private static final Set<Block> BLACKLIST = new HashSet<>(Arrays.asList(
            Blocks.BEDROCK,
            Blocks.CHEST,
            Blocks.TRAPPED_CHEST,
            Blocks.FURNACE,
            Blocks.CRAFTING_TABLE,
            Blocks.END_PORTAL_FRAME,
            Blocks.SPAWNER,
            Blocks.BARRIER
    ));

    // Entities that cannot be discarded (boss-like)
    private static boolean isProtectedEntity(LivingEntity entity) {
        // Used in the mob search filter, so these boss types are never collected or discarded.
        return entity instanceof EnderDragon
                || entity instanceof WitherBoss;
    }

    /**
     * A single counter for the whole server, so decay fires for all players on the same tick.
     */
    private static int tickCounter = 0;

    /**
     * 2 × 24 + 1 = 49 chunks per side, which is 784 blocks wide, centred on the player's chunk.
     */
    private static final int CHUNK_RADIUS = 24; // 49×49 chunk area
    private static final int MIN_Y = -64;
    /**
     * The block scan stops below this value, so it covers y from -64 to 254. The mob search box
     * uses it as its upper edge.
     */
    private static final int MAX_Y = 255;
    private static final int MOB_CHANCE_PERCENT = 10; // 10% chance to target mobs

    public static void init() {
        // --- Track player-placed blocks ---
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (!world.isClientSide() && player instanceof ServerPlayer) {
                ItemStack stack = player.getItemInHand(hand);
                if (stack.getItem() instanceof BlockItem) {
                    // Placement happens on the neighbour of the clicked face, not on the clicked
                    // block.
                    // A replaceable clicked block, such as tall grass, is replaced instead.
                    BlockPos placePos = new BlockPlaceContext(world, player, hand, stack, hitResult).getClickedPos();
                    // The position is read one tick later, after the vanilla placement has run, so
                    // only positions that hold a non-air block by then are recorded.
                    EveryminuteablockgetsdeletedMod.queueServerWork(1, () -> {
                        BlockState state = world.getBlockState(placePos);
                        if (!state.isAir()) {
                            placedPositions
                                    .computeIfAbsent(world.dimension(), k -> new LongOpenHashSet())
                                    .add(placePos.asLong());
                        }
                    });
                }
            }
            // PASS leaves the interaction unhandled, so the normal block placement still goes
            // ahead.
            return InteractionResult.PASS;
        });

        // --- Server tick for decay effect ---
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tickCounter++;

            if (tickCounter >= 1200) { // 1200 ticks = 1 minute
                tickCounter = 0;

                // Each player gets an independent roll and scan, so players standing close
                // together can each trigger a removal in overlapping areas.
                for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                    performDecay(player);
                }
            }
        });
    }

    private static void performDecay(ServerPlayer player) {
        ServerLevel level = player.level();
        BlockPos playerPos = player.blockPosition();
        // An arithmetic shift divides by 16 and rounds down, so x = -1 gives chunk -1 rather than
        // 0.
        int chunkX = playerPos.getX() >> 4;
        int chunkZ = playerPos.getZ() >> 4;

        // 10% chance to attempt mob decay first
        if (level.getRandom().nextInt(100) < MOB_CHANCE_PERCENT) {
            boolean mobDecaySucceeded = performMobDecay(level, chunkX, chunkZ);

            // If no eligible mob is found, a block removal happens instead, so the minute is not
            // wasted.
            if (!mobDecaySucceeded) {
                performBlockDecay(level, playerPos, chunkX, chunkZ);
            }
        } else {
            performBlockDecay(level, playerPos, chunkX, chunkZ);
        }
    }

    private static boolean performMobDecay(ServerLevel level, int chunkX, int chunkZ) {
        int minX = (chunkX - CHUNK_RADIUS) << 4;
        // The +1 makes the box reach the far edge of the last chunk: for chunkX 0, x runs from
        // -384 to 400, which covers chunks -24 to 24.
        int maxX = (chunkX + CHUNK_RADIUS + 1) << 4;
        int minZ = (chunkZ - CHUNK_RADIUS) << 4;
        int maxZ = (chunkZ + CHUNK_RADIUS + 1) << 4;

        AABB searchBox = new AABB(minX, MIN_Y, minZ, maxX, MAX_Y, maxZ);

        List<LivingEntity> entities = level.getEntitiesOfClass(
                LivingEntity.class,
                searchBox,
                e -> !(e instanceof Player) &&           // never touch players
                        !isProtectedEntity(e)                 // never touch bosses
        );

        if (entities.isEmpty()) {
            return false;
        }

        // Get unique entity types present in the area and randomly pick one
        Set<EntityType<?>> uniqueTypes = new HashSet<>();
        for (LivingEntity entity : entities) {
            uniqueTypes.add(entity.getType());
        }

        List<EntityType<?>> typeList = new ArrayList<>(uniqueTypes);
        EntityType<?> chosenType = typeList.get(level.getRandom().nextInt(typeList.size()));
        String entityName = chosenType.getDescription().getString();

        // Discard all entities of the chosen type
        int removedCount = 0;
        for (LivingEntity entity : entities) {
            if (entity.getType() == chosenType) {
                entity.discard();
                removedCount++;
            }
        }

        // The message goes to every player on the server, not only those nearby; false sends it to
        // chat rather than the action bar.
        level.getServer().getPlayerList().broadcastSystemMessage(
                Component.literal("§7[Decay] §fAll nearby §e" + entityName + " §fhave faded into nothing... §7(" + removedCount + " entities)"),
                false
        );

        return true;
    }

    private static void performBlockDecay(ServerLevel level, BlockPos playerPos, int chunkX, int chunkZ) {
        // computeIfAbsent gives a dimension with no recorded placements an empty set, so the
        // contains check below still works.
        LongSet placedHere = placedPositions.computeIfAbsent(
                level.dimension(), k -> new LongOpenHashSet()
        );

        List<BlockPos> candidates = new ArrayList<>();

        int minY = MIN_Y;
        int maxY = MAX_Y;

        for (int cx = chunkX - CHUNK_RADIUS; cx <= chunkX + CHUNK_RADIUS; cx++) {
            for (int cz = chunkZ - CHUNK_RADIUS; cz <= chunkZ + CHUNK_RADIUS; cz++) {
                int baseX = cx << 4;
                int baseZ = cz << 4;

                for (int lx = 0; lx < 16; lx++) {
                    for (int lz = 0; lz < 16; lz++) {
                        // The scan reads every position in the area: 49 × 49 chunks × 256 columns
                        // × 319 layers, about 196 million block-state reads per player per minute.
                        for (int y = minY; y < maxY; y++) {
                            BlockPos pos = new BlockPos(baseX + lx, y, baseZ + lz);
                            BlockState state = level.getBlockState(pos);
                            if (state.isAir()) continue;

                            Block block = state.getBlock();
                            if (BLACKLIST.contains(block)) continue;
                            if (placedHere.contains(pos.asLong())) continue;

                            // Every non-air position is collected, including fluids and natural
                            // features.
                            candidates.add(pos);
                        }
                    }
                }
            }
        }

        if (candidates.isEmpty()) return;

        // Get unique block types present in the area and randomly pick one
        Set<Block> uniqueBlockTypes = new HashSet<>();
        for (BlockPos pos : candidates) {
            uniqueBlockTypes.add(level.getBlockState(pos).getBlock());
        }

        List<Block> blockTypeList = new ArrayList<>(uniqueBlockTypes);
        // As with mobs, each distinct block type has the same chance of being chosen, however many
        // of it exist.
        Block chosenBlock = blockTypeList.get(level.getRandom().nextInt(blockTypeList.size()));
        String blockName = chosenBlock.getName().getString();

        // Delete all blocks of the chosen type
        int removedCount = 0;
        for (BlockPos pos : candidates) {
            // The comparison is on the Block, not the full state, so every orientation or other
            // variant of the chosen block is removed.
            if (level.getBlockState(pos).getBlock() == chosenBlock) {
                // Flag 3 updates neighbouring blocks and sends the change to clients.
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                removedCount++;
            }
        }

        level.getServer().getPlayerList().broadcastSystemMessage(
                Component.literal("§7[Decay] §fAll naturally formed §e" + blockName + " §fblocks nearby have crumbled away... §7(" + removedCount + " blocks)"),
                false
        );
    }
}
