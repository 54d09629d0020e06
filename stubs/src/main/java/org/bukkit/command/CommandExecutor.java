// Stand-in for the Bukkit API of the Minecraft server, not the real thing.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
