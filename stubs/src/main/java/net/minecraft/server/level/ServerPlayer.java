// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

	public final List<Component> receivedMessages = new ArrayList<>();
	private final ServerLevel level;

	public ServerPlayer(ServerLevel level, BlockPos pos) {
		super(pos);
		this.level = level;
	}

	public ServerLevel level() {
		return level;
	}

	public void sendSystemMessage(Component message) {
		receivedMessages.add(message);
	}
}
