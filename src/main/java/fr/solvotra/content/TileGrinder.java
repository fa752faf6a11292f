/*
 * Runs the grinder's server-side work each tick. Every 20 ticks it rescans the structure and its
 * lava. While the structure is complete, it melts ingots from slot 0 into a one-metal tank, using
 * heat paid for with lava. It then casts a hammer into slot 2 when a mold for that metal sits in
 * slot 1. Slots 3 and 4 feed a separate upgrade recipe, whose result in slot 5 is rebuilt from
 * those inputs on every func_70296_d call and every 10 ticks. The tank, the heat and the progress
 * counters go to NBT, but the structure count does not.
 */
package fr.solvotra.content;

import fr.solvotra.compat.W;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.ITickable;

/**
 * Le broyeur (multibloc). Deux modes :
 *  - FORGE  : 0 = LINGOT fondu dans la cuve, 1 = MOULE -> 2 = marteau brut coulé depuis la cuve
 *  - AMÉLIO : 3 = MARTEAU + 4 = MODULE -> 5 = marteau amélioré
 */
public class TileGrinder extends TileEntity implements IInventory, ITickable {

    public static final int IN_INGOT = 0, IN_MOLD = 1, OUT_CAST = 2;
    public static final int IN_HAMMER = 3, IN_MODULE = 4, OUT_UPGRADE = 5;
    private static final int SIZE = 6;

    public static final int TANK_MAX = 10;
    public static final int CAST_COST = 5;
    /**
     * One consumed lava gives 12 heat and each melted ingot spends one, so 12 ingots can melt per
     * lava, more than a full tank of 10.
     */
    public static final int LAVA_HEAT = 12;
    /**
     * Both durations count update calls: 60 per ingot melted, 100 per hammer cast.
     */
    public static final int MELT_TICKS = 60, CAST_TICKS = 100;

    private final ItemStack[] slots = new ItemStack[SIZE];
    private boolean updating;

    /**
     * -1 marks an empty tank; otherwise it is an index into ModContent.ingots, and only one metal
     * is held at a time.
     */
    public int tankMetal = -1;
    public int tankAmount;
    public int heat;
    /**
     * missing starts at 99, so formed() stays false until the first scan stores the real count;
     * lava holds only 1 or 0.
     */
    public int melt, cast, missing = 99, lava;
    private int tick;

    public boolean formed() { return missing == 0; }

    /**
     * The returned index doubles as the tank metal id and as the index into ModContent.hammers for
     * the cast result.
     */
    public static int metalOf(ItemStack s) {
        if (s == null) return -1;
        for (int i = 0; i < ModContent.ingots.length; i++)
            if (s.func_77973_b() == ModContent.ingots[i]) return i;
        return -1;
    }

    @Override
    public void func_73660_a() {
        // Nothing runs without a world or on the client side, so progress only advances on the
        // server.
        if (field_145850_b == null || field_145850_b.field_72995_K) return;

        GrinderStructure st = null;
        // tick starts at 0, so the very first update after placement or load scans at once and
        // sets missing.
        if (tick++ % 20 == 0) {
            st = GrinderStructure.scan(field_145850_b, func_174877_v().func_177958_n(), func_174877_v().func_177956_o(), func_174877_v().func_177952_p());
            int m = st.missing, l = st.hasLava(field_145850_b) ? 1 : 0;
            // The tile is marked dirty only when the count or the lava flag actually changed.
            if (m != missing || l != lava) { missing = m; lava = l; func_70296_d(); }
        }
        // The offset of 5 keeps this refresh off the scan tick; the output is replaced only when
        // its contents differ from the computed result.
        if (tick % 10 == 5) {
            ItemStack want = computeUpgrade();
            if (!ItemStack.func_77989_b(want, slots[OUT_UPGRADE])) slots[OUT_UPGRADE] = want;
        }
        // An incomplete structure resets both progress counters, but stored heat and tank contents
        // are kept.
        if (missing != 0) { melt = 0; cast = 0; return; }

        boolean changed = false;
        int metal = metalOf(slots[IN_INGOT]);
        // An empty tank takes any metal, otherwise only the same one; e.g. a tank at 10 units, or
        // one holding metal 1 while the ingot is metal 0, blocks melting.
        boolean canMelt = metal >= 0 && tankAmount < TANK_MAX
                && (tankAmount == 0 || tankMetal == metal);
        if (canMelt) {
            if (heat <= 0) {
                // st is only filled on scan ticks, so on the other 19 of 20 ticks the structure is
                // scanned here on demand.
                if (st == null) st = GrinderStructure.scan(field_145850_b, func_174877_v().func_177958_n(), func_174877_v().func_177956_o(), func_174877_v().func_177952_p());
                // Lava is only spent when heat has run out and an ingot is waiting, so an idle
                // grinder keeps its lava.
                if (st.valid() && st.consumeLava(field_145850_b)) { heat = LAVA_HEAT; lava = 0; changed = true; }
            }
            if (heat > 0) {
                melt++;
                // Each ingot costs 60 ticks and one heat; the tank metal is set on every melt,
                // which matters only for the first ingot into an empty tank.
                if (melt >= MELT_TICKS) {
                    melt = 0; heat--;
                    tankMetal = metal; tankAmount++;
                    slots[IN_INGOT].field_77994_a--;
                    if (slots[IN_INGOT].field_77994_a <= 0) slots[IN_INGOT] = null;
                    changed = true;
                }
            } else melt = 0;
        } else melt = 0;

        ItemStack mold = slots[IN_MOLD];
        // Casting needs a pattern whose material matches the tank metal, at least 5 units, and an
        // empty output slot; a blocked output resets progress.
        boolean canCast = mold != null && mold.func_77973_b() instanceof ItemPattern
                && tankAmount >= CAST_COST
                && tankMetal == ((ItemPattern) mold.func_77973_b()).material
                && slots[OUT_CAST] == null;
        if (canCast) {
            cast++;
            if (cast >= CAST_TICKS) {
                cast = 0; tankAmount -= CAST_COST;
                // tankMetal still names the cast metal at this point and is only cleared
                // afterwards if the tank drains; e.g. 10 units give two hammers over 200 ticks.
                slots[OUT_CAST] = new ItemStack(ModContent.hammers[tankMetal]);
                if (tankAmount <= 0) { tankAmount = 0; tankMetal = -1; }
                changed = true;
            }
        } else cast = 0;

        if (changed) func_70296_d();
    }

    /**
     * Empties the tank and drops all progress without giving back the melted metal; heat is kept.
     */
    public void flush() { tankAmount = 0; tankMetal = -1; cast = 0; melt = 0; func_70296_d(); }

    public ItemStack computeUpgrade() {
        ItemStack h = slots[IN_HAMMER], m = slots[IN_MODULE];
        // An unformed structure or any empty input gives no result.
        if (missing != 0 || h == null || m == null) return null;
        // The two inputs may sit in either slot: a module in slot 3 with a hammer in slot 4 is
        // swapped before the type check.
        if (h.func_77973_b() instanceof ItemModule && m.func_77973_b() instanceof ItemHammer) {
            ItemStack x = h; h = m; m = x;
        }
        if (!(h.func_77973_b() instanceof ItemHammer) || !(m.func_77973_b() instanceof ItemModule)) return null;
        return ((ItemModule) m.func_77973_b()).apply(h);
    }

    /**
     * Takes one item from each upgrade input and clears any slot that drops to zero; the dirty
     * call then recomputes slot 5.
     */
    public void consumeUpgrade() {
        for (int i = IN_HAMMER; i <= IN_MODULE; i++) {
            if (slots[i] != null) {
                slots[i].field_77994_a--;
                if (slots[i].field_77994_a <= 0) slots[i] = null;
            }
        }
        func_70296_d();
    }

    @Override
    public void func_70296_d() {
        super.func_70296_d();
        // The flag stops a nested call from recomputing while one is already running; clients
        // never recompute the output.
        if (!updating && (field_145850_b == null || !field_145850_b.field_72995_K)) {
            updating = true;
            slots[OUT_UPGRADE] = computeUpgrade();
            updating = false;
        }
    }

    // --- NBT ---
    @Override
    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        NBTTagList l = new NBTTagList();
        // The loop stops before slot 5, so the upgrade output is never saved and is always rebuilt
        // from slots 3 and 4.
        for (int i = 0; i < SIZE - 1; i++) {
            if (slots[i] != null) {
                NBTTagCompound t = new NBTTagCompound();
                t.func_74774_a("Slot", (byte) i);
                slots[i].func_77955_b(t);
                l.func_74742_a(t);
            }
        }
        tag.func_74782_a("Items", l);
        tag.func_74768_a("TankMetal", tankMetal);
        tag.func_74768_a("TankAmount", tankAmount);
        tag.func_74768_a("Heat", heat);
        tag.func_74768_a("Melt", melt);
        tag.func_74768_a("Cast", cast);
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        // All slots are cleared first, so slots absent from the tag end up empty rather than
        // keeping old stacks.
        for (int i = 0; i < SIZE; i++) slots[i] = null;
        NBTTagList l = tag.func_150295_c("Items", 10);
        for (int i = 0; i < l.func_74745_c(); i++) {
            NBTTagCompound t = l.func_150305_b(i);
            // Masking with 255 reads the slot byte as unsigned, and the check below drops any
            // index of 5 or more.
            int s = t.func_74771_c("Slot") & 255;
            if (s < SIZE - 1) slots[s] = ItemStack.func_77949_a(t);
        }
        // A missing key falls back to -1 (empty tank) rather than 0, which would name the first
        // metal.
        tankMetal = tag.func_74764_b("TankMetal") ? tag.func_74762_e("TankMetal") : -1;
        tankAmount = tag.func_74762_e("TankAmount");
        heat = tag.func_74762_e("Heat");
        melt = tag.func_74762_e("Melt");
        cast = tag.func_74762_e("Cast");
    }

    // --- IInventory ---
    @Override public int func_70302_i_() { return SIZE; }
    @Override public ItemStack func_70301_a(int i) { return slots[i]; }
    @Override public ItemStack func_70298_a(int i, int n) {
        if (slots[i] == null) return null;
        ItemStack r;
        // If n covers the whole stack, that stack object itself is returned and the slot emptied;
        // otherwise n items are split off.
        if (slots[i].field_77994_a <= n) { r = slots[i]; slots[i] = null; }
        else { r = slots[i].func_77979_a(n); if (slots[i].field_77994_a == 0) slots[i] = null; }
        func_70296_d();
        return r;
    }
    @Override public ItemStack func_70304_b(int i) { return null; }
    @Override public void func_70299_a(int i, ItemStack s) {
        slots[i] = s;
        // Stacks above the 64 limit are cut down in place before the output is recomputed.
        if (s != null && s.field_77994_a > func_70297_j_()) s.field_77994_a = func_70297_j_();
        func_70296_d();
    }
    @Override public String func_70005_c_() { return "container.solvotra.grinder"; }
    @Override public boolean func_145818_k_() { return false; }
    @Override public int func_70297_j_() { return 64; }
    @Override public boolean func_70300_a(EntityPlayer p) {
        // The player must be within 8 blocks of the block centre (squared distance 64), and the
        // tile returned by W.tile for this position must be this same instance.
        return W.tile(field_145850_b, func_174877_v().func_177958_n(), func_174877_v().func_177956_o(), func_174877_v().func_177952_p()) == this
                && p.func_70092_e(func_174877_v().func_177958_n() + 0.5, func_174877_v().func_177956_o() + 0.5, func_174877_v().func_177952_p() + 0.5) <= 64.0;
    }
    @Override public void func_174889_b(EntityPlayer player) {}
    @Override public void func_174886_c(EntityPlayer player) {}
    @Override public boolean func_94041_b(int i, ItemStack s) {
        switch (i) {
            case IN_INGOT: return metalOf(s) >= 0;
            case IN_MOLD: return s.func_77973_b() instanceof ItemPattern;
            case IN_HAMMER: return s.func_77973_b() instanceof ItemHammer;
            case IN_MODULE: return s.func_77973_b() instanceof ItemModule;
            default: return false;
        }
    }
    @Override public IChatComponent func_145748_c_() { return new ChatComponentTranslation(func_70005_c_(), new Object[0]); }
    @Override public int func_174887_a_(int id) { return 0; }
    @Override public void func_174885_b(int id, int value) { }
    @Override public int func_174890_g() { return 0; }
    @Override public void func_174888_l() { for (int i = 0; i < slots.length; i++) slots[i] = null; }
}
