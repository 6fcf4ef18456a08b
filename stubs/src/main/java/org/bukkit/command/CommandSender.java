// Stand-in for the Bukkit API: whatever reaches a sender is printed with its name and kept in received.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
	private final String name;
	public final List<String> received = new ArrayList<String>();

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		receive(message);
	}

	public void receive(String what) {
		System.out.println("[" + name + "] " + what);
		received.add(what);
	}
}
