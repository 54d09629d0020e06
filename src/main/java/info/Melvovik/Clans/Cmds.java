/*
 * Handles the clan command: onCommand picks a branch from the argument count and first argument,
 * then reads and changes the Teams objects in Core.teams, a map keyed by clan name. No
 * player-to-clan index exists, so helpers such as hasTeam, getT, isOwner, hasHq and loadRally each
 * scan every team's lists for a name. Only create, leave, sethq, setrally and disbanding write to
 * the plugin config; add, kick, mod, relation, accept and the chat toggle change in-memory state
 * only. Teleports go through delayTp, which moves the player only if their name is still in the
 * static delay set when the task fires.
 */
package info.Melvovik.Clans;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * Holds no per-instance state; every helper is static and works on Core.teams, so other classes
 * can call them without an executor instance.
 */
public class Cmds implements CommandExecutor{

	/**
	 * Names of players with a pending delayed teleport; delayTp adds a name and its task removes
	 * it after teleporting, so removing a name before the task fires stops that teleport.
	 */
	static HashSet<String> delay = new HashSet<String>();
	/**
	 * These three messages are joined once, when the class is initialized, so they keep the
	 * Core.prefix value of that moment.
	 */
	static String noteam = (Core.prefix+"You don't have a clan");
	static String hasteam = (Core.prefix+"You are in a clan");
	static String noperms = (Core.prefix+"You don't have enough authority");
	/**
	 * Names of players who switched on clan chat; the toggle removes a name that is already
	 * present, so each name appears at most once.
	 */
	static List<String> chat = new ArrayList<String>();
	
	/**
	 * Always returns true, so Bukkit never shows the usage text from the plugin description; a
	 * call with more than two arguments matches no branch and gets no reply.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (args.length==0) {
			usage(sender);
		}else if (args.length==1) {
			
			
			if (args[0].equalsIgnoreCase("leave")) {
				if (hasTeam(sender.getName())) {
					
					// A non-owner just leaves, and because the members are messaged before
					// removePlayer runs, the leaving player also gets the notice if online. An
					// owner leaving disbands the clan through deleteTeam; isOwner is true for the
					// owner of any clan.
					if (!isOwner(sender)) {
						
						//notify the members
						for (String user : getT(sender.getName()).members) {
							
							msg(user, Core.prefix+sender.getName()+" left the Clan!");
						}
						
						removePlayer(sender);
						return true;
					}
					
					//delete the team!
					Cmds.deleteTeam(sender);
					
					sender.sendMessage(Core.prefix+"Clan deleted!");
				}else {
					sender.sendMessage(noteam);
				}
				
				
				
				
				
				
			}else if (args[0].equalsIgnoreCase("hq")) {
				if (hasTeam(sender.getName())) {
					if (hasHq(sender)) {
						sender.sendMessage(Core.prefix+"Please wait 5 seconds, don't move.");
						// getP casts the sender to Player, so hq and rally work only for players.
						// getP runs before loadHq, which parses the stored "world,x,y,z,pitch,yaw"
						// string.
						delayTp(getP(sender), loadHq(sender));
					}else {
						sender.sendMessage(Core.prefix+"No hq found");
					}
				}else {
					sender.sendMessage(noteam);
				}
			}else if (args[0].equalsIgnoreCase("rally")) {
				if (hasTeam(sender.getName())) {
					if (hasRally(sender)) {
						sender.sendMessage(Core.prefix+"Please wait 5 seconds, don't move.");
						delayTp(getP(sender), loadRally(sender));
					}else {
						sender.sendMessage(Core.prefix+"No Rally found");
					}
				}else {
					sender.sendMessage(noteam);
				}
			}else if (args[0].equalsIgnoreCase("chat")) {
				if (hasTeam(sender.getName())) {
					// The same command switches clan chat on or off depending on whether the name
					// is already in the list.
					if (chat.contains(sender.getName())) {
						chat.remove(sender.getName());
						sender.sendMessage(Core.prefix+"Chat diactivated");
					}else {
						chat.add(sender.getName());
						sender.sendMessage(Core.prefix+"Chat activated");
					}
				}else {
					sender.sendMessage(noteam);
				}
			}else if (args[0].equalsIgnoreCase("sethq")) {
				if (hasTeam(sender.getName())) {
					Teams team = getT(sender);
					
					if (isOwner(sender) || isModerator(sender, team)) {
						Location l = getP(sender).getLocation();
						// Block coordinates drop the fraction while pitch and yaw keep it: a
						// player at x 10.7, y 64, z -5.2 with pitch 0 and yaw 90 in world "world"
						// gives "world,10,64,-6,0.0,90.0", since getBlockZ floors -5.2 to -6. Only
						// the hq key is rewritten in config.
						String newLoc = l.getWorld().getName()+","+l.getBlockX()+","+l.getBlockY()+","+l.getBlockZ()+","+l.getPitch()+","+l.getYaw();
						getT(sender).hq = newLoc;
						
						Core.plugin.getConfig().set(getT(sender).name+".hq", newLoc);
						Core.plugin.saveConfig();
						
						sender.sendMessage(Core.prefix+"Hq was set!");
					}else {
						sender.sendMessage(noperms);
					}
				}else {
					sender.sendMessage(noteam);
				}
			}else if (args[0].equalsIgnoreCase("setrally")) {
				if (hasTeam(sender.getName())) {
					Teams team = getT(sender);
					
					if (isOwner(sender) || isModerator(sender, team)) {
						Location l = getP(sender).getLocation();
						// Same format as the hq string, so loc can parse both; only the rally key
						// is rewritten.
						String newLoc = l.getWorld().getName()+","+l.getBlockX()+","+l.getBlockY()+","+l.getBlockZ()+","+l.getPitch()+","+l.getYaw();
						getT(sender).rally = newLoc;
						
						Core.plugin.getConfig().set(getT(sender).name+".rally", newLoc);
						Core.plugin.saveConfig();
						
						sender.sendMessage(Core.prefix+"Rally was set!");
					}else {
						sender.sendMessage(noperms);
					}
				}else {
					sender.sendMessage(noteam);
				}
			}else if (args[0].equalsIgnoreCase("info")) {
				if (hasTeam(sender.getName())) {
					displayInfo(sender, getT(sender));
				}else {
					sender.sendMessage(noteam);
				}
			}else if (args[0].equalsIgnoreCase("accept")) {
				if (hasTeam(sender.getName())) {
					
					Teams team = getT(sender);
					
					if (isOwner(sender) || isModerator(sender, team)) {
						// currentRequest holds the name of the one clan that asked to ally, and ""
						// means none. Accepting adds each clan to the other's allies and then
						// clears the request.
						if (!team.currentRequest.equals("")) {
							if (Core.teams.containsKey(team.currentRequest)) {
								
								//save the result to allies
								team.allies.add(team.currentRequest);
								
								Teams accepted = Core.teams.get(team.currentRequest);
								msgT(accepted, Core.prefix+team.name+" accepted your allies request");
								
								accepted.allies.add(team.name);
								
								team.currentRequest = "";
								
							}else {
								
								sender.sendMessage(Core.prefix+"The clan that you are trying to accept no longer exists");
								
							}
						}else {
							
							sender.sendMessage(Core.prefix+"There is no one left to accept!");
							
						}
					}else {
						sender.sendMessage(noperms);
					}
					
				}else {
					sender.sendMessage(noteam);
				}
			}else {
				usage(sender);
			}
		}else if (args.length==2) {
			if (args[0].equalsIgnoreCase("info")) {
				String searchFor = args[1];
				// Lookup uses the exact map key, so the case must match the name given at
				// creation.
				if (Core.teams.containsKey(searchFor)) {
					displayInfo(sender, Core.teams.get(searchFor));
				}else {
					sender.sendMessage(Core.prefix+"Clan not found");
				}
			}else if (args[0].equalsIgnoreCase("add")) {
				if (hasTeam(sender.getName())) {
					
					Teams team = getT(sender);
					
					if (isOwner(sender) || isModerator(sender, team)) {
						// Checks run in this order: name length, member limit, allowed characters,
						// membership here, then membership in any clan. With maxmembers 10 and 10
						// members the reply is "You have 10/10 members already". The player joins
						// at once, with no acceptance step.
						if (args[1].length()<=16) {
							//check the member limit
							if (team.members.size()>=Core.maxmembers) {
								sender.sendMessage(Core.prefix+"You have "+team.members.size()+"/"+Core.maxmembers+" members already");
								return true;
							}
							
							//check if chars are valid
							if (args[1].matches("^[a-zA-Z0-9_]*$")) {
								
								
								if (!isMember(args[1], team)) {
									//check if this player already has a team
									if (!hasTeam(args[1])) {
										team.members.add(args[1]);
										sender.sendMessage(Core.prefix+"Player is now part of the clan!");
										msg(args[1],Core.prefix+sender.getName()+" added you to its clan!");
										return true;
									}else {
										sender.sendMessage(Core.prefix+"That player already has clan");
									}
								}else {
									sender.sendMessage(Core.prefix+"That player is already in your clan");
								}
							}else {
								sender.sendMessage(Core.prefix+"Invalid characters, allowed: a-z A-Z _ 0-9");
							}
						}else {
							sender.sendMessage(Core.prefix+"Minecraft usernames are not longer than 16 characters");
						}
					}else {
						sender.sendMessage(noperms);
					}
				}else {
					sender.sendMessage(noteam);
				}
			}else if (args[0].equalsIgnoreCase("kick")) {
				if (hasTeam(sender.getName())) {
					Teams team = getT(sender);
					if (isOwner(sender) || isModerator(sender, team)) {
						// The sender may not kick themselves, and a sender who owns no clan may
						// not kick a moderator; an owner may kick anyone else.
						if (!sender.getName().equalsIgnoreCase(args[1]) && (isOwner(sender) || !team.moderators.contains(args[1]))) {
							// Removing a member also drops any moderator role. The second check
							// covers a name that is on the moderators list without being a member.
							if (team.members.contains(args[1])) {
								team.members.remove(args[1]);
								team.moderators.remove(args[1]);
								sender.sendMessage(Core.prefix+"Player kicked!");
								msg(args[1], Core.prefix+"You were kicked from the clan");
							}
							if (team.moderators.contains(args[1])) {
								team.moderators.remove(args[1]);
								sender.sendMessage(Core.prefix+"Player kicked!");
								msg(args[1], Core.prefix+"You were kicked from the clan");
							}
						}else {
							sender.sendMessage(Core.prefix+"Nope!");
							return true;
						}
					}
				}else {
					sender.sendMessage(noteam);
				}
			}else if (args[0].equalsIgnoreCase("mod")) {
				if (hasTeam(sender.getName())) {
					Teams team = getT(sender.getName());
					// Only an owner can toggle: a moderator is demoted and any other member
					// promoted. createT puts the owner on the moderators list, so running this on
					// oneself demotes the owner.
					if (isOwner(sender)) {
						if (isMember(args[1], team)) {
							if (team.moderators.contains(args[1])) {
								team.moderators.remove(args[1]);
								sender.sendMessage(Core.prefix+"Demoted!");
								msg(args[1], Core.prefix+"You have been demoted!");
							}else {
								team.moderators.add(args[1]);
								sender.sendMessage(Core.prefix+"Promoted!");
								msg(args[1], Core.prefix+"You have been promoted to Moderator!");
							}
						}else {
							sender.sendMessage(Core.prefix+"This player doesn't belong to your clan");
						}
					}else {
						sender.sendMessage(noperms);
					}
				}else {
					sender.sendMessage(noteam);
				}
			}else if (args[0].equalsIgnoreCase("relation")) {
				if (hasTeam(sender.getName())) {
					Teams team = getT(sender.getName());
					if (isOwner(sender) || isModerator(sender, team)) {
						if (isMember(sender.getName(), team)) {
							// If the named clan is already an ally, both drop each other and a
							// pending request from this clan is cleared. Otherwise a request is
							// stored on the target, replacing any earlier one, so a clan holds one
							// pending request at a time until /clan accept.
							if (team.allies.contains(args[1])) {
								//remove from allies if the relation already exists
								team.allies.remove(args[1]);
								Core.teams.get(args[1]).allies.remove(team.name);
								sender.sendMessage(Core.prefix+"They are no longer allies!");
								//inform the team
								msgT(Core.teams.get(args[1]), Core.prefix+team.name+" are no longer your allies");
								
								if (Core.teams.get(args[1]).currentRequest.equals(team.name)) {
									//remove the request
									Core.teams.get(args[1]).currentRequest = "";
								}
								
							}else {
								//check if team does exist
								if (Core.teams.containsKey(args[1])) {
									//inform player
									sender.sendMessage(Core.prefix+"Your request to ally has been sent");
									//inform team
									msgT(Core.teams.get(args[1]), Core.prefix+team.name+" are requesting to be your allies, /team accept, to accept this request");
									//save the current request
									Core.teams.get(args[1]).currentRequest = team.name;
								}else {
									sender.sendMessage(Core.prefix+"That team doesn't exist");
								}
							}
						}else {
							sender.sendMessage(Core.prefix+"This player doesn't belong to your clan");
						}
					}else {
						sender.sendMessage(noperms);
					}
				}else {
					sender.sendMessage(noteam);
				}
			}else if (args[0].equalsIgnoreCase("create")) {
				if (hasTeam(sender.getName())==false) {
					
					//check for invalid names
					if (args[1].matches("^[a-zA-Z0-9_]*$")) {
						
						// The name must be shorter than Core.taglength: with taglength 5, "ABCD"
						// passes and "ABCDE" is refused. The duplicate and blacklist checks ignore
						// case, while the map key keeps the exact spelling.
						if (args[1].length()<Core.taglength) {
							
							for (Teams team : Core.teams.values()) {
								if (team.name.equalsIgnoreCase(args[1])) {
									sender.sendMessage(Core.prefix+"That clan already exists");
									return true;
								}
							}
							
							
							if (isBlackListed(args[1])) {
								sender.sendMessage(Core.prefix+"That clan name cannot be used");
								return true;
							}
							
							Cmds.createT(sender, args[1]);
							
							sender.sendMessage(Core.prefix+"Clan Created!");
							
						}else {
							sender.sendMessage(Core.prefix+"Hey!, what about something smaller?");
						}
					}else {
						sender.sendMessage(Core.prefix+"Invalid characters, allowed: a-z A-Z _ 0-9");
					}
					
					
					
				}else {
					sender.sendMessage(hasteam);
				}
			}else {
				usage(sender);
			}
			
		}
		return true;
		
		
		
	}



	/**
	 * Sends to each member of the given team; msg skips anyone offline.
	 */
	static void msgT(Teams team, String msg) {
		for (String user : team.members) {
			msg(user, msg);
		}
	}




	/**
	 * If the same player triggers this twice before the first task fires, the first task teleports
	 * and removes the name, and the second finds it gone and does nothing.
	 */
	static void delayTp(final Player player, final Location loadedLoc) {		
		delay.add(player.getName());
		//teleport after 5 seconds (100 ticks) unless cancelled
		Bukkit.getScheduler().scheduleSyncDelayedTask(Core.plugin, new Runnable() {
			public void run() {
				// Teleport happens only if the name is still present when the task runs.
				if (delay.contains(player.getName())) {
					player.teleport(loadedLoc);
					delay.remove(player.getName());
				}
			}
		},2*10*5);
	}




	static boolean isMember(String name, Teams team) {
		if (team.members.contains(name)) {
			return true;
		}
		return false;
	}




	/**
	 * Players who are offline get nothing, and the message is not stored for later.
	 */
	static void msg(String playerName, String msg) {
		OfflinePlayer offline = Bukkit.getOfflinePlayer(playerName);
		if (offline.isOnline()) {
			Player online = Bukkit.getPlayer(playerName);
			online.sendMessage(msg);
		}
	}




	/**
	 * Online members are shown in green (§a), offline ones in red (§c) and allies in purple (§5),
	 * each followed by a gray comma, so every list line ends with ", ".
	 */
	static void displayInfo(CommandSender sender, Teams team) {
		sender.sendMessage("*-----------------------*");
		sender.sendMessage("Name: "+team.name);
		sender.sendMessage("Owner: "+team.owner);

		sender.sendMessage("users...");

		String users = "";
		for (String user : team.members) {
			if (Bukkit.getOfflinePlayer(user).isOnline()) {
				users = users+"§a"+user+"§7, ";
			}else {
				users = users+"§c"+user+"§7, ";
			}
		}

		sender.sendMessage(users);
		sender.sendMessage("allies...");

		String allies = "";
		for (String tm : team.allies) {
			allies = allies+"§5"+tm+"§7, ";
		}

		sender.sendMessage(allies);
		sender.sendMessage("*-----------------------*");
	}




	/**
	 * The team is put into Core.teams before its fields are filled; since the map holds the same
	 * object, it sees them. The creator becomes member, moderator and owner, and "notset" marks hq
	 * and rally as unset for hasHq and hasRally.
	 */
	static Teams createT(CommandSender sender, String name) {
		Teams team = new Teams();

		Core.teams.put(name, team);

		team.name = name;

		List<String> members = new ArrayList<String>();
		members.add(sender.getName());

		List<String> moderators = new ArrayList<String>();
		moderators.add(sender.getName());

		team.allies = new ArrayList<String>();

		team.members = members;
		team.moderators = moderators;

		team.owner = sender.getName();
		team.rally = "notset";
		team.hq = "notset";

		saveT(team);

		return team;
	}



	/**
	 * Writes every field under keys prefixed by the team name, such as "Red.owner"; currentRequest
	 * is not written.
	 */
	static void saveT(Teams team) {
		FileConfiguration config = Core.plugin.getConfig();
		
		config.set(team.name+".owner", team.owner);
		config.set(team.name+".members", team.members);
		config.set(team.name+".moderators", team.moderators);
		
		config.set(team.name+".hq", team.hq);
		config.set(team.name+".rally", team.rally);
		config.set(team.name+".name", team.name);
		
		config.set(team.name+".allies", team.allies);
		
		Core.plugin.saveConfig();
	}



	/**
	 * Both overloads return the first team, in the map's iteration order, whose members list holds
	 * the name, or null when none does.
	 */
	static Teams getT(CommandSender sender) {
		for (Map.Entry<String, Teams> entry : Core.teams.entrySet()) {
			Teams value = entry.getValue();
			if (value.members.contains(sender.getName())) {
				return value;
			}
		}
		return null;
	}
	static Teams getT(String name) {
		for (Map.Entry<String, Teams> entry : Core.teams.entrySet()) {
			Teams value = entry.getValue();
			if (value.members.contains(name)) {
				return value;
			}
		}
		return null;
	}




	/**
	 * Reads the six fields that loc needs, so callers first confirm with hasHq that the value is
	 * not "notset", which has a single field.
	 */
	static Location loadHq(CommandSender sender) {
		for (Map.Entry<String, Teams> entry : Core.teams.entrySet()) {
			Teams value = entry.getValue();
			if (value.members.contains(sender.getName())) {
				String loc = value.hq;
				String[] location = loc.split(",");
				return loc(location);
			}
		}
		return null;
	}




	/**
	 * Same lookup as loadHq; callers first confirm with hasRally that the value is set.
	 */
	static Location loadRally(CommandSender sender) {
		for (Map.Entry<String, Teams> entry : Core.teams.entrySet()) {
			Teams value = entry.getValue();
			if (value.members.contains(sender.getName())) {
				String loc = value.rally;
				String[] location = loc.split(",");
				return loc(location);
			}
		}
		return null;
	}



	/**
	 * Expects the field order that sethq and setrally write: world, x, y, z, pitch, yaw.
	 * "world,10,64,-6,0.0,90.0" becomes a Location at 10, 64, -6 with pitch 0 and yaw 90. A
	 * non-integer coordinate throws NumberFormatException, and Bukkit.getWorld returns null for an
	 * unknown world.
	 */
	static Location loc(String[] location) {
		String world = location[0];
		int x = Integer.valueOf(location[1]);
		int y = Integer.valueOf(location[2]);
		int z = Integer.valueOf(location[3]);

		float pitch = Float.valueOf(location[4]);
		float yaw = Float.valueOf(location[5]);

		Location loc = new Location(Bukkit.getWorld(world), x, y, z);

		loc.setPitch(pitch);
		loc.setYaw(yaw);

		return loc;
	}
	/**
	 * The sender must be a Player; any other sender makes the cast throw ClassCastException.
	 */
	static Player getP(CommandSender sender) {
		return (Player) sender;
	}




	/**
	 * True only when the sender is a member of a clan whose rally differs from the "notset"
	 * marker.
	 */
	static boolean hasRally(CommandSender sender) {
		for (Map.Entry<String, Teams> entry : Core.teams.entrySet()) {
			Teams value = entry.getValue();
			if (value.members.contains(sender.getName())) {
				if (!value.rally.equals("notset")) {
					return true;
				}
			}
		}
		return false;
	}




	/**
	 * True only when the sender is a member of a clan whose hq differs from the "notset" marker.
	 */
	static boolean hasHq(CommandSender sender) {
		for (Map.Entry<String, Teams> entry : Core.teams.entrySet()) {
			Teams value = entry.getValue();
			if (value.members.contains(sender.getName())) {
				if (!value.hq.equals("notset")) {
					return true;
				}
			}
		}
		return false;
	}










	/**
	 * Removes the name from the first team whose members list holds it, including any moderator
	 * role, and rewrites both lists in the config. The second branch handles a team where the name
	 * is only a moderator.
	 */
	static void removePlayer(CommandSender sender) {
		for (Map.Entry<String, Teams> entry : Core.teams.entrySet()) {
			Teams value = entry.getValue();
			if (value.members.contains(sender.getName())) {
				value.members.remove(sender.getName());
				value.moderators.remove(sender.getName());
				
				//refresh
				Core.plugin.getConfig().set(entry.getKey()+".members", value.members);
				Core.plugin.getConfig().set(entry.getKey()+".moderators", value.moderators);
				Core.plugin.saveConfig();
				
				return;
			}
			if (value.moderators.contains(sender.getName())) {
				value.moderators.remove(sender.getName());
				
				//refresh
				Core.plugin.getConfig().set(entry.getKey()+".moderators", value.moderators);
				Core.plugin.saveConfig();
				
				return;
			}
		}
		
	}



	/**
	 * Finds the team owned by the sender, then scans every team, this one included, to clear
	 * pending requests that name it and to drop it from ally lists, messaging each former ally.
	 */
	static void deleteTeam(CommandSender sender) {
		for (Map.Entry<String, Teams> entry : Core.teams.entrySet()) {
			Teams tm = entry.getValue();
			if (tm.owner.equals(sender.getName())) {
				
				Iterator<Map.Entry<String, Teams>> iter = Core.teams.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, Teams> other = iter.next();
					Teams target = other.getValue();
					if (target.currentRequest!=null) {
						if (target.currentRequest.equals(tm.name)) {
							target.currentRequest = "";
						}
					}
					if (target.allies.contains(tm.name)) {
						target.allies.remove(tm.name);
						msgT(target, Core.prefix+tm.name+" was disbanded they are no longer your allies!");
					}
				}

				//clear all fields of the disbanded team
				tm.hq = null;
				// The inner loop reads tm.name, so fields are nulled only after it; for the same
				// reason, the config key and map removal use entry.getKey().
				tm.name = null;
				tm.allies = null;
				tm.rally = null;
				tm.members = null;
				tm.moderators = null;
				tm.owner = null;
				
				// Setting a key to null in a Bukkit config removes the whole section under it.
				Core.plugin.getConfig().set(entry.getKey(), null);
				Core.plugin.saveConfig();

				// The entry is removed while the outer loop over the same entry set is still open;
				// returning right after means the loop never advances over the changed map.
				// unregisterAll drops any listeners registered on the Teams object.
				Core.teams.remove(entry.getKey());
				HandlerList.unregisterAll(entry.getValue());

				return;
			}
		}
	}



	/**
	 * Checks members only, so a name that appears only on a moderators list counts as having no
	 * clan.
	 */
	static boolean hasTeam(String name) {
		for (Map.Entry<String, Teams> entry : Core.teams.entrySet()) {
			Teams value = entry.getValue();
			if (value.members.contains(name)) {
				return true;
			}
		}
		return false;
	}
	
	
	

	/**
	 * True if the sender owns any clan, not necessarily the one being acted on.
	 */
	static boolean isOwner(CommandSender sender) {
		for (Map.Entry<String, Teams> entry : Core.teams.entrySet()) {
			Teams value = entry.getValue();
			if (value.owner.equals(sender.getName())) {
				return true;
			}
		}
		return false;
	}




	/**
	 * Returns false for a null team or a null moderators list.
	 */
	static boolean isModerator(CommandSender sender,Teams team) {
		if (team == null || team.moderators == null) {
			return false;
		}
		return team.moderators.contains(sender.getName());
	}
	
	
	
	
	
	
	
	
	/**
	 * Matches whole words ignoring case: "admin" blocks "Admin" but not "Admins".
	 */
	static boolean isBlackListed(String name) {
		for (String word : Core.blacklistedtags) {
			if (word.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
	
	
	
	
	
	
	/**
	 * Lists all the subcommands that onCommand handles, each with a short description.
	 */
	static void usage(CommandSender sender) {
		sender.sendMessage("§b§lClans §3§lHelp §8>");
		sender.sendMessage("§7/clan create <name> - Create a new clan");
		sender.sendMessage("§7/clan add <player> - Add a person");
		sender.sendMessage("§7/clan leave - Leave the clan");
		sender.sendMessage("§7/clan info <clan> - Learn new things");
		sender.sendMessage("§7/clan chat - A chat");
		sender.sendMessage("§7/clan hq - Head Quarters");
		sender.sendMessage("§7/clan rally - Rally Point");
		sender.sendMessage("§7/clan sethq - Set HQ");
		sender.sendMessage("§7/clan setrally - Set Rally");
		sender.sendMessage("§7/clan kick <player> - Kick a member");
		sender.sendMessage("§7/clan mod <player> - Promote a member");
		sender.sendMessage("§7/clan relation <team> - Changes your relations");
		sender.sendMessage("§7/clan accept - Accepts ally requests");
	}
	

}
