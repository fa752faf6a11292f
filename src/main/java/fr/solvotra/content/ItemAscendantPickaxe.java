/*
 * An unbreakable pickaxe whose level and block count live in the stack's NBT under LVL and PROG.
 * Each counted break adds one to PROG. Once PROG reaches need(level), the level rises, the excess
 * carries over, and chat messages and sounds mark level and tier changes. The level then drives
 * dig speed through speed, the colour and tier name in the display name, and the progress bar in
 * the tooltip.
 */
package fr.solvotra.content;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;

/**
 * Pioche Ascendante : incassable, elle monte de niveau en cassant des blocs, avec une courbe de
 * progression de 100 × 1,1^(n-1) blocs par niveau sur 50 niveaux.
 *
 * Progression :
 * - Lvl 1-29  : vitesse 6 + 1.3 × (lvl-1).
 * - Niveau 30 : elle casse tous les blocs en un coup.
 * - Lvl 50    : niveau maximum, la progression s'arrête.
 *
 * Le niveau et la progression vivent dans l'item (NBT).
 */
public class ItemAscendantPickaxe extends ItemPickaxe {

    public static final int MAX = 50;
    /** Niveau où la pioche devient instantanée */
    public static final int INSTANT = 30;

    /**
     * NBT keys; changing them makes existing pickaxes read back as level 1 with no progress.
     */
    static final String LVL = "ascLvl", PROG = "ascBlocks";
    /** Teinte par tranche de 10 (niv. 1-9, 10-19, 20-29, 30-39, 40-49, 50) */
    static final String[] TIER_COLOR = {"§7", "§b", "§d", "§6", "§a", "§c§l"};
    static final String[] TIER_NAME = {"Éveillée", "Azurée", "Cristalline", "Ardente", "Solaire",
            "Divine"};

    public ItemAscendantPickaxe(Item.ToolMaterial m) {
        super(m);
        // Incassable
        this.func_77656_e(0);
        // Récolte comme pioche, pelle et hache de niveau 4
        setHarvestLevel("pickaxe", 4);
        setHarvestLevel("shovel", 4);
        setHarvestLevel("axe", 4);
    }

    public static int level(ItemStack s) {
        // Without a tag the level is 1; a stored value is clamped to 1..MAX, so a missing key,
        // which reads as 0, also gives 1.
        return s.func_77942_o() ? Math.max(1, Math.min(MAX, s.func_77978_p().func_74762_e(LVL))) : 1;
    }
    public static int progress(ItemStack s) {
        return s.func_77942_o() ? s.func_77978_p().func_74762_e(PROG) : 0;
    }
    /** Blocs à casser pour passer le niveau n -> n+1 */
    public static int need(int l) {
        // Level 1 needs 100, level 2 needs 110, and level 10 needs round(100 x 1.1^9) =
        // round(235.79) = 236.
        return (int) Math.round(100 * Math.pow(1.1, l - 1));
    }
    /** Tranche de 10 niveaux : 0 Éveillée, 1 Azurée, 2 Cristalline, 3 Ardente, 4 Solaire, 5 Divine */
    public static int tier(ItemStack s) {
        // level / 10 runs from 0 for levels 1-9 to 5 at level 50; the min caps the index at 5.
        return Math.min(5, level(s) / 10);
    }

    public static float speed(int l) {
        // Level 1 gives 6 and level 29 gives 6 + 28 x 1.3 = 42.4; from INSTANT on, 100000 breaks
        // any block in one hit.
        return (l >= INSTANT) ? 100000f : 6f + (l - 1) * 1.3f;
    }

    @Override public float getDigSpeed(ItemStack s, IBlockState state) {
        return speed(level(s));
    }

    /**
     * Returns true for every block, so the pickaxe counts as the right tool everywhere.
     */
    @Override public boolean func_150897_b(Block b) { return true; } // récolte tous les blocs

    @Override
    public boolean func_179218_a(ItemStack s, World w, Block b, BlockPos pos, EntityLivingBase e) {
        // A break is counted only on the server, only for a player, and only for blocks whose
        // hardness is above zero.
        if (!w.field_72995_K && e instanceof EntityPlayerMP
                && !(b.func_176195_g(w, pos) <= 0.0F)) { // blocs instantanés et incassables exclus
            int l = level(s);
            // At MAX the method returns before any tag is touched, so the stack stays unchanged.
            if (l >= MAX) return true;
            if (!s.func_77942_o()) s.func_77982_d(new NBTTagCompound());
            NBTTagCompound t = s.func_77978_p();
            // oldTier is read before the level changes, so the tier comparison below can detect a
            // crossing.
            int p = progress(s) + 1, oldTier = tier(s);
            // At most one level per block: at level 1 with progress 99, this break makes p = 100 =
            // need(1), so p becomes 0 and the level becomes 2.
            if (p >= need(l)) { // le surplus passe au niveau suivant
                p -= need(l);
                l++;
                t.func_74768_a(LVL, l);
                EntityPlayerMP pl = (EntityPlayerMP) e;
                pl.func_145747_a(new ChatComponentText("§6§l[Pioche Ascendante] §eNiveau " + l + " !"
                        + (l == INSTANT ? " §cElle casse maintenant tous les blocs en un coup !"
                        : l == MAX ? " §cNiveau maximum atteint !" : "")));
                // tier(s) now reads the level just written to the tag; going from 9 to 10 moves
                // the tier from 0 to 1.
                if (tier(s) != oldTier) { // évolution visuelle tous les 10 niveaux
                    pl.func_145747_a(new ChatComponentText(
                            "§6§l[Pioche Ascendante] §dElle devient " + TIER_COLOR[tier(s)]
                            + "Pioche Ascendante " + TIER_NAME[tier(s)] + "§d !"));
                    w.func_72956_a(pl, "random.anvil_use", 0.6f, 1.3f); // craquement de métal
                }
                w.func_72956_a(pl, "random.levelup", 0.9f, 1.0f);
            }
            // LVL is written even without a level-up, so a newly created tag always holds both
            // keys.
            t.func_74768_a(LVL, l);
            t.func_74768_a(PROG, l >= MAX ? 0 : p); // au max, plus rien ne se cumule
        }
        return true;
    }

    @Override public String func_77653_i(ItemStack s) {
        int t = tier(s);
        return TIER_COLOR[t] + "Pioche Ascendante " + TIER_NAME[t] + " §f(niv. " + level(s) + ")";
    }
    @Override public boolean func_77636_d(ItemStack s) { return level(s) >= MAX; } // glint au max
    @Override public boolean func_82789_a(ItemStack first, ItemStack second) { return false; }

    @Override
    public void func_77624_a(ItemStack s, EntityPlayer p, List l, boolean adv) {
        int lv = level(s);
        l.add("§7Niveau §e" + lv + "§7 / " + MAX);
        if (lv < MAX) {
            int n = need(lv), pr = progress(s);
            // With 55 of 110 blocks, bars = round(10.0) = 10, giving 10 green marks then 10 grey;
            // at 0 all marks are grey, and at 20 all are green.
            int bars = (int) Math.round(20.0 * pr / n);
            StringBuilder b = new StringBuilder("§a");
            for (int i = 0; i < 20; i++) {
                if (i == bars) b.append("§8");
                b.append('|');
            }
            l.add(b + " §7" + pr + " / " + n + " blocs");
        }
        // From INSTANT on, the numeric speed line is replaced, since the stored speed is then
        // 100000.
        l.add(lv >= INSTANT ? "§cCasse tous les blocs en un coup"
                : "§7Vitesse : §f" + String.format("%.1f", speed(lv))
                + " §8(un coup au niveau " + INSTANT + ")");
        l.add("§7Incassable  §8- monte de niveau en cassant des blocs");
    }
}
