/*
 * Keeps a 4 by 4 cache of armour models indexed by material and slot. get creates each model
 * lazily and then re-poses the same shared instance on every call, so a returned model holds the
 * pose of the most recent entity given for that pair.
 */
package fr.solvotra.client;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Modèle d'armure Solvotra : construit une fois par matériau et slot à partir
 * des boîtes de {@link SolvotraArmorData#boxes}, puis préparé avant chaque
 * rendu. Les membres non couverts par le slot sont masqués ; la pose
 * (accroupi, monté, enfant, objet tenu, blocage, arc) est recopiée de l'entité.
 */
@SideOnly(Side.CLIENT)
public class ModelSolvotraArmor extends ModelBiped {

    /**
     * Entries stay null until first requested and are never replaced afterwards.
     */
    private static final ModelSolvotraArmor[][] CACHE = new ModelSolvotraArmor[4][4];

    /**
     * Modèle mis en cache pour le couple (matériau, slot), préparé pour
     * l'entité, ou null si l'un des deux est hors limites.
     */
    public static ModelBiped get(int mat, int slot, EntityLivingBase entity) {
        if (mat < 0 || mat > 3 || slot < 0 || slot > 3) return null;
        ModelSolvotraArmor m = CACHE[mat][slot];
        if (m == null) {
            m = new ModelSolvotraArmor(mat, slot);
            CACHE[mat][slot] = m;
        }
        m.prepare(slot, entity);
        return m;
    }

    private ModelSolvotraArmor(int mat, int slot) {
        // épaisseur : 0.5 pour les jambières, 1.0 sinon ; texture 128x128
        super(slot == 2 ? 0.5F : 1.0F, 0.0F, 128, 128);
        // The order of this array defines b[0]: 0 selects field_78116_c and 5 selects
        // field_178722_k.
        ModelRenderer[] parts = { field_78116_c, field_78115_e, field_178723_h, field_178724_i,
                field_178721_j, field_178722_k };
        // Each box array holds the limb index, the texture offsets, the box origin x y z, the
        // integer sizes, the scale passed to the box and, at index 10, a mirror flag.
        for (float[] b : SolvotraArmorData.boxes(mat, slot)) {
            ModelRenderer r = new ModelRenderer(this, (int) b[1], (int) b[2]);
            r.field_78809_i = b[10] > 0.5F;
            r.func_78790_a(b[3], b[4], b[5], (int) b[6], (int) b[7], (int) b[8], b[9]);
            // Boxes become children of a limb, so they follow that limb's rotation and visibility.
            parts[(int) b[0]].func_78792_a(r);
        }
    }

    /**
     * N'affiche que les membres couverts par le slot et recopie la pose de
     * l'entité.
     */
    private void prepare(int slot, EntityLivingBase entity) {
        // Visibility is set before the null check, so a null entity still gets the right parts for
        // the slot but keeps the pose of the previous entity.
        field_78116_c.field_78806_j = slot == 0;
        field_178720_f.field_78806_j = slot == 0;
        field_78115_e.field_78806_j = slot == 1 || slot == 2;
        field_178723_h.field_78806_j = slot == 1;
        field_178724_i.field_78806_j = slot == 1;
        field_178721_j.field_78806_j = slot == 2 || slot == 3;
        field_178722_k.field_78806_j = slot == 2 || slot == 3;

        if (entity == null) return;
        field_78117_n = entity.func_70093_af();
        field_78093_q = entity.func_70115_ae();
        field_78091_s = entity.func_70631_g_();
        // The held-item pose is 1 with something in hand and 0 otherwise; a player who is blocking
        // overrides it with 3 below.
        field_78120_m = entity.func_70694_bm() != null ? 1 : 0;
        field_78118_o = false;
        if (entity instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entity;
            ItemStack using = player.func_71011_bu();
            // Only an item actually in use, with a positive use count, changes the pose.
            if (using != null && player.func_71052_bv() > 0) {
                EnumAction action = using.func_77975_n();
                if (action == EnumAction.BLOCK) field_78120_m = 3;
                else if (action == EnumAction.BOW) field_78118_o = true;
            }
        }
    }
}
