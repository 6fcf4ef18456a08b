package de.GalnoNor.ChangeMySkin;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * Fetches an account's profile, with its signed "textures", from the profile lookup service,
 * whose base address is the system property changemyskin.sessionserver.
 */
public class GameProfileBuilder {


	/** An id the service does not know (404), or a service that cannot be reached, throws. */
	public static GameProfile fetch(UUID uuid) throws IOException {
		String sessionserver = System.getProperty("changemyskin.sessionserver", "https://sessionserver.mojang.com");
		// unsigned=false asks the service to send each property's signature. The id goes into the
		// path as 32 hex digits, without dashes.
		Profile answer = UUIDFetcher.get(sessionserver + "/session/minecraft/profile/" + uuid.toString().replace("-", "") + "?unsigned=false", Profile.class);
		GameProfile profile = new GameProfile(uuid, answer.name);
		for(Profile.Prop prop : answer.properties){
			profile.getProperties().put(prop.name, new Property(prop.name, prop.value, prop.signature));
		}
		return profile;
	}


	/**
	 * Gson fills these fields by their JSON key names. A key the answer lacks leaves its field
	 * null.
	 */
	static class Profile {
		String name;
		List<Prop> properties;

		static class Prop {
			String name;
			String value;
			String signature;
		}
	}
}
