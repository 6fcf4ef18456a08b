// Stand-in for the server internals.
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutNamedEntitySpawn extends Packet {
	public PacketPlayOutNamedEntitySpawn(EntityPlayer player) {
		// The real packet also carries the UUID, rotation and metadata.
		text = "NamedEntitySpawn " + player.bukkit.getName() + " #" + player.bukkit.getEntityId() + " at "
				+ player.bukkit.getLocation();
	}
}
