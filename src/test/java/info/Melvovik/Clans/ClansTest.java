/*
 * End-to-end tests that start the plug-in inside stubs.Server, feed it console lines and check the
 * printed text. Each test begins with Ann, Bob and Cid online and Ann owning clan Red. run()
 * clears the shared output buffer first, so each assertion sees only what its own lines printed. A
 * message sent to a player prints with a "[name] " prefix, which lets assertions tell who received
 * it. Files go to a fresh temporary folder per test, and restart builds a second Server on the
 * same folder to check what was saved.
 */
package info.Melvovik.Clans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.Server;

/** Drives the plug-in through the stand-in server, as the README starts it: plugin.yml, Core, /clan, Cmds. */
class ClansTest {

	@TempDir
	File folder;
	Server server;
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder, new PrintStream(out, true, "UTF-8"));
		run("join Ann", "join Bob", "join Cid", "Ann /clan create Red");
	}

	/** Runs console lines and returns what they printed. */
	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString("UTF-8");
	}

	@Test
	void help() throws Exception {
		String said = run("Bob /clan", "Bob /clan foo", "Bob /clan foo bar");
		// n matches split the text into n+1 pieces, so 3 means each of the three argument shapes
		// printed the help once.
		assertEquals(3, said.split("/clan create <name>").length-1);
	}

	@Test
	void create() throws Exception {
		assertTrue(run("Ann /clan info").contains("Owner: Ann"));
		assertTrue(run("Bob /clan create Bad-Name").contains("Invalid characters"));
		// TenLetters is exactly 10 characters, the value of Core.taglength, and is expected to be
		// refused, so 10 itself is over the limit.
		assertTrue(run("Bob /clan create TenLetters").contains("something smaller"));
		// rED differs from Red only in case, so clan names are expected to clash regardless of
		// case.
		assertTrue(run("Bob /clan create rED").contains("That clan already exists"));
		// Admin is expected to hit the lowercase blacklist entry admin despite the capital A.
		assertTrue(run("Bob /clan create Admin").contains("That clan name cannot be used"));
		assertTrue(run("Ann /clan create Blue").contains("You are in a clan"));
	}

	@Test
	void add() throws Exception {
		String said = run("Ann /clan add Bob");
		assertTrue(said.contains("[Ann] §b§lClans §8> §7Player is now part of the clan!"));
		assertTrue(said.contains("[Bob] §b§lClans §8> §7Ann added you to its clan!"));
		assertTrue(run("Bob /clan add Cid").contains("You don't have enough authority"));
		// Seventeen_Letters is 9+1+7 = 17 characters, one over the limit the message names.
		assertTrue(run("Ann /clan add Seventeen_Letters").contains("not longer than 16"));
		assertTrue(run("Ann /clan add Bad-Name").contains("Invalid characters"));
		assertTrue(run("Ann /clan add Bob").contains("already in your clan"));
		// Cid creates Blue first, so Ann's add finds him already in a clan.
		assertTrue(run("Cid /clan create Blue", "Ann /clan add Cid").contains("That player already has clan"));
		// Ann and Bob make 2 members; Player3 to Player10 add 8 more for 10, which is
		// Core.maxmembers, so Player11 would be the eleventh. None of these names is online.
		for (int i = 3; i <= 10; i++) {
			assertTrue(run("Ann /clan add Player"+i).contains("Player is now part of the clan!"));
		}
		assertTrue(run("Ann /clan add Player11").contains("You have 10/10 members already"));
	}

	@Test
	void leave() throws Exception {
		assertTrue(run("Bob /clan leave").contains("You don't have a clan"));
		// Red and Blue become allies first, so Ann's later leave must also notify Blue's owner.
		run("Ann /clan add Bob", "Cid /clan create Blue", "Ann /clan relation Blue", "Cid /clan accept");
		String said = run("Bob /clan leave");
		assertTrue(said.contains("[Ann] §b§lClans §8> §7Bob left the Clan!"));
		assertTrue(run("Bob /clan info").contains("You don't have a clan"));
		said = run("Ann /clan leave");
		assertTrue(said.contains("[Ann] §b§lClans §8> §7Clan deleted!"));
		assertTrue(said.contains("[Cid] §b§lClans §8> §7Red was disbanded they are no longer your allies!"));
		assertTrue(run("Ann /clan info Red").contains("Clan not found"));
		assertFalse(run("Cid /clan info").contains("Red"));
		// The deleted clan must already be gone from config.yml without a stop, under the folder
		// named after the plug-in in plugin.yml.
		String config = Files.readString(new File(folder, "plugins/Clans/config.yml").toPath());
		assertTrue(config.contains("Blue") && !config.contains("Red"));
	}

	@Test
	void info() throws Exception {
		run("Ann /clan add Bob", "Cid /clan create Blue", "Cid /clan relation Red", "Ann /clan accept");
		String own = run("Bob /clan info");
		assertTrue(own.contains("Name: Red") && own.contains("Owner: Ann") && own.contains("§aAnn§7, §aBob§7, ") && own.contains("§5Blue§7, "));
		// Before quitting Bob is listed as §aBob; afterwards the listing is expected to show
		// §cBob.
		run("quit Bob");
		String other = run("Cid /clan info Red");
		assertTrue(other.contains("[Cid] Owner: Ann") && other.contains("§aAnn§7, §cBob§7, "));
		assertTrue(run("Cid /clan info Green").contains("Clan not found"));
		// Dan is online but never joined or created a clan.
		assertTrue(run("join Dan", "Dan /clan info").contains("You don't have a clan"));
	}

	@Test
	void chat() throws Exception {
		run("Ann /clan add Bob");
		assertTrue(run("Ann /clan chat").contains("Chat activated"));
		String said = run("Ann secret plan");
		assertTrue(said.contains("[Bob] §3[Clan] Ann: §fsecret plan"));
		// Cid is not in Red, so clan chat must not reach him.
		assertFalse(said.contains("[Cid]"));
		assertTrue(run("Ann /clan chat").contains("Chat diactivated"));
		// With clan chat off the line goes out as normal chat to every online player, Cid
		// included.
		assertTrue(run("Ann hello").contains("[Cid] <Ann> hello"));
	}

	@Test
	void hq() throws Exception {
		run("Ann /clan add Bob");
		assertTrue(run("Ann /clan hq").contains("No hq found"));
		// Ann moves back to 0 64 0 after setting the hq, so a later teleport to 5 70 -3 is visible
		// in the output.
		run("move Ann 5 70 -3", "Ann /clan sethq", "move Ann 0 64 0");
		assertTrue(run("Ann /clan hq", "Bob /clan hq").contains("Please wait 5 seconds"));
		// From 0 64 0 to 0.5 64.5 0.5 every block coordinate stays 0 or 64, so the teleport must
		// survive.
		assertFalse(run("move Bob 0.5 64.5 0.5").contains("cancelled"));
		// X goes from block 0 to block 1, so Bob's pending teleport is cancelled.
		assertTrue(run("move Bob 1 64 0").contains("[Bob] §b§lClans §8> §7Teleport cancelled, you moved!"));
		// An empty line still runs due tasks, and five seconds have not passed yet.
		assertFalse(run("").contains("teleported"));
		// Sleeps just past the five seconds the message names, so the scheduled teleport is due at
		// the next line.
		Thread.sleep(5100);
		String said = run("");
		assertTrue(said.contains("Ann teleported to world 5 70 -3"));
		// Bob's teleport was cancelled by his move, so only Ann arrives.
		assertFalse(said.contains("Bob teleported"));
	}

	@Test
	void rally() throws Exception {
		assertTrue(run("Ann /clan rally").contains("No Rally found"));
		run("move Ann 7 65 8", "Ann /clan setrally", "move Ann 0 64 0", "Ann /clan rally");
		Thread.sleep(5100);
		assertTrue(run("").contains("Ann teleported to world 7 65 8"));
	}

	@Test
	void kick() throws Exception {
		run("Ann /clan add Bob");
		String said = run("Ann /clan kick Bob");
		assertTrue(said.contains("[Ann] §b§lClans §8> §7Player kicked!"));
		assertTrue(said.contains("[Bob] §b§lClans §8> §7You were kicked from the clan"));
		assertTrue(run("Bob /clan info").contains("You don't have a clan"));
		assertTrue(run("Ann /clan kick Ann").contains("Nope!"));
		run("Ann /clan add Bob", "Ann /clan add Cid", "Ann /clan mod Bob", "Ann /clan mod Cid");
		// Bob, now a moderator, is expected to be refused both for the owner and for the fellow
		// moderator Cid.
		assertTrue(run("Bob /clan kick Ann", "Bob /clan kick Cid").contains("Nope!"));
		// All three are still members after the refused kicks.
		assertTrue(run("Bob /clan info").contains("§aAnn§7, §aBob§7, §aCid§7, "));
	}

	@Test
	void mod() throws Exception {
		run("Ann /clan add Bob");
		assertTrue(run("Bob /clan mod Bob").contains("You don't have enough authority"));
		assertTrue(run("Ann /clan mod Cid").contains("This player doesn't belong to your clan"));
		String said = run("Ann /clan mod Bob");
		assertTrue(said.contains("Promoted!") && said.contains("[Bob] §b§lClans §8> §7You have been promoted to Moderator!"));
		assertTrue(run("Bob /clan add Cid").contains("Player is now part of the clan!"));
		// mod on someone already a moderator toggles back to a demotion.
		assertTrue(run("Ann /clan mod Bob").contains("[Bob] §b§lClans §8> §7You have been demoted!"));
		assertTrue(run("Bob /clan add Dan").contains("You don't have enough authority"));
	}

	@Test
	void relation() throws Exception {
		run("Cid /clan create Blue");
		// Nothing has been requested yet, so accept has nothing to act on.
		assertTrue(run("Cid /clan accept").contains("There is no one left to accept!"));
		assertTrue(run("Ann /clan relation Green").contains("That team doesn't exist"));
		String said = run("Ann /clan relation Blue");
		assertTrue(said.contains("[Ann] §b§lClans §8> §7Your request to ally has been sent"));
		assertTrue(said.contains("[Cid] §b§lClans §8> §7Red are requesting to be your allies"));
		// /team is expected to reach the same executor as /clan through an alias in plugin.yml.
		assertTrue(run("Cid /team accept").contains("[Ann] §b§lClans §8> §7Blue accepted your allies request"));
		assertTrue(run("Ann /clan info").contains("§5Blue§7, ") && run("Cid /clan info").contains("§5Red§7, "));
		// relation on a clan that is already an ally removes the alliance instead.
		said = run("Ann /clan relation Blue");
		assertTrue(said.contains("They are no longer allies!") && said.contains("[Cid] §b§lClans §8> §7Red are no longer your allies"));
		// Neither info output may still contain the ally colour code.
		assertFalse(run("Ann /clan info", "Cid /clan info").contains("§5"));
	}

	@Test
	void restart() throws Exception {
		run("Ann /clan add Bob", "Ann /clan mod Bob", "move Ann 4 80 4", "Ann /clan sethq");
		// stop calls onDisable, which saves every clan, and the new Server reloads config.yml from
		// the same folder.
		run("Cid /clan create Blue", "Cid /clan relation Red", "Ann /clan accept", "stop");
		server = new Server(folder, new PrintStream(out, true, "UTF-8"));
		// Ann does not join the new server, so she is expected to be listed offline as §cAnn.
		run("join Bob", "join Dan");
		String info = run("Bob /clan info");
		assertTrue(info.contains("Owner: Ann") && info.contains("§cAnn§7, §aBob§7, ") && info.contains("§5Blue§7, "));
		// Bob adding Dan shows his moderator rank survived the restart, and the next line shows
		// the hq did too.
		assertTrue(run("Bob /clan add Dan").contains("Player is now part of the clan!"));
		assertTrue(run("Bob /clan hq").contains("Please wait 5 seconds"));
	}
}
