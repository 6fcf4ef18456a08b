// Stand-in for the server internals: a player's entity and its connection to the client.
package net.minecraft.server.v1_9_R1;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;

public class EntityPlayer {
	public final CraftPlayer bukkit;
	public PlayerConnection playerConnection;

	public EntityPlayer(CraftPlayer bukkit) {
		this.bukkit = bukkit;
		this.playerConnection = new PlayerConnection(bukkit);
	}
}
