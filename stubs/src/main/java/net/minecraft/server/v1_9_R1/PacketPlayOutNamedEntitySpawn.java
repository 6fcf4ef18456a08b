// Stand-in for the server internals.
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutNamedEntitySpawn implements Packet {
	private final String text;

	public PacketPlayOutNamedEntitySpawn(EntityPlayer player) {
		text = "NamedEntitySpawn " + player.bukkit.getName() + " #" + player.bukkit.getEntityId() + " at "
				+ player.bukkit.getLocation();
	}

	public String toString() {
		return text;
	}
}
