// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {

	private final List<ServerPlayer> players = new ArrayList<>();

	public List<ServerPlayer> getPlayers() {
		return players;
	}

	/** Prints the message on the console and sends it to every player on the list. */
	public void broadcastSystemMessage(Component message, boolean overlay) {
		System.out.println(message.getString());
		for (ServerPlayer player : players)
			player.sendSystemMessage(message);
	}
}
