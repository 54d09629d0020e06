// Stand-in for the Bukkit API of the Minecraft server, not the real thing.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long ticks);
}
