// Stand-in for the Bukkit API: the one sound ChangeMySkin plays.
package org.bukkit;

public enum Sound {
	ENTITY_PLAYER_LEVELUP
}
