/*
 * Single mold item whose only data is the hammer material index, exposed as a public field. Its
 * tooltip states the grinder recipe.
 */
package fr.solvotra.content;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Moule utilisé avec le grinder pour forger les marteaux :
 * 5 unités de métal fondu + 1 moule = 1 marteau.
 */
public class ItemPattern extends Item {
    public final int material; // index du matériau du marteau

    public ItemPattern(int material) {
        this.material = material;
        func_77625_d(1);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void func_77624_a(ItemStack s, EntityPlayer p, List l, boolean adv) {
        // The tooltip is the same for every material index and ignores the advanced flag.
        l.add("Grinder : moule + 5 unités de métal fondu = marteau");
    }
}
