// Stand-in for the server internals: an ADD_PLAYER packet shows each profile's textures, decoded.
package net.minecraft.server.v1_9_R1;

import java.nio.charset.Charset;
import java.util.Base64;

import com.mojang.authlib.properties.Property;

public class PacketPlayOutPlayerInfo extends Packet {
	public enum EnumPlayerInfoAction {
		ADD_PLAYER, REMOVE_PLAYER
	}

	public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
		StringBuilder text = new StringBuilder("PlayerInfo " + action);
		for (EntityPlayer player : players) {
			text.append(' ').append(player.bukkit.getName());
			if (action == EnumPlayerInfoAction.ADD_PLAYER) {
				// Decodes the Base64 value and drops the signature; the real packet sends both
				// unchanged.
				for (Property textures : player.bukkit.getProfile().getProperties().get("textures")) {
					text.append(" textures=").append(
							new String(Base64.getDecoder().decode(textures.getValue()), Charset.forName("UTF-8")));
				}
			}
		}
		this.text = text.toString();
	}
}
