// Stand-in for the server's player: its game profile and its server-side entity.
package org.bukkit.craftbukkit.v1_9_R1.entity;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_9_R1.EntityPlayer;

import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	private final GameProfile profile;
	private final EntityPlayer handle;

	public CraftPlayer(String name, boolean op, int entityId) {
		super(name, op, entityId);
		// Here the id is a name-based UUID of the name alone.
		profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
		handle = new EntityPlayer(this);
	}

	public GameProfile getProfile() {
		return profile;
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
