// Stand-in for the Bukkit API of the Minecraft server, not the real thing.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import stubs.Server;

public class Bukkit {

	public static Server server;

	public static BukkitScheduler getScheduler() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server;
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return () -> server.players.containsKey(name);
	}

	public static Player getPlayer(String name) {
		return server.players.get(name);
	}

	public static World getWorld(String name) {
		return () -> name;
	}
}
