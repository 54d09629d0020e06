// Stand-in for the Bukkit API of the Minecraft server, not the real thing.
package org.bukkit.event;

import org.bukkit.Bukkit;

public class HandlerList {

	public static void unregisterAll(Listener listener) {
		Bukkit.server.listeners.remove(listener);
	}
}
