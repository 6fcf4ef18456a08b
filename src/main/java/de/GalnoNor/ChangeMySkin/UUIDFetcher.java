package de.GalnoNor.ChangeMySkin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.UUID;

import com.google.gson.Gson;

/**
 * Looks an account's UUID up by its name at the name lookup service, whose base address is the
 * system property changemyskin.api.
 */
public class UUIDFetcher {


	/** A name the service does not know (404), or a service that cannot be reached, throws. */
	public static UUID getUUID(String name) throws IOException {
		String api = System.getProperty("changemyskin.api", "https://api.mojang.com");
		String id = get(api + "/users/profiles/minecraft/" + name, Account.class).id;
		// The id comes as 32 hex digits without dashes, and the first 16 are the high 64 bits.
		// parseUnsignedLong accepts digits above Long.MAX_VALUE, so "ffffffffffffffff" gives -1.
		return new UUID(Long.parseUnsignedLong(id.substring(0, 16), 16), Long.parseUnsignedLong(id.substring(16), 16));
	}


	/** Reads the JSON answer of a GET request into the given type. */
	static <T> T get(String address, Class<T> type) throws IOException {
		try(InputStream in = new URL(address).openStream()){
			return new Gson().fromJson(new InputStreamReader(in, "UTF-8"), type);
		}
	}


	static class Account {
		String id;
	}
}
