/*
 * Handles /changemyskin for players with its permission: with no argument it shows help, reload
 * only replies that reloading is not available yet, and info lists the name, authors, version and
 * website from the plugin description.
 */
package de.GalnoNor.ChangeMySkin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cmd_changemyskin
implements CommandExecutor
{
  public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args)
  {
    // Console senders and players without the permission get no reply at all.
    if (cs instanceof Player) {
      Player p = (Player)cs;
      if (p.hasPermission("changemyskin.command.changemyskin"))
      {
        if (args.length == 0)
        {
          p.sendMessage(plugin.prefix + "§bHelp:");
          p.sendMessage("§c/cms reload §aReloads the plugin");
          p.sendMessage("§c/cms info §aPlugin Info for ChangeMySkin");
          if(plugin.debug == true){
          	System.out.println("CMS | Debug >> cmd_changemyskin.java ~ onCommand(), hmm. Try again later..");
          }
        }
        else if (args.length == 1)
        {
          // Any single argument other than reload or info is ignored without a message.
          if (args[0].equalsIgnoreCase("reload"))
          {
            p.sendMessage("§cNot available yet! To reload type §r/reload §cor restart your server.");
           if(plugin.debug == true){
           	System.out.println("CMS | Debug >> cmd_changemyskin.java ~ onCommand(), reloading not available? What a shame!");
           }
          }
          else if (args[0].equalsIgnoreCase("info"))
          {
            p.sendMessage("§aName: §r" + plugin.getDescription().getName());
            p.sendMessage("§aAuthor: §r" + plugin.getDescription().getAuthors());
            p.sendMessage("§aVersion: §r" + plugin.getDescription().getVersion());
            p.sendMessage("§aWebsite: §r" + plugin.getDescription().getWebsite());
            if(plugin.debug == true){
            	System.out.println("CMS | Debug >> cmd_changemyskin.java ~ onCommand(), info?! Do you want a info?");
            }
          }
        }
        else
        {
          p.sendMessage("§cToo many arguments!");
          if(plugin.debug == true){
          	System.out.println("CMS | Debug >> cmd_changemyskin.java ~ onCommand(), too many arguments? What are you doing?");
          }
        }
        
      }
    }
    // Returning true in every case stops Bukkit from printing the usage text from plugin.yml.
    return true;
  }
  

  /**
   * Read when onEnable builds the executor, which happens after the static field is set.
   */
  ChangeMySkin plugin = ChangeMySkin.plugin;
}
