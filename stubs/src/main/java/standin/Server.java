// Stand-in for a Spigot 1.9 server: enables each jar in plugins/, then lets 20 ticks pass after each
// line of standard input: "join NAME [op]", "NAME /COMMAND ARGS", "/COMMAND ARGS" (the console), "kill NAME".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;

public class Server {
	public final PluginManager pluginManager = new PluginManager();
	public final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	public final CommandSender console = new CommandSender("console");
	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private long tick;

	public Server() {
		Bukkit.server = this;
	}

	public CraftPlayer join(String name, boolean op) {
		CraftPlayer player = new CraftPlayer(name, op, players.size() + 1);
		players.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void schedule(Runnable task, long delay) {
		// Keying by the Runnable means scheduling the same one twice keeps only the later time,
		// unlike Bukkit, where each scheduling call makes a separate task.
		tasks.put(task, tick + delay);
	}

	/** Lets ticks pass, running each task whose time has come. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			// Ticks advance only through these calls, not in real time as on a Spigot server.
			tick++;
			for (Runnable task : new ArrayList<Runnable>(tasks.keySet())) {
				if (tasks.get(task) <= tick) {
					tasks.remove(task);
					task.run();
				}
			}
		}
	}

	public void type(String line) {
		String[] words = line.trim().split(" +");
		if (line.startsWith("/")) {
			pluginManager.dispatch(console, line.substring(1));
		} else if (words[0].equals("join")) {
			join(words[1], words.length > 2 && words[2].equals("op"));
		} else if (words[0].equals("kill")) {
			players.get(words[1]).setHealth(0);
		} else {
			pluginManager.dispatch(players.get(words[0]), line.substring(line.indexOf('/') + 1));
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		File[] jars = new File("plugins").listFiles();
		for (File jar : jars == null ? new File[0] : jars) {
			if (jar.getName().endsWith(".jar")) {
				server.pluginManager.loadPlugin(new URLClassLoader(new URL[] { jar.toURI().toURL() }));
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.type(line);
				server.tick(20);
			} catch (RuntimeException e) {
				System.out.println("? " + line + ": " + e);
			}
		}
	}
}
