/*
 * On each join, reads three settings from config.yml and, depending on them and on the player's
 * permissions, shows a debug note, shows a two-line plugin notice, and gives a random skin from
 * skins.yml through chooseRandom and changeSkin.
 */
package de.GalnoNor.ChangeMySkin;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join implements Listener
{

	@EventHandler
	public void onJoin(PlayerJoinEvent e)
	{
		Player p = e.getPlayer();
		boolean joinad = plugin.getConfig().getBoolean("ads.onjoin");
		boolean disableadbypermission = plugin.getConfig().getBoolean("ads.disableadbypermission");
		boolean randomskinonjoin = plugin.getConfig().getBoolean("settings.randomskinonjoin");

		if(plugin.debug == true){
			// Only ops or holders of the joininfo permission see the debug note.
			if(p.isOp() || p.hasPermission("changemyskin.debug.joininfo")){
				p.sendMessage("§c§l" + "NOTE: §aDebug §cfor the plugin §aChangeMySkin §cis enabled!");
			}
		}

		if(joinad == true){
			if(plugin.debug == true){
				System.out.println("CMS | Debug >> Join.java ~ onJoin(), joinad = true");
			}
			// When disableadbypermission is true, only players without the noads permission see the
			// message. Otherwise every player sees it.
			if(disableadbypermission == true){
				if(plugin.debug == true){
					System.out.println("CMS | Debug >> Join.java ~ onJoin(), dadop = true");
				}
				if(!p.hasPermission("changemyskin.noads.join")){
					if(plugin.debug == true){
						System.out.println("CMS | Debug >> Join.java ~ onJoin(), meh no perms for removing ads harhar");
					}
					p.sendMessage(plugin.prefix + "§aThis plugin is developed by §bSampleCrafter");
					p.sendMessage(plugin.prefix + "§aSite:§b http://plugin-site.example/ChangeMySkin");
				}
			}else{
				if(plugin.debug == true){
					System.out.println("CMS | Debug >> Join.java ~ onJoin(), meh not removing ads harhar");
				}
				p.sendMessage(plugin.prefix + "§aThis plugin is developed by §bSampleCrafter");
				p.sendMessage(plugin.prefix + "§aSite:§b http://plugin-site.example/ChangeMySkin");
			}
		}
		// Both the setting and the permission are needed; an empty Skins list makes chooseRandom
		// throw here.
		if(randomskinonjoin == true){
			if(p.hasPermission("changemyskin.randomskinonjoin")){
				if(plugin.debug == true){
					System.out.println("CMS | Debug >> Join.java ~ onJoin(), rndm skin on join, well!");
				}
				String name = plugin.chooseRandom();
				plugin.changeSkin((CraftPlayer)p, name);
			}
		}
	}

	/**
	 * Copied when the listener is built, so onEnable must set ChangeMySkin.plugin before
	 * registering it.
	 */
	ChangeMySkin plugin = ChangeMySkin.plugin;
}
