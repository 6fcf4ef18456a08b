/*
 * Handles /skin for players: with one argument it resets the skin, picks a random one from
 * skins.yml, or copies the skin of the named account, each through changeSkin and each behind its
 * own permission.
 */
package de.GalnoNor.ChangeMySkin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class cmd_skin
implements CommandExecutor
{
  public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args)
  {
    
    if (cs instanceof Player)
    {
      Player p = (Player)cs;
      // Without the base permission, the bare command gets no reply.
      if (args.length == 0)
      {
        if (p.hasPermission("changemyskin.command.skin"))
        {
          p.sendMessage(plugin.prefix + "§cUsage: /skin <name|reset|random>");
           if(plugin.debug == true){
           	System.out.println("CMS | Debug >> cmd_skin.java ~ onCommand(), skin? Do you want a new skin?");
           }
        }
      }
      else if (args.length == 1)
      {
        // reset and random are tested first, ignoring case, so an account with either of those
        // names cannot be chosen by name.
        if (args[0].equalsIgnoreCase("reset"))
        {
          if (p.hasPermission("changemyskin.command.skin.reset"))
          {
            
              if(plugin.debug == true){
            	System.out.println("CMS | Debug >> cmd_skin.java ~ onCommand(), ohh you look great v1");
              }
              // Fetching the profile for the sender's own name brings back that account's textures
              // and undoes any earlier change.
              plugin.changeSkin((CraftPlayer)p, p.getName());
            
          }
          else
          {
            p.sendMessage(plugin.prefix + "§cYou don't have permission to execute this command!");
          }
        }
        else if (args[0].equalsIgnoreCase("random"))
        {
          if (p.hasPermission("changemyskin.command.skin.random"))
          {
          	String name = plugin.chooseRandom();
            plugin.changeSkin((CraftPlayer)p, name);
            if(plugin.debug == true){
            	System.out.println("CMS | Debug >> cmd_skin.java ~ onCommand(), ohh you look great v2");
            }
          }
          else
          {
            p.sendMessage(plugin.prefix + "§cYou don't have permission to execute this command!");
          }
        }
        else if (p.hasPermission("changemyskin.command.skin"))
        {
          // Any other word is taken as an account name; if it cannot be resolved, changeSkin sends
          // the skinnotloaded message.
          String name = args[0];
          plugin.changeSkin((CraftPlayer)p, name);
          if(plugin.debug == true){
           	System.out.println("CMS | Debug >> cmd_skin.java ~ onCommand(), ohh you look great v3");
          }
          
        }
        else
        {
          p.sendMessage(plugin.prefix + "§cYou don't have permission to execute this command!");
        }
      }
      else
      {
        p.sendMessage(plugin.prefix + "§cToo many arguments!");
      }
    }
    else{
      // Console and other non-player senders end here, since changeSkin needs a CraftPlayer.
      cs.sendMessage("§cYou are not a Player. Try again as a Player! If this is in error please contact the developer<s>");
      
       if(plugin.debug == true){
       	System.out.println("CMS | Debug >> cmd_skin.java ~ onCommand(), not a player? What a shame!");
       }
    }
    // Returning true in every case stops Bukkit from printing the usage text.
    return true;
  }
  
  ChangeMySkin plugin = ChangeMySkin.plugin;
}
