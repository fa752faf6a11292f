/*
 * Provides the guide book item: a right-click opens the guide through the proxy on the client
 * only, and the stack is returned unchanged, so nothing is consumed.
 */
package fr.solvotra.content;

import fr.solvotra.Solvotra;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Le guide. Clic droit : ouvre le guide via le proxy (côté client).
 */
public class ItemGuideBook extends Item {

    public ItemGuideBook() {
        func_77625_d(1);
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // The server side does nothing here, so opening the screen stays entirely on the client.
        if (world.field_72995_K) Solvotra.proxy.openGuide();
        return stack;
    }

    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean adv) {
        list.add("Clic droit : ouvrir le guide");
    }
}
