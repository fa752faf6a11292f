/*
 * Stationary NPC whose behaviour comes from one role index kept in the data watcher. The role
 * picks the name tag from NAMES, is saved and loaded as a byte, and decides on interaction whether
 * the server opens the shop, the market or this entity's quest list. Movement input, pushes and
 * collisions are discarded, and horizontal motion is zeroed every tick. The only damage it accepts
 * is out-of-world damage.
 */
package fr.solvotra.content;

import fr.solvotra.economy.Market;
import fr.solvotra.economy.Shop;
import fr.solvotra.quest.NpcQuests;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/** The Maître des quêtes — a static, invulnerable NPC that opens quests, the shop or the market. */
public class EntityQuestNpc extends EntityLiving {

    public static final String NAME = "§6§lMaître des quêtes";

    /** Role keys, with their display names and titles at the same index. */
    public static final String[] ROLES = { "quetes", "fermier", "mineur", "chasseur", "forgeron", "shop", "market" };
    public static final String[] NAMES = { "§6§lMaître des quêtes", "§a§lFermier §7(quêtes)", "§b§lMineur §7(quêtes)", "§c§lChasseur §7(quêtes)", "§e§lForgeron §7(quêtes)", "§2§lMarchand §7(shop)", "§d§lCourtier §7(market)" };
    public static final String[] TITLES = { "Maître des quêtes", "Fermier", "Mineur", "Chasseur", "Forgeron", "Marchand", "Courtier" };
    /**
     * Case-insensitive match; returns -1 when no key matches.
     */
    public static int roleOf(String s) { for (int i = 0; i < ROLES.length; i++) if (ROLES[i].equalsIgnoreCase(s)) return i; return -1; }

    private static final byte F_ROLE = 20; // data watcher id holding the role

    /**
     * Values outside the ROLES range, such as -1, read as 0.
     */
    public int getRole() { int r = field_70180_af.func_75683_a(F_ROLE); return (r >= 0 && r < ROLES.length) ? r : 0; }

    /**
     * The raw byte is stored unchecked but the name goes through getRole, so setRole(9) shows
     * NAMES[0] while the watcher holds 9.
     */
    public void setRole(int r) { field_70180_af.func_75692_b(F_ROLE, (byte) r); func_96094_a(NAMES[getRole()]); }

    /**
     * The role slot is registered here with 0, before it can be read or set.
     */
    @Override
    protected void func_70088_a() { super.func_70088_a(); field_70180_af.func_75682_a(F_ROLE, (byte) 0); }

    @Override
    public void func_70014_b(NBTTagCompound t) { super.func_70014_b(t); t.func_74774_a("Role", (byte) getRole()); }

    /**
     * An absent Role tag reads as 0.
     */
    @Override
    public void func_70037_a(NBTTagCompound t) { super.func_70037_a(t); setRole(t.func_74771_c("Role")); }

    public EntityQuestNpc(World w) {
        super(w);
        func_70105_a(0.6f, 1.95f);
        func_96094_a(NAMES[0]);
        func_174805_g(true); // always shows the nametag
        func_110163_bv(); // persistent
    }

    /** Can't move and can't be knocked back. */
    @Override protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.0);
        func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(1.0);
    }
    /**
     * Out-of-world damage is the one exception, so the void can still remove it.
     */
    @Override public boolean func_180431_b(DamageSource s) { return s != DamageSource.field_76380_i; }
    @Override public boolean func_70097_a(DamageSource s, float amount) {
        if (s == DamageSource.field_76380_i) return super.func_70097_a(s, amount); // only out-of-world damage
        return false;
    }

    @Override public boolean func_70104_M() { return false; } // can't be pushed
    @Override protected boolean func_70692_ba() { return false; } // never despawns
    @Override protected void func_82167_n(Entity e) { } // no collision push
    // Ignores collisions applied by other entities as well.
    @Override public void func_70108_f(Entity e) { }
    @Override public void func_70612_e(float strafe, float forward) {
        // Movement input and horizontal motion are forced to zero before the base update runs.
        field_70159_w = 0; field_70179_y = 0;
        super.func_70612_e(0, 0);
    }
    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // Any residual horizontal drift gets zeroed every tick.
        field_70159_w = 0; field_70179_y = 0;
        // Look at the closest player within 8 blocks every 5 ticks.
        if (!field_70170_p.field_72995_K && field_70173_aa % 5 == 0) {
            // Runs on the server every fifth tick; null when no player is close enough.
            EntityPlayer p = field_70170_p.func_72890_a(this, 8.0);
            // Turns at most 30 degrees per call in yaw and pitch.
            if (p != null) func_70671_ap().func_75651_a(p, 30f, 30f);
        }
    }

    @Override
    protected boolean func_70085_c(EntityPlayer p) {
        // True is returned on both sides so the click counts as handled; only the server opens a
        // screen.
        if (!field_70170_p.field_72995_K && p instanceof EntityPlayerMP) {
            int r = getRole(); // 5 opens the shop, 6 the market, any other role its quests
            if (r == 5) Shop.open((EntityPlayerMP) p);
            else if (r == 6) Market.open((EntityPlayerMP) p);
            else NpcQuests.send((EntityPlayerMP) p, func_145782_y(), true);
        }
        return true;
    }

    /**
     * Plays the villager idle sound.
     */
    @Override protected String func_70639_aQ() { return "mob.villager.idle"; }
    @Override protected String func_70621_aR() { return null; } // silent
}
