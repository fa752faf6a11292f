/*
 * Grinder menu that exposes a TileGrinder's six slots and the player's 36 slots and mirrors seven
 * numeric machine fields to the client. When a listener joins, it receives all seven values. Each
 * sync pass resends only the values that changed since the last send. On the receiving side, each
 * value is written straight into the tile field with the same id. Shift-click routes player items
 * by type to one machine slot, and button 0 flushes the tile on the server.
 */
package fr.solvotra.content;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * The grinder menu: six machine slots followed by the player's
 * main inventory and hotbar.
 */
public class ContainerGrinder extends Container {

    // Machine slot positions.
    public static final int[][] POS = {
        { 14, 42 },   // 0 metal input
        { 100, 42 },  // 1 pattern
        { 146, 42 },  // 2 output
        { 14, 102 },  // 3 hammer
        { 44, 102 },  // 4 module
        { 100, 102 }  // 5 upgrade output
    };
    /**
     * The player rows sit at 172, 190 and 208; the last ends at 226, leaving 4 px before the
     * hotbar at 230.
     */
    public static final int INV_Y = 172;
    public static final int HOTBAR_Y = 230;

    private final TileGrinder tile;

    /** Output slot that accepts nothing; taking from the upgrade output consumes the upgrade. */
    private static class SlotOut extends Slot {
        private final TileGrinder tile;
        private final boolean upgrade;
        SlotOut(TileGrinder tile, int index, int x, int y, boolean upgrade) { super(tile, index, x, y); this.tile = tile; this.upgrade = upgrade; }
        @Override public boolean func_75214_a(ItemStack stack) { return false; }
        /**
         * For the upgrade output, taking the item tells the tile to use up the upgrade inputs;
         * slot 2 does nothing extra.
         */
        @Override public void func_82870_a(EntityPlayer player, ItemStack stack) {
            if (upgrade) tile.consumeUpgrade();
        }
    }

    /** An input slot that only accepts what the machine accepts for that slot. */
    static class SlotIn extends Slot {
        SlotIn(TileGrinder t, int i, int x, int y) { super(t, i, x, y); }
        /**
         * Defers to the tile's per-slot validity check; null is refused first.
         */
        @Override public boolean func_75214_a(ItemStack s) { return s != null && field_75224_c.func_94041_b(getSlotIndex(), s); }
    }

    public ContainerGrinder(InventoryPlayer inv, TileGrinder tile) {
        this.tile = tile;
        func_75146_a(new SlotIn(tile, 0, POS[0][0], POS[0][1]));
        func_75146_a(new SlotIn(tile, 1, POS[1][0], POS[1][1]));
        func_75146_a(new SlotOut(tile, 2, POS[2][0], POS[2][1], false));
        func_75146_a(new SlotIn(tile, 3, POS[3][0], POS[3][1]));
        func_75146_a(new SlotIn(tile, 4, POS[4][0], POS[4][1]));
        func_75146_a(new SlotOut(tile, 5, POS[5][0], POS[5][1], true));
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                func_75146_a(new Slot(inv, c + r * 9 + 9, 8 + c * 18, INV_Y + r * 18));
        for (int c = 0; c < 9; c++)
            func_75146_a(new Slot(inv, c, 8 + c * 18, HOTBAR_Y));
    }

    public TileGrinder getTile() { return tile; }

    // --- machine state sync (7 values) ---

    private int value(int id) {
        // The id order here must match the setter further down; every id of 6 or more maps to
        // lava.
        switch (id) {
            case 0: return tile.tankMetal;
            case 1: return tile.tankAmount;
            case 2: return tile.heat;
            case 3: return tile.melt;
            case 4: return tile.cast;
            case 5: return tile.missing;
            default: return tile.lava;
        }
    }

    /**
     * Last values sent, shared by all listeners, so only changes go out.
     */
    private final int[] last = new int[SYNC];
    private static final int SYNC = 7;

    @Override
    public void func_75132_a(ICrafting crafter) {
        super.func_75132_a(crafter);
        // A new listener gets every value, and the baseline resets to those values.
        for (int i = 0; i < SYNC; i++) { last[i] = value(i); crafter.func_71112_a(this, i, last[i]); }
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        for (int i = 0; i < SYNC; i++) {
            int v = value(i);
            if (v != last[i]) {
                for (ICrafting c : field_75149_d) c.func_71112_a(this, i, v);
                last[i] = v;
            }
        }
    }

    @Override
    public void func_75137_b(int id, int v) {
        // Writes values received from the server into the client's tile copy, with the same ids as
        // value().
        switch (id) {
            case 0: tile.tankMetal = v; break;
            case 1: tile.tankAmount = v; break;
            case 2: tile.heat = v; break;
            case 3: tile.melt = v; break;
            case 4: tile.cast = v; break;
            case 5: tile.missing = v; break;
            default: tile.lava = v; break;
        }
    }

    /** GUI button 0 flushes the machine on the server. */
    @Override
    public boolean func_75140_a(EntityPlayer player, int id) {
        if (id == 0) {
            // Only the server flushes; true is returned on both sides to accept the click.
            if (!tile.func_145831_w().field_72995_K) tile.flush();
            return true;
        }
        return false;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return tile.func_70300_a(player);
    }

    /** Shift-click: machine slots go to the player; player items go to the slot that accepts them. */
    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return null;
        ItemStack stack = slot.func_75211_c();
        ItemStack copy = stack.func_77946_l();
        // Indices 0 to 5 are the machine; 6 up to total are the player's slots.
        int machine = 6, total = field_75151_b.size();
        // The upgrade output is always one hammer, so it moves whole; its emptied slot is cleared
        // before the inputs are used up.
        if (index == TileGrinder.OUT_UPGRADE) {
            if (!func_75135_a(stack, machine, total, true)) return null;
            if (stack.field_77994_a == 0) slot.func_75215_d(null);
            slot.func_82870_a(player, copy); // consumes the upgrade inputs
            return copy;
        }
        if (index < machine) {
            if (!func_75135_a(stack, machine, total, true)) return null;
        } else {
            int target;
            // Order matters: modules, patterns and hammers are checked before metal, and items
            // matching none stay put.
            if (stack.func_77973_b() instanceof ItemModule) target = TileGrinder.IN_MODULE;
            else if (stack.func_77973_b() instanceof ItemPattern) target = TileGrinder.IN_MOLD;
            else if (stack.func_77973_b() instanceof ItemHammer) target = TileGrinder.IN_HAMMER;
            else if (TileGrinder.metalOf(stack) >= 0) target = TileGrinder.IN_INGOT;
            else return null;
            // The range target to target + 1 tries that single slot only.
            if (!func_75135_a(stack, target, target + 1, false)) return null;
        }
        if (stack.field_77994_a == 0) slot.func_75215_d(null); else slot.func_75218_e();
        // Returning null when nothing moved ends the caller's repeated shift-click.
        if (stack.field_77994_a == copy.field_77994_a) return null;
        slot.func_82870_a(player, stack);
        return copy;
    }
}
