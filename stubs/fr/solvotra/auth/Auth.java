// Stand-in for the server's password sign-in system, which is not part of this project: no sign-in is active and no player is locked.
package fr.solvotra.auth;

import net.minecraft.entity.player.EntityPlayerMP;

public final class Auth {

    private Auth() {}

    public static boolean active() {
        return false;
    }

    public static boolean locked(EntityPlayerMP p) {
        return false;
    }
}
