/*
 * Tile entity for a drawer with one to four slots. Each slot holds a single item type as a
 * one-item template in type, with the amount in count at the same index. insert and extract change
 * the contents, checking accepts and capacity, and both end in changed, which marks the tile dirty
 * and flags the block for update. writeData and readData handle the state for both world saving
 * and the update packet, so clients receive the same keys as the save.
 */
package fr.solvotra.content;

import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

public class TileDrawer extends TileEntity {

    /**
     * Capacity multiplier for each upgrade level; readData clamps level to 0–4 so it always
     * indexes this table.
     */
    public static final int[] MULT = { 1, 2, 4, 8, 16 };

    /** Nombre de slots utilisés (1 à 4). */
    public int size = 1;

    /**
     * Templates are kept at size 1; the real amount lives in count at the same index.
     */
    public ItemStack[] type = new ItemStack[4];
    public int[] count = new int[4];

    public int level;
    public boolean voidUp;
    public boolean locked;

    public TileDrawer() {}

    public TileDrawer(int size) { this.size = size; }

    public int baseStacks() { return size == 1 ? 32 : 8; }

    /**
     * Example: a 1-slot drawer of an item with max stack 64 at level 2 holds 32 × 64 × 4 = 8192.
     * An empty slot assumes 64 per stack.
     */
    public int capacity(int slot) {
        int max = type[slot] != null ? type[slot].func_77976_d() : 64;
        return baseStacks() * max * MULT[level];
    }

    /** Même item, même metadata et mêmes tags NBT. */
    public static boolean same(ItemStack a, ItemStack b) {
        // Stack size is not compared, so a size-1 template matches a stack of any amount.
        return a != null && b != null && a.func_77973_b() == b.func_77973_b()
                && a.func_77960_j() == b.func_77960_j() && ItemStack.func_77970_a(a, b);
    }

    public boolean accepts(int slot, ItemStack stack) {
        // Slots outside 0..size-1 are refused, as are items that place a drawer block, so drawers
        // cannot be stored in drawers.
        if (stack == null || slot < 0 || slot >= size || stack.func_77973_b() instanceof ItemBlock
                && ((ItemBlock) stack.func_77973_b()).func_179223_d() instanceof BlockDrawer)
            return false;
        // Damageable items are accepted only when undamaged.
        if (stack.func_77984_f() && stack.func_77951_h()) return false; // outils/armes usés : refusés
        return type[slot] == null || same(type[slot], stack);
    }

    /** Insère et retourne la quantité consommée (avec void : tout est avalé,
     *  seul ce qui tient est stocké). */
    public int insert(int slot, ItemStack stack, int n) {
        if (!accepts(slot, stack) || n <= 0) return 0;
        if (type[slot] == null) {
            // The first insert into an empty slot fixes its type from a copy of the incoming
            // stack.
            type[slot] = stack.func_77946_l();
            type[slot].field_77994_a = 1;
        }
        int cap = capacity(slot) - count[slot];
        int used = Math.min(cap, n);
        count[slot] += used;
        changed();
        // Example: with 100 free and n = 150, 100 are stored. The caller is told 150 with void on,
        // so the other 50 vanish, and 100 with void off.
        return voidUp ? n : used;
    }

    /** Extrait jusqu'à n (borné au stack max et au contenu). Le slot vide
     *  oublie son contenu sauf verrouillage. */
    public ItemStack extract(int slot, int n) {
        if (slot < 0 || slot >= size || type[slot] == null || count[slot] <= 0) return null;
        // Example: with 200 stored of a 64-max item, extract(slot, 100) gives 64.
        int out = Math.min(n, Math.min(count[slot], type[slot].func_77976_d()));
        ItemStack give = type[slot].func_77946_l();
        give.field_77994_a = out;
        count[slot] -= out;
        if (count[slot] <= 0) {
            count[slot] = 0;
            // A locked slot keeps its template, so later inserts accept only that item.
            if (!locked) type[slot] = null;
        }
        changed();
        return give;
    }

    public boolean isEmpty() {
        for (int i = 0; i < size; i++) if (count[i] > 0) return false;
        return true;
    }

    /** Au déverrouillage, les slots vides oublient leur contenu. */
    public void setLocked(boolean on) {
        locked = on;
        // Unlocking clears the templates of empty slots at once, just as extract would have done
        // on an unlocked drawer.
        if (!on) for (int i = 0; i < size; i++) if (count[i] <= 0) type[i] = null;
        changed();
    }

    public void changed() {
        func_70296_d();
        // The world is null before the tile is placed, so only the dirty mark runs then.
        if (field_145850_b != null) field_145850_b.func_175689_h(field_174879_c);
    }

    /* =========================================================
     * NBT : clés Size/Level/Void/Locked/S0..S3
     * ========================================================= */
    public void writeData(NBTTagCompound nbt) {
        // Empty slots are skipped, and readData treats a missing S key as an empty slot.
        nbt.func_74774_a("Size", (byte) size);
        nbt.func_74774_a("Level", (byte) level);
        nbt.func_74757_a("Void", voidUp);
        nbt.func_74757_a("Locked", locked);
        for (int i = 0; i < 4; i++) {
            if (type[i] == null) continue;
            NBTTagCompound s = new NBTTagCompound();
            type[i].func_77955_b(s);
            s.func_74768_a("N", count[i]);
            nbt.func_74782_a("S" + i, s);
        }
    }

    public void readData(NBTTagCompound nbt) {
        // Without a Size key the current size is kept.
        if (nbt.func_74764_b("Size")) size = nbt.func_74771_c("Size");
        level = Math.max(0, Math.min(4, nbt.func_74771_c("Level")));
        voidUp = nbt.func_74767_n("Void");
        locked = nbt.func_74767_n("Locked");
        for (int i = 0; i < 4; i++) {
            if (nbt.func_74764_b("S" + i)) {
                NBTTagCompound s = nbt.func_74775_l("S" + i);
                type[i] = ItemStack.func_77949_a(s);
                // The template size is forced back to 1 whatever was saved.
                if (type[i] != null) type[i].field_77994_a = 1;
                count[i] = s.func_74762_e("N");
            } else {
                type[i] = null;
                count[i] = 0;
            }
        }
    }

    /** Vrai si le tiroir a un contenu, un niveau ou une option active. */
    public boolean hasData() {
        // A drawer that is empty but upgraded, set to void or locked still counts as having data.
        return !isEmpty() || level > 0 || voidUp || locked;
    }

    @Override
    public void func_145841_b(NBTTagCompound nbt) {
        super.func_145841_b(nbt);
        writeData(nbt);
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        readData(nbt);
    }

    @Override
    public Packet func_145844_m() {
        NBTTagCompound nbt = new NBTTagCompound();
        writeData(nbt);
        // Only the drawer keys are sent, without the id and position that super adds when saving.
        return new S35PacketUpdateTileEntity(field_174879_c, 0, nbt);
    }

    @Override
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) {
        // The client applies the packet with the same reader used for loading, which rewrites all
        // four slots.
        readData(pkt.func_148857_g());
    }
}
