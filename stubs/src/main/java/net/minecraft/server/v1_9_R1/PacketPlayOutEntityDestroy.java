// Stand-in for the server internals.
package net.minecraft.server.v1_9_R1;

import java.util.Arrays;

public class PacketPlayOutEntityDestroy implements Packet {
	private final String text;

	public PacketPlayOutEntityDestroy(int... ids) {
		text = "EntityDestroy " + Arrays.toString(ids);
	}

	public String toString() {
		return text;
	}
}
