// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class EntityType<T> {

	public static final EntityType<LivingEntity> ZOMBIE = new EntityType<>("Zombie");
	public static final EntityType<LivingEntity> COW = new EntityType<>("Cow");
	public static final EntityType<LivingEntity> PLAYER = new EntityType<>("Player");
	public static final EntityType<LivingEntity> ENDER_DRAGON = new EntityType<>("Ender Dragon");
	public static final EntityType<LivingEntity> WITHER = new EntityType<>("Wither");

	private final Component description;

	private EntityType(String name) {
		description = Component.literal(name);
	}

	public Component getDescription() {
		return description;
	}

	/** From the name, so that hash sets order types alike in every run. */
	@Override
	public int hashCode() {
		return description.getString().hashCode();
	}
}
