/*
 * Item form of a drawer block. When the stack carries a Drawer tag, it stacks to 1 and its tooltip
 * lists the stored contents. It does this by loading that tag into a temporary TileDrawer of the
 * block's size.
 */
package fr.solvotra.content;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;

/** Item du tiroir : le contenu du tiroir voyage dans la pile, info détaillée au survol */
public class ItemBlockDrawer extends ItemBlock {

    public ItemBlockDrawer(Block block) {
        super(block);
    }

    /** 64 dans l'inventaire, 1 quand le contenu d'un tiroir voyage dans ses tags */
    @Override
    public int getItemStackLimit(ItemStack stack) {
        // A tagged drawer stacks to 1 so that the contents of two drawers are never merged;
        // untagged drawers stack to 64.
        return stack.func_77942_o() && stack.func_77978_p().func_74764_b("Drawer") ? 1 : 64;
    }

    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean adv) {
        int size = ((BlockDrawer) field_150939_a).size;
        list.add(size == 1 ? "1 compartiment, 32 stacks" : "4 compartiments, 8 stacks chacun");
        if (stack.func_77942_o() && stack.func_77978_p().func_74764_b("Drawer")) {
            // A throwaway TileDrawer, used only to read type, count, level and flags; it is never
            // placed in a world.
            TileDrawer d = new TileDrawer(size);
            d.readData(stack.func_77978_p().func_74775_l("Drawer"));
            // size is set again after readData, so the block's compartment count wins over
            // anything read from the tag.
            d.size = size;
            for (int i = 0; i < size; i++)
                if (d.type[i] != null && d.count[i] > 0)
                    list.add("§7" + d.count[i] + " x " + d.type[i].func_82833_r());
            // level indexes TileDrawer.MULT; at level 0 no capacity line is shown.
            if (d.level > 0) list.add("§aCapacité x" + TileDrawer.MULT[d.level]);
            if (d.voidUp) list.add("§5Vide");
            if (d.locked) list.add("§eVerrouillé");
        }
    }
}
