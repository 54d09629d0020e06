// Stand-in for the Bukkit API of the Minecraft server, not the real thing.
package org.bukkit;

public interface OfflinePlayer {
	boolean isOnline();
}
