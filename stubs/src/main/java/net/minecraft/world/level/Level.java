// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Keeps block states by position, absent being air, and its living entities. */
public class Level {

	private final ResourceKey<Level> dimension;
	private final boolean clientSide;
	private final RandomSource random;
	private final Long2ObjectOpenHashMap<BlockState> states = new Long2ObjectOpenHashMap<>();
	private final List<LivingEntity> entities = new ArrayList<>();

	public Level(ResourceKey<Level> dimension, boolean clientSide, long seed) {
		this.dimension = dimension;
		this.clientSide = clientSide;
		this.random = new RandomSource(seed);
		states.defaultReturnValue(Blocks.AIR.defaultBlockState());
	}

	public boolean isClientSide() {
		return clientSide;
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	public RandomSource getRandom() {
		return random;
	}

	public BlockState getBlockState(BlockPos pos) {
		return states.get(pos.asLong());
	}

	/**
	 * Flags are ignored and true always comes back, unlike Minecraft, where flags drive neighbour
	 * and client updates and a position outside the world gives false.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		if (state.isAir())
			states.remove(pos.asLong());
		else
			states.put(pos.asLong(), state);
		return true;
	}

	public void addFreshEntity(LivingEntity entity) {
		entities.add(entity);
	}

	public <T extends LivingEntity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
		entities.removeIf(LivingEntity::isRemoved);
		List<T> found = new ArrayList<>();
		for (LivingEntity entity : entities) {
			BlockPos pos = entity.blockPosition();
			// Tests the block position against the box, while Minecraft tests the entity's
			// bounding box.
			if (type.isInstance(entity) && box.contains(pos.getX(), pos.getY(), pos.getZ()) && filter.test(type.cast(entity)))
				found.add(type.cast(entity));
		}
		return found;
	}
}
