// Stand-in for the server internals: a packet, shown by its toString.
package net.minecraft.server.v1_9_R1;

public interface Packet {
}
