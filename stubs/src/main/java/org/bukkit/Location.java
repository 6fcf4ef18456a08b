// Stand-in for the Bukkit API: a position, without a world.
package org.bukkit;

public class Location {
	private double x, y, z;

	public Location(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Location copy() {
		return new Location(x, y, z);
	}

	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
