/*
 * Reads and writes per-player job levels, XP and one-shot flags in a compound nested under the
 * player's entity data, at PlayerPersisted then Solvotra. Every accessor goes through root, which
 * creates any missing node on the way, so even a read on a new player builds the tree.
 */
package fr.solvotra.job;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Données métier persistées dans EntityPlayer.getEntityData().PlayerPersisted.Solvotra :
 * {mineur_lvl, mineur_xp, farmer_lvl, farmer_xp, hunter_lvl, hunter_xp, flags...}
 */
public class JobData {

    private static final String ROOT = "Solvotra";

    private static NBTTagCompound root(EntityPlayer p) {
        NBTTagCompound data = p.getEntityData();
        NBTTagCompound persisted;
        // Reuses the existing PlayerPersisted compound when the check passes. Otherwise a new one
        // is attached before use, so later writes stay on the player.
        if (data.func_150297_b("PlayerPersisted", 10)) {
            persisted = data.func_74775_l("PlayerPersisted");
        } else {
            persisted = new NBTTagCompound();
            data.func_74782_a("PlayerPersisted", persisted);
        }
        NBTTagCompound root;
        if (persisted.func_150297_b(ROOT, 10)) {
            root = persisted.func_74775_l(ROOT);
        } else {
            root = new NBTTagCompound();
            persisted.func_74782_a(ROOT, root);
        }
        return root;
    }

    public static int getLevel(EntityPlayer p, Job job) {
        NBTTagCompound t = root(p);
        String k = job.key + "_lvl";
        // A missing key means level 1, and a stored value below 1 is raised to 1, so callers never
        // see level 0.
        return t.func_74764_b(k) ? Math.max(1, t.func_74762_e(k)) : 1;
    }

    public static long getXp(EntityPlayer p, Job job) {
        return root(p).func_74763_f(job.key + "_xp");
    }

    public static void set(EntityPlayer p, Job job, int level, long xp) {
        NBTTagCompound t = root(p);
        t.func_74768_a(job.key + "_lvl", level);
        t.func_74772_a(job.key + "_xp", xp);
    }

    public static boolean getFlag(EntityPlayer p, String key) {
        // Flags carry a flag_ prefix, so they never share a name with the _lvl or _xp entries.
        return root(p).func_74767_n("flag_" + key);
    }

    public static void setFlag(EntityPlayer p, String key) {
        root(p).func_74757_a("flag_" + key, true);
    }
}
