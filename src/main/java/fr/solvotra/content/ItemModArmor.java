/*
 * Material-specific 3D armor piece: the constructor turns the material name into an index in
 * ModContent.NAMES, the texture path is built from the name, and the client-side model lookup uses
 * the index.
 */
package fr.solvotra.content;

import fr.solvotra.client.ModelSolvotraArmor;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Pièce d'armure 3D d'un matériau du mod : texture et modèle dépendent du
 * matériau (index dans ModContent.NAMES).
 */
public class ItemModArmor extends ItemArmor {

    private final String mat;
    private final int matIndex;

    public ItemModArmor(ItemArmor.ArmorMaterial baseMat, int slot, String mat) {
        super(baseMat, 0, slot);
        this.mat = mat;
        // The last matching entry wins, and a name absent from NAMES leaves the index at 0, so the
        // model lookup then uses the first material.
        int idx = 0;
        for (int i = 0; i < ModContent.NAMES.length; i++) {
            if (ModContent.NAMES[i].equals(mat)) {
                idx = i;
            }
        }
        this.matIndex = idx;
    }

    @Override
    public String getArmorTexture(ItemStack s, Entity e, int slot, String type) {
        // Slot 2 picks the second texture layer and any other slot the first, so material x in
        // slot 2 gives x_3d_2.png.
        return "solvotra:textures/models/armor/" + mat + "_3d_" + (slot == 2 ? 2 : 1) + ".png";
    }

    /** Modèle 3D propre au matériau et à la pièce portée. */
    @SideOnly(Side.CLIENT)
    @Override
    public ModelBiped getArmorModel(EntityLivingBase entity, ItemStack stack, int slot) {
        // The slot is inverted before the lookup: slot 1 is passed as 3 and slot 4 as 0.
        return ModelSolvotraArmor.get(matIndex, 4 - slot, entity);
    }
}
