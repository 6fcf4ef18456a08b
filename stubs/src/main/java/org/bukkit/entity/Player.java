// Stand-in for the Bukkit API: a player who holds every permission if op, and none otherwise.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;

public class Player extends CommandSender {
	private static final Location SPAWN = new Location(0, 64, 0);
	private final boolean op;
	private final int entityId;
	private double health = 20;
	private Location location = SPAWN.copy();

	public Player(String name, boolean op, int entityId) {
		super(name);
		this.op = op;
		this.entityId = entityId;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public int getEntityId() {
		return entityId;
	}

	public double getHealth() {
		return health;
	}

	/** Health 0 kills the player at once; the death message the listeners leave goes to everyone. */
	public void setHealth(double health) {
		// Bukkit throws for health below 0 or above the maximum. This stub takes any value.
		boolean dies = this.health > 0 && health <= 0;
		this.health = health;
		if (dies) {
			PlayerDeathEvent death = new PlayerDeathEvent(this, getName() + " died");
			Bukkit.getPluginManager().callEvent(death);
			if (death.getDeathMessage() != null) {
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.sendMessage(death.getDeathMessage());
				}
			}
		}
	}

	public Location getLocation() {
		return location.copy();
	}

	public boolean teleport(Location location) {
		this.location = location.copy();
		return true;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		receive("sound " + sound + " at " + location);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		/** Brings a dead player back at the spawn point with full health. */
		public void respawn() {
			if (health <= 0) {
				health = 20;
				location = SPAWN.copy();
			}
		}
	}
}
