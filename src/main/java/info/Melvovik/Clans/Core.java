/*
 * Bukkit plug-in entry point: onEnable rebuilds the clan map from each top-level section of
 * config.yml and hands the clan command to Cmds, and onDisable writes every clan back through
 * Cmds.saveT. Teams reads the static plugin and prefix fields.
 */
package info.Melvovik.Clans;

import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

	static String prefix = "§b§lClans §8> §7";
	static Core plugin;
	static HashMap<String, Teams> teams;
	static int maxmembers = 10;
	static int taglength = 10;
	static String[] blacklistedtags = {"admin", "staff", "server"};
	
	public void onEnable() {
		// Set before the loop below, since each Teams constructor registers itself as a listener
		// under Core.plugin.
		plugin = this;
		teams = new HashMap<String, Teams>();
		
		//load the clans saved by Cmds.saveT
		FileConfiguration config = getConfig();
		for (String name : config.getKeys(false)) {
			Teams team = new Teams();
			team.name = name;
			team.owner = config.getString(name+".owner");
			team.members = config.getStringList(name+".members");
			team.moderators = config.getStringList(name+".moderators");
			team.allies = config.getStringList(name+".allies");
			team.hq = config.getString(name+".hq");
			team.rally = config.getString(name+".rally");
			teams.put(name, team);
		}
		
		getCommand("clan").setExecutor(new Cmds());
	}
	
	public void onDisable() {
		//add, kick, mod, relation and accept change the clans in memory only
		for (Teams team : teams.values()) {
			Cmds.saveT(team);
		}
	}
}
