// Stand-in for the server internals: a packet sent to the client is printed and kept as received.
package net.minecraft.server.v1_9_R1;

import org.bukkit.command.CommandSender;

public class PlayerConnection {
	private final CommandSender client;

	public PlayerConnection(CommandSender client) {
		this.client = client;
	}

	public void sendPacket(Packet packet) {
		client.receive("packet " + packet);
	}
}
