/*
 * Clears the death message for players named in the plugin's players list, which changeSkin fills
 * while it kills a player to respawn them, and leaves the message of every other death as it is.
 */
package de.GalnoNor.ChangeMySkin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathEvent implements Listener {


	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		if(plugin.players.contains(p.getName())){
			e.setDeathMessage(null);
			if(plugin.debug == true){
				System.out.println("CMS | Debug >> DeathEvent.java ~ onDeath(), deathMessage = null? Oh okay!");
			}
		}else{
			e.setDeathMessage(e.getDeathMessage());
		}
	}

	ChangeMySkin plugin = ChangeMySkin.plugin;
}
