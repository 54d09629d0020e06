// Stand-in for the Bukkit API of the Minecraft server, not the real thing.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {

	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.server.out.println("["+name+"] "+message);
	}
}
