// Stand-in for the server internals: a packet, shown by its text.
package net.minecraft.server.v1_9_R1;

public abstract class Packet {
	protected String text;

	public String toString() {
		return text;
	}
}
