// Stand-in for the Bukkit API: loads and enables plug-ins, and hands them commands and events.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Map<String, Command> commands = new HashMap<String, Command>(); // by name and alias
	private final List<Object[]> handlers = new ArrayList<Object[]>(); // plugin, listener, method

	/** Reads plugin.yml from the loader, creates the class named by main and enables it. */
	public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
		Map<String, Object> yaml = (Map<String, Object>) new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yaml.get("main")).newInstance();
		plugin.init(new PluginDescriptionFile(yaml));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yaml.get("commands");
		for (Map.Entry<String, Map<String, Object>> c : declared.entrySet()) {
			Command command = new Command((String) c.getValue().get("usage"));
			plugin.commands.put(c.getKey(), command);
			commands.put(c.getKey(), command);
			for (String alias : (List<String>) c.getValue().getOrDefault("aliases", new ArrayList<String>())) {
				commands.put(alias, command);
			}
		}
		enablePlugin(plugin);
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugin.onEnable();
	}

	public void disablePlugin(JavaPlugin plugin) {
		handlers.removeIf(handler -> handler[0] == plugin);
		plugin.onDisable();
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Only public methods count here. Bukkit also registers the listener class's own
		// non-public @EventHandler methods.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] { plugin, listener, method });
			}
		}
	}

	/** Hands the event to every handler of its type; one that throws is logged and the rest go on. */
	public void callEvent(Object event) {
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method method = (Method) handler[2];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[1], event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Runs a command line typed without its slash; false from the executor shows the usage. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.usage.replace("<command>", words[0]));
			}
		} catch (Exception e) {
			sender.sendMessage("An internal error occurred while performing this command");
			e.printStackTrace();
		}
	}
}
