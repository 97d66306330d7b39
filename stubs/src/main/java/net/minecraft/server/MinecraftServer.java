// Stand-in for the host (Minecraft), not its code: only what the mod and the example call.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

public class MinecraftServer {

	private final PlayerList playerList = new PlayerList();

	public PlayerList getPlayerList() {
		return playerList;
	}
}
