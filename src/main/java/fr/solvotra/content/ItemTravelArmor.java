/*
 * Travel armor piece whose tooltip names its effect by armor type and whose texture layer depends
 * on the slot; the effects themselves are not applied in this class.
 */
package fr.solvotra.content;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;

/**
 * Pièce d'armure de voyage ; l'infobulle indique l'effet propre à chaque pièce.
 */
public class ItemTravelArmor extends ItemArmor {

    public ItemTravelArmor(ItemArmor.ArmorMaterial mat, int slot) {
        super(mat, 0, slot);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void func_77624_a(ItemStack s, EntityPlayer p, List l, boolean adv) {
        String[] fx = {"Vision nocturne", "Saut II", "Vitesse II", "Monte les blocs sans sauter"};
        l.add(fx[field_77881_a]); // indexé par le type de pièce (0 = casque ... 3 = bottes)
    }

    @Override
    public String getArmorTexture(ItemStack s, Entity e, int slot, String type) {
        // Same layer rule as the material armor: slot 2 uses travel_2.png and any other slot uses
        // travel_1.png.
        return "solvotra:textures/models/armor/travel_" + (slot == 2 ? 2 : 1) + ".png";
    }

}
