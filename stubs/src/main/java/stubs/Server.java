// Stand-in for the Minecraft server that loads the plug-in, not the real thing: it reads plugin.yml,
// starts the plug-in and takes console lines (players joining, moving, chatting, running commands).
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server implements BukkitScheduler, PluginManager {

	public final PrintStream out;
	public final Map<String, Player> players = new HashMap<String, Player>();
	public final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	public final List<Listener> listeners = new ArrayList<Listener>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private final World world = () -> "world";
	private final CommandSender console = new CommandSender("CONSOLE");
	private final JavaPlugin plugin;

	@SuppressWarnings("unchecked")
	public Server(File folder, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(folder, "plugins/"+description.get("name"));
		Map<String, Map<String, Object>> names = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> name : names.entrySet()) {
			PluginCommand command = new PluginCommand();
			commands.put(name.getKey(), command);
			if (name.getValue() != null && name.getValue().get("aliases") != null) {
				for (String alias : (List<String>) name.getValue().get("aliases")) {
					commands.put(alias, command);
				}
			}
		}
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			in.lines().forEach(lines::add);
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		boolean running = true;
		while (running) {
			String line = lines.poll(50, TimeUnit.MILLISECONDS);
			try {
				running = server.line(line == null ? "" : line);
			} catch (RuntimeException e) {
				e.printStackTrace(server.out);
			}
		}
	}

	/** Runs the delayed tasks that are due, then one console line; false after "stop". */
	public boolean line(String line) {
		long now = System.currentTimeMillis();
		for (Runnable task : new ArrayList<Runnable>(tasks.keySet())) {
			if (tasks.get(task) <= now) {
				tasks.remove(task);
				task.run();
			}
		}
		String[] words = line.trim().split(" +");
		Player player = players.get(words[0]);
		if (words[0].equals("stop")) {
			plugin.onDisable();
			return false;
		}else if (words[0].equals("join")) {
			players.put(words[1], new Player(words[1], new Location(world, 0, 64, 0)));
		}else if (words[0].equals("quit")) {
			players.remove(words[1]);
		}else if (words[0].equals("move")) {
			player = players.get(words[1]);
			Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			callEvent(new PlayerMoveEvent(player, player.location, to));
			player.location = to;
		}else if (words[0].startsWith("/")) {
			command(console, words, 0);
		}else if (player != null && words.length > 1 && words[1].startsWith("/")) {
			command(player, words, 1);
		}else if (player != null && words.length > 1) {
			String text = String.join(" ", Arrays.copyOfRange(words, 1, words.length));
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, text);
			// Fired on the calling thread, whereas Bukkit fires AsyncPlayerChatEvent for player
			// chat off the main thread.
			callEvent(chat);
			if (!chat.isCancelled()) {
				for (Player online : players.values()) {
					online.sendMessage("<"+player.getName()+"> "+text);
				}
			}
		}else if (!words[0].isEmpty()) {
			out.println("Unknown line: "+line);
		}
		return true;
	}

	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: "+label);
		}else {
			command.executor.onCommand(sender, command, label, Arrays.copyOfRange(words, at+1, words.length));
		}
	}

	private void callEvent(Object event) {
		for (Listener listener : new ArrayList<Listener>(listeners)) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
	}

	/**
	 * The plugin argument is ignored, and handlers run in registration order with no priority or
	 * ignoreCancelled, unlike Bukkit.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/**
	 * The delay is ticks times 50 ms and a due task runs only at the next line() call rather than
	 * on a tick loop as in Bukkit; scheduling the same Runnable twice keeps only the latest time
	 * and runs it once.
	 */
	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long ticks) {
		tasks.put(task, System.currentTimeMillis()+ticks*50);
	}
}
