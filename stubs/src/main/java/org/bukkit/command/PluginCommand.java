// Stand-in for the Bukkit API of the Minecraft server, not the real thing.
package org.bukkit.command;

public class PluginCommand extends Command {

	public CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
