/*
 * Clan record that is also an event listener: the constructor registers each instance, so every
 * clan receives every chat and move event and acts only for players in its own members list. A
 * member listed in Cmds.chat has chat turned into clan chat, and a member listed in Cmds.delay who
 * changes block is taken out of Cmds.delay and told the teleport is cancelled.
 */
package info.Melvovik.Clans;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class Teams implements Listener {

	String name;
	String owner;
	String hq;
	String rally;
	String currentRequest = "";
	List<String> members;
	List<String> moderators;
	List<String> allies;
	
	Teams() {
		Bukkit.getPluginManager().registerEvents(this, Core.plugin);
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		String player = event.getPlayer().getName();
		if (members.contains(player) && Cmds.chat.contains(player)) {
			//clan chat: only the members read it
			event.setCancelled(true);
			Cmds.msgT(this, "§3[Clan] "+player+": §f"+event.getMessage());
		}
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		Location from = event.getFrom();
		Location to = event.getTo();
		if (members.contains(player.getName()) && Cmds.delay.contains(player.getName())) {
			// Whole block coordinates are compared, so turning or small steps keep the teleport: 0
			// to 0.5 stays in block 0, while 0 to 1 cancels.
			if (from.getBlockX()!=to.getBlockX() || from.getBlockY()!=to.getBlockY() || from.getBlockZ()!=to.getBlockZ()) {
				Cmds.delay.remove(player.getName());
				player.sendMessage(Core.prefix+"Teleport cancelled, you moved!");
			}
		}
	}
}
