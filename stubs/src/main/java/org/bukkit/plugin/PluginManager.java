// Stand-in for the Bukkit API of the Minecraft server, not the real thing.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);
}
