/*
 * Runs a Bukkit plugin that gives a player the skin of another account: the textures property of
 * that account's profile is copied into the player's own profile, and the player is then hidden
 * from every online client and shown again so the new skin is drawn. onEnable writes a default
 * skins.yml, loads config.yml, publishes the instance in the static plugin field and registers the
 * commands and listeners, which then call back into chooseRandom and changeSkin. changeSkin keeps
 * the player's health and location in two maps until a task two ticks later restores them. While
 * it forces a respawn, it lists the player in players so DeathEvent hides the death message.
 */
package de.GalnoNor.ChangeMySkin;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_9_R1.EntityPlayer;
import net.minecraft.server.v1_9_R1.Packet;
import net.minecraft.server.v1_9_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_9_R1.PacketPlayOutPlayerInfo;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class ChangeMySkin extends JavaPlugin implements Listener {


	/**
	 * Names of players whose skin is being changed right now, read by DeathEvent; each entry is
	 * added and removed within a single changeSkin call.
	 */
	public ArrayList<String> players = new ArrayList<String>();
	public File file = new File("plugins/ChangeMySkin", "skins.yml");
	/**
	 * Loaded when the instance is built, so if skins.yml is missing this starts as an empty
	 * configuration that loadSkinConfig fills and saves.
	 */
	public FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	/**
	 * Set in onEnable before the listeners and executors are built, because each of them copies
	 * this value into its own field when it is created.
	 */
	public static ChangeMySkin plugin;
	/**
	 * Health and location saved by changeSkin, keyed by player and read back by its delayed task;
	 * both maps are created at the end of onEnable, so changeSkin must not run before that.
	 */
	private HashMap<CraftPlayer, Double> health;
	private HashMap<CraftPlayer, Location> loc;
	public String prefix;
	public boolean debug;
	/**
	 * Default skin names written to skins.yml on the first run.
	 */
	public ArrayList<String> names = new ArrayList<String>();


	public void onDisable() {
	}


	public void onEnable() {
		// debug is read from the config only further down, so on a fresh instance the debug lines
		// in loadSkinConfig and loadConfig print nothing.
		loadSkinConfig();
		// On the first run loadSkinConfig has already enabled the plugin again, inside this call.
		if(plugin == this){
			return;
		}
		loadConfig();
		// Turns & into § so colour codes written in the config work; the key must be present,
		// because a null string would fail at replace.
		prefix = getConfig().getString("settings.prefix").replace("&", "§");
		plugin = this;
		debug = getConfig().getBoolean("settings.debug");
		if(debug == true){
			System.out.println("|\t\t\t\t|");
			System.out.println("|\tDebug mode is enabled\t|");
			System.out.println("|\t\t\t\t|");
			System.out.println("CMS | Debug >> GameProfileBuilder.java ~ ERROR, not debugging this!");
			System.out.println("CMS | Debug >> UUIDFetcher.java ~ ERROR, not debugging this!");
		}
		getCommand("changemyskin").setExecutor(new cmd_changemyskin());
		getCommand("skin").setExecutor(new cmd_skin());
		Bukkit.getPluginManager().registerEvents(this, this);
		Bukkit.getPluginManager().registerEvents(new DeathEvent(), this);
		Bukkit.getPluginManager().registerEvents(new Join(), this);
		this.health = new HashMap<CraftPlayer, Double>();
		this.loc = new HashMap<CraftPlayer, Location>();
	}


	public void loadSkinConfig(){
		if(!file.exists()){
			if(debug == true){
				System.out.println("CMS | Debug >> ChangeMySkin.java ~ loadSkinConfig(), file does not exist");
			}
			names.add("SampleCrafter");
			names.add("DemoSkinTwo");
			names.add("DemoSkinThree");
			cfg.options().header("ChangeMySkin Skin list for the '/skin random' command. Plugin by SampleCrafter");
			cfg.set("Skins", names);
			try {
				if(debug == true){
					System.out.println("CMS | Debug >> ChangeMySkin.java ~ loadSkinConfig(), trying to save config");
				}
				cfg.save(file);
				// Disabling and then enabling runs onEnable a second time, and with the file now
				// present that inner call does the full setup.
				Bukkit.getPluginManager().disablePlugin(this);
				Bukkit.getPluginManager().enablePlugin(this);
			}catch (IOException e) {
				if(debug == true){
					System.out.println("CMS | Debug >> ChangeMySkin.java ~ loadSkinConfig(), error while saving config");
				}
				e.printStackTrace();
			}
		}else{
			if(debug == true){
				System.out.println("CMS | Debug >> ChangeMySkin.java ~ loadSkinConfig(), file dois exist");
			}
		}
	}


	public String chooseRandom(){

		if(debug == true){
			System.out.println("CMS | Debug >> ChangeMySkin.java ~ chooseRandom(), choosing..");
		}

		List<String> list = cfg.getStringList("Skins");
		// Picks an index from 0 to size-1, e.g. with three names nextInt(3) gives 0, 1 or 2; an
		// empty Skins list makes nextInt throw.
		return list.get(new Random().nextInt(list.size()));
	}



	public void loadConfig(){
		if(debug == true){
			System.out.println("CMS | Debug >> ChangeMySkin.java ~ loadConfig(), loading config");
		}
		getConfig().options().copyDefaults(true);
		saveConfig();
	}


	public void changeSkin(final CraftPlayer p, String nameFromPlayer){

		GameProfile skingp = p.getProfile();
		// players in this list get no death message while they are respawned
		players.add(p.getName());

		try{
			if(debug == true){
				System.out.println("CMS | Debug >> ChangeMySkin.java ~ changeSkin(), get UUID from player");
			}
			// An unknown name, an unreachable service or any other failure shows the message below.
			skingp = GameProfileBuilder.fetch(UUIDFetcher.getUUID(nameFromPlayer));
		}catch (Exception e1){
			if(debug == true){
				System.out.println("CMS | Debug >> ChangeMySkin.java ~ changeSkin(), could not get UUID from player");
			}
			String skinnotloaded = getConfig().getString("messages.skinnotloaded");
			skinnotloaded = skinnotloaded.replace("&", "§");
			skinnotloaded = skinnotloaded.replace("%PLAYER%", nameFromPlayer);
			p.sendMessage(prefix + skinnotloaded);
			e1.printStackTrace();
			players.remove(p.getName());
			return;
		}

		// Only the textures property is copied, so the player keeps their own name and UUID; the
		// old entries are removed first so only the fetched textures remain.
		Collection<Property> props = skingp.getProperties().get("textures");
		p.getProfile().getProperties().removeAll("textures");
		p.getProfile().getProperties().putAll("textures", props);
		String gotnewskin = getConfig().getString("messages.gotnewskin");
		gotnewskin = gotnewskin.replace("&", "§");
		gotnewskin = gotnewskin.replace("%PLAYER%", nameFromPlayer);
		p.sendMessage(prefix + gotnewskin);

		// Saved before the respawn below moves the player, and read back by the delayed task.
		loc.put(p, p.getLocation().add(0.0D, 1.0D, 0.0D));
		health.put(p, p.getHealth());

		// First half of a hide-and-show cycle sent to every client, the player's own included; the
		// delayed task sends the matching ADD_PLAYER and spawn packets built from the changed
		// profile.
		PacketPlayOutEntityDestroy destroy = new PacketPlayOutEntityDestroy(new int[]{p.getEntityId()});
		sendPacket(destroy);
		PacketPlayOutPlayerInfo tabremove = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[]{p.getHandle()});
		sendPacket(tabremove);

		boolean respawnplayeronskinchange = getConfig().getBoolean("settings.respawnplayeronskinchange");
		if(respawnplayeronskinchange == true){
			if(debug == true){
				System.out.println("CMS | Debug >> ChangeMySkin.java ~ changeSkin(), respawning player");
			}
			// Health 0 kills the player while the name is still in players, so DeathEvent clears
			// the message; respawn then skips the death screen.
			p.setHealth(0.0D);
			p.spigot().respawn();
		}else if(respawnplayeronskinchange == false){
			if(debug == true){
				System.out.println("CMS | Debug >> ChangeMySkin.java ~ changeSkin(), not respawning player");
			}
		}else{
			if(debug == true){
				System.out.println("CMS | Debug >> ChangeMySkin.java ~ changeSkin(), i don't know why, but respawning player");
			}
			p.setHealth(0.0D);
			p.spigot().respawn();
		}
		final String soundname = getConfig().getString("sounds.changeskin");
		// Removed before the task runs, so only the death caused above is silenced.
		players.remove(p.getName());
		// restore the player and show the new skin to everyone a few ticks later
		new BukkitRunnable(){
			public void run(){
				if(debug == true){
					System.out.println("CMS | Debug >> ChangeMySkin.java ~ changeSkin(), runnable: update skin for all players");
				}
				// Undoes the kill and the move to the respawn point, using the values saved before
				// them.
				p.setHealth(health.get(p));
				p.teleport(loc.get(p));
				playSound(p, p.getLocation(), soundname);
				PacketPlayOutPlayerInfo tabadd = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{p.getHandle()});
				sendPacket(tabadd);
				PacketPlayOutNamedEntitySpawn spawn = new PacketPlayOutNamedEntitySpawn(p.getHandle());
				for(Player all : Bukkit.getOnlinePlayers()){
					// The player's own client gets no spawn packet for itself; every other client
					// sees the entity again.
					if(!all.getName().equals(p.getName())){
						((CraftPlayer)all).getHandle().playerConnection.sendPacket(spawn);
					}
				}
			}
		}.runTaskLater(this, 2L);
	}


	public void sendPacket(Packet packet){
		// Sends to every online player, the changing player included.
		for(Player all : Bukkit.getOnlinePlayers()){
			if(debug == true){
				System.out.println("CMS | Debug >> ChangeMySkin.java ~ changeSkin(), sending packets..");
			}
			((CraftPlayer)all).getHandle().playerConnection.sendPacket(packet);
		}
	}


	/**
	 * location and soundname are only logged. The sound is always ENTITY_PLAYER_LEVELUP, played at
	 * the player's own location.
	 */
	public void playSound(Player player, Location location, String soundname){
		System.out.println("ChangeMySkin - PlaySound | >> §8§l[INFO]:§r Player: " +player.getName() +", Location: " +location +", soundinteger: " +soundname);
		if(debug == true){
			// In debug mode every call also sends this chat note to the player.
			player.sendMessage("§rCMS | §cError §r>> §cSee the log file for more informations! (no fatal error, will be fixed, hopefully, in the next update of ChangeMySkin)");
			System.out.println("CMS | Debug >> ChangeMySkin.java ~ changeSkin(), just playing the sound 'ENTITY_PLAYER_LEVELUP', other sounds will be added soon!");
		}
		player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0F, 1.0F);
		System.out.println("CMS | Error >> Just the sound 'ENTITY_PLAYER_LEVELUP' is available! Other will be added soon!");
	}
}
