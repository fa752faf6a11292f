/*
 * Stores named teleport points per player in a compound under PlayerPersisted and counts the extra
 * slots bought. root is the shared entry point: it reattaches both the PlayerPersisted and homes
 * compounds, so names, get, set and remove all work on the stored map. set records dimension,
 * position and look, and teleport reads those keys back, changing dimension first when needed. max
 * and nextPrice derive the slot cap and the next slot's price from the extra count.
 */
package fr.solvotra.command;

import fr.solvotra.SolvotraConfig;
import fr.solvotra.world.MineSessions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

/** Service des maisons : points de téléportation nommés, stockés dans PlayerPersisted. */
public final class Homes {

    public static final int MAX = 5;
    private static final String TAG = "solvotraHomes";

    /** Maisons supplémentaires achetables. */
    public static final int MAX_BOUGHT = 5;
    private static final String EXTRA = "solvotraHomesExtra";

    /** Plafond de maisons = base + achats. */
    public static int max(EntityPlayer player) {
        return MAX + extra(player);
    }

    public static int extra(EntityPlayer player) {
        // Reads without reattaching PlayerPersisted, unlike setExtra and root, so calling it never
        // changes the player's data.
        return player.getEntityData().func_74775_l("PlayerPersisted").func_74762_e(EXTRA);
    }

    public static void setExtra(EntityPlayer player, int n) {
        NBTTagCompound data = player.getEntityData();
        NBTTagCompound pers = data.func_74775_l("PlayerPersisted");
        // Putting the compound back under PlayerPersisted before the write makes the written
        // compound the one that is stored.
        data.func_74782_a("PlayerPersisted", pers);
        pers.func_74768_a(EXTRA, n);
    }

    /** Prix de la prochaine maison supplémentaire : (achats + 1) × 2500 × 100. */
    public static long nextPrice(EntityPlayer player) {
        // With 2 slots bought, the next one costs 3 × 2500 × 100 = 750000. The cast to long is
        // applied before the multiplications.
        return (long) (extra(player) + 1) * 2500L * 100L;
    }

    private Homes() {}

    private static NBTTagCompound root(EntityPlayer player) {
        NBTTagCompound data = player.getEntityData();
        NBTTagCompound pers = data.func_74775_l("PlayerPersisted");
        data.func_74782_a("PlayerPersisted", pers);
        NBTTagCompound homes = pers.func_74775_l(TAG);
        pers.func_74782_a(TAG, homes);
        return homes;
    }

    public static List<String> names(EntityPlayer player) {
        // Names are the homes compound's keys sorted in String natural order, so the order is
        // case-sensitive, with "Zoo" before "abri".
        List<String> list = new ArrayList<String>(root(player).func_150296_c());
        Collections.sort(list);
        return list;
    }

    public static NBTTagCompound get(EntityPlayer player, String name) {
        NBTTagCompound root = root(player);
        // Returns null for an unknown name, so callers must check the result before passing it to
        // teleport.
        return root.func_74764_b(name) ? root.func_74775_l(name) : null;
    }

    public static void set(EntityPlayer player, String name) {
        NBTTagCompound home = new NBTTagCompound();
        home.func_74768_a("dim", player.field_71093_bK);
        home.func_74780_a("x", player.field_70165_t);
        home.func_74780_a("y", player.field_70163_u);
        home.func_74780_a("z", player.field_70161_v);
        home.func_74776_a("yaw", player.field_70177_z);
        home.func_74776_a("pitch", player.field_70125_A);
        // An existing name is overwritten with the new position. No count is checked against max
        // here.
        root(player).func_74782_a(name, home);
    }

    public static boolean remove(EntityPlayer player, String name) {
        NBTTagCompound root = root(player);
        // Returns false when the name is not found, and nothing is changed in that case.
        if (!root.func_74764_b(name)) {
            return false;
        }
        root.func_82580_o(name);
        return true;
    }

    /** Téléporte le joueur vers une maison, même inter-dimensions. */
    public static void teleport(EntityPlayerMP player, NBTTagCompound home) {
        // The values are copied into finals so the anonymous Teleporter can place the entity with
        // them.
        final double x = home.func_74769_h("x");
        final double y = home.func_74769_h("y");
        final double z = home.func_74769_h("z");
        final float yaw = home.func_74760_g("yaw");
        final float pitch = home.func_74760_g("pitch");
        final int dim = home.func_74762_e("dim");

        if (player.field_70154_o != null) {
            player.func_70078_a(null);
        }
        // Only a dimension change goes through transferPlayerToDimension. The Teleporter's
        // func_180266_a sets the home position and zeroes motion, and its other overrides return
        // false or do nothing.
        if (player.field_71093_bK != dim) {
            WorldServer target = player.field_71133_b.func_71218_a(dim);
            player.field_71133_b.func_71203_ab().transferPlayerToDimension(player, dim,
                    new Teleporter(target) {
                        @Override
                        public void func_180266_a(Entity entity, float rotation) {
                            entity.func_70012_b(x, y, z, yaw, pitch);
                            entity.field_70159_w = 0;
                            entity.field_70181_x = 0;
                            entity.field_70179_y = 0;
                        }

                        @Override
                        public boolean func_180620_b(Entity entity, float rotation) {
                            return false;
                        }

                        @Override
                        public boolean func_85188_a(Entity entity) {
                            return false;
                        }

                        @Override
                        public void func_85189_a(long time) {
                        }
                    });
        }
        // This position update runs in both cases, so after a transfer the player is placed again
        // at the same coordinates.
        player.field_71135_a.func_147364_a(x, y, z, yaw, pitch);
        player.field_70143_R = 0f;
    }

    public static String dimName(int dim) {
        // Fixed ids are checked first, then MineSessions, then the configured farmland id. Any
        // other id falls through, so 7 matching none of them gives "dimension 7".
        if (dim == 0) {
            return "monde normal";
        }
        if (dim == -1) {
            return "Nether";
        }
        if (dim == 1) {
            return "End";
        }
        if (MineSessions.isMine(dim)) {
            return "mines";
        }
        if (dim == SolvotraConfig.farmlandDimensionId) {
            return "Farmland";
        }
        return "dimension " + dim;
    }
}
