/*
 * Saves each player's balance in cents and last known name, both keyed by UUID string, in two
 * compounds "b" and "n". Economy is the only code shown that reads and writes these maps, and it
 * marks the data dirty after each change.
 */
package fr.solvotra.economy;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldSavedData;

/** Stockage persistant des soldes (par monde, donc global au serveur). */
public class MoneyData extends WorldSavedData {

    public static final String KEY = "solvotra_money";

    /** UUID joueur -> solde en centimes. */
    public final Map<String, Long> balance = new HashMap<String, Long>();
    /** UUID joueur -> dernier nom connu (pour les paiements hors ligne). */
    public final Map<String, String> names = new HashMap<String, String>();

    public MoneyData(String name) {
        super(name);
    }

    @Override
    public void func_76184_a(NBTTagCompound tag) {
        // Both maps are cleared before loading, so no entries from before survive a reload.
        balance.clear();
        names.clear();
        NBTTagCompound b = tag.func_74775_l("b");
        for (String k : b.func_150296_c()) balance.put(k, b.func_74763_f(k));
        NBTTagCompound n = tag.func_74775_l("n");
        for (String k : n.func_150296_c()) names.put(k, n.func_74779_i(k));
    }

    @Override
    public void func_76187_b(NBTTagCompound tag) {
        NBTTagCompound b = new NBTTagCompound();
        // Each balance becomes a long tag named after the UUID, which the read side gets back with
        // func_74763_f.
        for (Map.Entry<String, Long> e : balance.entrySet()) b.func_74772_a(e.getKey(), e.getValue());
        NBTTagCompound n = new NBTTagCompound();
        for (Map.Entry<String, String> e : names.entrySet()) n.func_74778_a(e.getKey(), e.getValue());
        tag.func_74782_a("b", b);
        tag.func_74782_a("n", n);
    }
}
