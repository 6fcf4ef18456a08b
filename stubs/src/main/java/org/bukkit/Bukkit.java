// Stand-in for the Bukkit API, backed by the stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.Server;

public class Bukkit {
	/** The running stand-in server; a new Server sets itself here. */
	public static Server server;

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.players.values();
	}
}
