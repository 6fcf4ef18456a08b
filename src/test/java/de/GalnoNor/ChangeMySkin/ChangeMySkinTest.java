package de.GalnoNor.ChangeMySkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.junit.Before;
import org.junit.Test;

import standin.Server;

/**
 * Runs the plug-in in the stand-in server of stubs/, which loads and enables it as from its jar.
 * The working directory is target/, so the plug-in's folder is target/plugins/ChangeMySkin.
 */
public class ChangeMySkinTest {
	static final File DIR = new File("plugins/ChangeMySkin");
	static final String PREFIX = "§8[§bChangeMySkin§8] §r";
	static final String NOTICE = PREFIX + "§aThis plugin is developed by §bSampleCrafter";
	static final String USAGE = "/skin <name|reset|random>";
	Server server;
	CraftPlayer alice, bob;

	@Before
	public void clean() {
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
		server.pluginManager.loadPlugin(getClass().getClassLoader());
		alice = server.join("Alice", true);
		bob = server.join("Bob", false);
	}

	@Test
	public void firstEnableWritesFilesAndRegistersCommands() throws Exception {
		start();
		String skins = new String(Files.readAllBytes(new File(DIR, "skins.yml").toPath()), "UTF-8");
		assertTrue(skins.matches("(?s)# ChangeMySkin Skin list.*Skins:\\s*- SampleCrafter\\s*- DemoSkinTwo\\s*- DemoSkinThree\\s*"));
		String config = new String(Files.readAllBytes(new File(DIR, "config.yml").toPath()), "UTF-8");
		assertTrue(config.contains("respawnplayeronskinchange: true") && config.contains("gotnewskin: '&aYou now wear"));
		server.type("Alice /changemyskin");
		server.type("Alice /skin");
		assertTrue(alice.received.contains(PREFIX + "§bHelp:"));
		assertTrue(alice.received.contains(PREFIX + "§cUsage: " + USAGE));
	}

	@Test
	public void changemyskinCommand() throws Exception {
		start();
		server.type("Alice /cms");
		server.type("Alice /CMS info");
		server.type("Alice /cms reload");
		server.type("Alice /cms info now");
		assertEquals(Arrays.asList(PREFIX + "§bHelp:", "§c/cms reload §aReloads the plugin",
				"§c/cms info §aPlugin Info for ChangeMySkin", "/cms [info|reload]", "§aName: §rChangeMySkin",
				"§aAuthor: §r[SampleCrafter]", "§aVersion: §r1.0", "§aWebsite: §rhttp://plugin-site.example/ChangeMySkin",
				"/CMS [info|reload]", "§cNot available yet! To reload type §r/reload §cor restart your server.",
				"/cms [info|reload]", "§cToo many arguments!", "/cms [info|reload]"), alice.received);
		bob.received.clear();
		server.type("Bob /cms");
		assertEquals(Arrays.asList("/cms [info|reload]"), bob.received);
	}

	@Test
	public void joinNotice() throws Exception {
		start();
		assertTrue(bob.received.contains(NOTICE));
		assertFalse(alice.received.contains(NOTICE) || alice.received.toString().contains("NOTE"));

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
		assertEquals(Arrays.asList(PREFIX + "§cUsage: " + USAGE, USAGE, PREFIX + "§cToo many arguments!", USAGE),
				alice.received);
		bob.received.clear();
		server.type("Bob /skin Alice");
		server.type("Bob /skin reset");
		server.type("Bob /skin random");
		String refusal = PREFIX + "§cYou don't have permission to execute this command!";
		assertEquals(Arrays.asList(refusal, USAGE, refusal, USAGE, refusal, USAGE), bob.received);
		server.type("/skin Alice");
		assertEquals(Arrays.asList("§cYou are not a Player. Try again as a Player! If this is in error please "
				+ "contact the developer<s>", USAGE), server.console.received);
	}
}
