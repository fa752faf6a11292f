/*
 * Backs the backpack GUI with a plain inventory whose contents live in the NBT of the bag stack.
 * The constructor loads the Items list into the slots. After that, every dirty mark writes all
 * slots back to whatever stack currently sits in the remembered player slot. That stack is looked
 * up again on each save rather than kept.
 */
package fr.solvotra.content;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/** Coffre du Sac a dos, stocke dans la pile elle-meme (tags Items). Bloque l'imbrication. */
public class InventoryBackpack extends InventoryBasic {

    private final EntityPlayer player;
    private final int slot;
    /**
     * True only while the constructor fills the slots, so loading from NBT never triggers save on
     * a half-built inventory.
     */
    private boolean loading;

    public InventoryBackpack(EntityPlayer player, int slot, ItemStack bag) {
        super(bag.func_82833_r(), true, ((ItemBackpack) bag.func_77973_b()).size());
        this.player = player;
        this.slot = slot;
        loading = true;
        NBTTagCompound t = bag.func_77978_p();
        if (t != null) {
            NBTTagList l = t.func_150295_c("Items", 10);
            for (int i = 0; i < l.func_74745_c(); i++) {
                NBTTagCompound c = l.func_150305_b(i);
                // Slot is stored as a signed byte; the mask maps -1 back to 255, which the size
                // check then drops.
                int k = c.func_74771_c("Slot") & 255;
                if (k < func_70302_i_()) func_70299_a(k, ItemStack.func_77949_a(c));
            }
        }
        loading = false;
    }

    /** Relit la pile presente dans l'emplacement du sac a chaque appel */
    public ItemStack bag() {
        return player.field_71071_by.func_70301_a(slot);
    }

    public int bagSlot() { return slot; }

    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        // Refuses any backpack, so bags cannot be nested; null is accepted so that a slot can
        // still be cleared.
        return stack == null || !(stack.func_77973_b() instanceof ItemBackpack);
    }

    @Override
    public void func_70296_d() { // markDirty
        super.func_70296_d();
        if (!loading) save();
    }

    /** Ecrit le contenu dans la pile du joueur (no-op si le sac a ete retire entre-temps) */
    public void save() {
        ItemStack bag = bag();
        // If the bag was moved or swapped, that slot may hold another item; the write is then
        // skipped instead of tagging the wrong stack.
        if (bag == null || !(bag.func_77973_b() instanceof ItemBackpack)) return;
        NBTTagList l = new NBTTagList();
        for (int i = 0; i < func_70302_i_(); i++) {
            ItemStack s = func_70301_a(i);
            if (s != null) {
                NBTTagCompound c = new NBTTagCompound();
                c.func_74774_a("Slot", (byte) i);
                s.func_77955_b(c);
                l.func_74742_a(c);
            }
        }
        NBTTagCompound t = bag.func_77978_p();
        // A bag without any tag gets a new compound attached before Items is written.
        if (t == null) { t = new NBTTagCompound(); bag.func_77982_d(t); }
        // The whole list is replaced, so slots that were emptied disappear from the stack.
        t.func_74782_a("Items", l);
    }
}
