// Stand-in for the server internals.
package net.minecraft.server.v1_9_R1;

import java.util.Arrays;

public class PacketPlayOutEntityDestroy extends Packet {
	public PacketPlayOutEntityDestroy(int... ids) {
		text = "EntityDestroy " + Arrays.toString(ids);
	}
}
