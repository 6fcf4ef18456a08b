/*
 * Drives the ChangeMySkin plug-in end to end: each test starts from an emptied plug-in folder and
 * may write skins.yml or config.yml first. Then start() builds a new Server, loads and enables the
 * plug-in from this class's loader, and joins Alice, an op, and Bob, who is not. Commands go in
 * through server.type and time passes through server.tick. The checks read what each sender's
 * received list collected, whether messages, sounds or packets. One local account service serves
 * the whole class, and both lookup base addresses point at it through system properties that
 * UUIDFetcher and GameProfileBuilder read on every call.
 */
package de.GalnoNor.ChangeMySkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.mojang.authlib.properties.Property;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.AccountService;
import standin.Server;

/**
 * Runs the plug-in in the stand-in server and account service of stubs/. The working directory is
 * target/, so the plug-in's folder is target/plugins/ChangeMySkin.
 */
public class ChangeMySkinTest {
	/**
	 * Relative to the working directory; clean() empties it before every test, so a start()
	 * without a prior write() behaves as the plug-in's first enable.
	 */
	static final File DIR = new File("plugins/ChangeMySkin");
	static final String PREFIX = "§8[§bChangeMySkin§8] §r";
	static final String NOTICE = PREFIX + "§aThis plugin is developed by §bSampleCrafter";
	static final String USAGE = "/skin <name|reset|random>";
	Server server;
	static String accounts;
	CraftPlayer alice, bob;

	@BeforeClass
	public static void startAccountService() throws IOException {
		// Port 0 lets the system choose a free port; the port actually used is read back from the
		// bound address.
		accounts = "http://127.0.0.1:" + AccountService.start(0).getAddress().getPort();
		// One base address is enough for both properties, since the account service answers the
		// name lookup paths and the profile lookup paths alike.
		System.setProperty("changemyskin.api", accounts);
		System.setProperty("changemyskin.sessionserver", accounts);
	}

	@Before
	public void clean() {
		// listFiles() returns null for a folder that does not exist, hence the empty array on the
		// first run.
		for (File file : DIR.exists() ? DIR.listFiles() : new File[0]) {
			file.delete();
		}
	}

	/** Writes a file of the plug-in's folder before the server starts. */
	void write(String file, String... lines) throws IOException {
		DIR.mkdirs();
		Files.write(new File(DIR, file).toPath(), Arrays.asList(lines));
	}

	/** Starts a server with the plug-in, and Alice (an op) and Bob join. */
	void start() throws Exception {
		server = new Server();
		// The test class loader finds plugin.yml and config.yml on the test classpath; loadPlugin
		// also enables the plug-in, so its first-enable files are written here.
		server.pluginManager.loadPlugin(getClass().getClassLoader());
		alice = server.join("Alice", true);
		bob = server.join("Bob", false);
	}

	@Test
	public void firstEnableWritesSkinsAndConfig() throws Exception {
		start();
		String skins = new String(Files.readAllBytes(new File(DIR, "skins.yml").toPath()), "UTF-8");
		// (?s) lets .* span lines, so the header may take any number of lines before the three
		// default names, which must come in this order.
		assertTrue(skins.matches("(?s)# ChangeMySkin Skin list.*Skins:\\s*- SampleCrafter\\s*- DemoSkinTwo\\s*- DemoSkinThree\\s*"));
		String config = new String(Files.readAllBytes(new File(DIR, "config.yml").toPath()), "UTF-8");
		assertTrue(config.contains("respawnplayeronskinchange: true") && config.contains("gotnewskin: '&aYou now wear"));
	}

	@Test
	public void changemyskinCommand() throws Exception {
		start();
		server.type("Alice /cms");
		server.type("Alice /CMS info");
		server.type("Alice /cms reload");
		server.type("Alice /cms info now");
		assertTrue(alice.received.containsAll(Arrays.asList(PREFIX + "§bHelp:", "§aName: §rChangeMySkin",
				"§aAuthor: §r[SampleCrafter]", "§aVersion: §r1.0", "§aWebsite: §rhttp://plugin-site.example/ChangeMySkin",
				"§cNot available yet! To reload type §r/reload §cor restart your server.",
				"§cToo many arguments!")));
		assertFalse(alice.received.toString().contains("[info|reload]"));
		bob.received.clear();
		server.type("Bob /cms");
		assertEquals(Arrays.asList(), bob.received);
	}

	@Test
	public void joinNotice() throws Exception {
		start();
		assertEquals(1, Collections.frequency(bob.received, NOTICE)); // once on the first enable too
		assertFalse(alice.received.contains(NOTICE) || alice.received.toString().contains("NOTE"));

		// With debug on and the ad bypass off, Alice the op also gets the notice, plus the debug
		// note that Bob must not see.
		write("config.yml", "settings: {debug: true}", "ads: {disableadbypermission: false}");
		start();
		assertTrue(alice.received.contains(NOTICE) && bob.received.contains(NOTICE));
		assertTrue(alice.received.contains("§c§lNOTE: §aDebug §cfor the plugin §aChangeMySkin §cis enabled!"));
		assertFalse(bob.received.toString().contains("NOTE"));

		write("config.yml", "ads: {onjoin: false}");
		start();
		assertEquals(Arrays.asList(), bob.received);
	}

	@Test
	public void plainDeathKeepsItsMessage() throws Exception {
		start();
		server.type("kill Bob");
		assertTrue(alice.received.contains("Bob died"));
	}

	@Test
	public void skinCommandRefusals() throws Exception {
		start();
		server.type("Alice /skin");
		server.type("Alice /skin Bob now");
		assertEquals(Arrays.asList(PREFIX + "§cUsage: " + USAGE, PREFIX + "§cToo many arguments!"),
				alice.received);
		bob.received.clear();
		server.type("Bob /skin Alice");
		server.type("Bob /skin random");
		String refusal = PREFIX + "§cYou don't have permission to execute this command!";
		assertEquals(Arrays.asList(refusal, refusal), bob.received);
		server.type("/skin Alice");
		assertEquals(Arrays.asList("§cYou are not a Player. Try again as a Player! If this is in error please "
				+ "contact the developer<s>"), server.console.received);
	}

	/** The tab-add packet of a player who wears the skin of that name's file in accounts.txt. */
	static String tabAdd(String player, String skin) {
		return "packet PlayerInfo ADD_PLAYER " + player
				+ " textures={\"textures\":{\"SKIN\":{\"url\":\"http://textures.example/skin/" + skin + ".png\"}}}";
	}

	@Test
	public void skinName() throws Exception {
		start();
		// A position and health other than the spawn defaults show what the respawn undoes and
		// what is put back; y 70 comes back as 71 in the spawn packet and the sound.
		alice.teleport(new Location(5, 70, 5));
		alice.setHealth(15);
		server.type("Alice /skin demoskintwo");
		assertTrue(alice.received.contains(PREFIX + "§aYou now wear the skin of demoskintwo!"));
		assertFalse(alice.received.contains(USAGE));
		for (CraftPlayer all : new CraftPlayer[] { alice, bob }) {
			assertTrue(all.received.containsAll(Arrays.asList("packet EntityDestroy [1]", "packet PlayerInfo REMOVE_PLAYER Alice")));
		}
		assertEquals(20, alice.getHealth(), 0); // killed and respawned
		// Player.setHealth broadcasts a death message only while it is not null, so its absence
		// means the plug-in cleared it for this skin change.
		assertFalse(bob.received.contains("Alice died"));
		server.tick(1);
		// One tick is not enough for the tab re-add; it arrives by the second tick.
		assertFalse(bob.received.contains(tabAdd("Alice", "demoskintwo")));
		server.tick(1);
		assertEquals(15, alice.getHealth(), 0);
		String spawn = "packet NamedEntitySpawn Alice #1 at (5.0, 71.0, 5.0)";
		assertTrue(bob.received.containsAll(Arrays.asList(tabAdd("Alice", "demoskintwo"), spawn)));
		assertFalse(alice.received.contains(spawn));
		assertTrue(alice.received.contains("sound ENTITY_PLAYER_LEVELUP at (5.0, 71.0, 5.0)"));
	}

	@Test
	public void skinReset() throws Exception {
		start();
		server.type("Alice /skin reset");
		server.tick(2);
		assertTrue(bob.received.contains(tabAdd("Alice", "alice")));
	}

	@Test
	public void skinRandomDrawsFromSkinsFile() throws Exception {
		write("skins.yml", "Skins: [Bob]");
		start();
		server.type("Alice /skin random");
		server.tick(2);
		assertTrue(bob.received.contains(tabAdd("Alice", "bob")));
	}

	@Test
	public void randomSkinOnJoin() throws Exception {
		write("skins.yml", "Skins: [DemoSkinThree]");
		write("config.yml", "settings: {randomskinonjoin: true}");
		start();
		server.tick(2);
		assertTrue(bob.received.contains(tabAdd("Alice", "demoskinthree")));
		assertFalse(bob.received.toString().contains("ADD_PLAYER Bob"));
	}

	@Test
	public void failedLookupShowsSkinNotLoaded() throws Exception {
		start();
		server.type("Alice /skin Bob");
		// Copied now, after a good skin change, so the later failed lookups can be shown to leave
		// the textures as they were.
		List<Property> before = new ArrayList<Property>(alice.getProfile().getProperties().get("textures"));
		server.type("Alice /skin NoSuchName");
		// Nothing is expected to listen on port 1 of the loopback address, so the name lookup
		// throws; finally puts the base address back because system properties outlive this test.
		System.setProperty("changemyskin.api", "http://127.0.0.1:1");
		try {
			server.type("Alice /skin Bob");
		} finally {
			System.setProperty("changemyskin.api", accounts);
		}
		assertTrue(alice.received.containsAll(Arrays.asList(PREFIX + "§cThe skin of NoSuchName could not be loaded!",
				PREFIX + "§cThe skin of Bob could not be loaded!")));
		assertEquals(before, new ArrayList<Property>(alice.getProfile().getProperties().get("textures")));
		server.type("kill Alice");
		// A failed lookup must not leave the death message suppressed for the player's next
		// ordinary death.
		assertTrue(bob.received.contains("Alice died"));
	}

	@Test
	public void noDeathWhenRespawnIsOff() throws Exception {
		write("config.yml", "settings: {respawnplayeronskinchange: false}");
		start();
		alice.setHealth(15);
		server.type("Alice /skin Bob");
		assertEquals(15, alice.getHealth(), 0);
	}
}
