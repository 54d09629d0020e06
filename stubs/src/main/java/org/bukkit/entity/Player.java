// Stand-in for the Bukkit API of the Minecraft server, not the real thing.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	public Location location;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location to) {
		location = to;
		Bukkit.server.out.println(getName()+" teleported to "+to.getWorld().getName()+" "+to.getBlockX()+" "+to.getBlockY()+" "+to.getBlockZ());
	}
}
