// Stand-in for Minecraft's Items: the vanilla items the mod uses, registered by name (tools and armour with their
// vanilla materials; carrots and potatoes plant like seeds).
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemSeeds;
import net.minecraft.item.ItemSpade;
import net.minecraft.item.ItemSword;
import net.minecraft.util.ResourceLocation;

/**
 * The catalogue-only items apple, beef, chicken, rabbit and cooked porkchop are registered as
 * plain items here and can't be eaten, unlike in Minecraft.
 */
public class Items {
    static {
        // the vanilla blocks (seeds plant them) are made first
        Object air = Blocks.field_150350_a;
    }

    private static final Item.ToolMaterial IRON = new Item.ToolMaterial("IRON", 2, 250, 6.0F, 2.0F, 14);
    private static final Item.ToolMaterial DIAMOND = new Item.ToolMaterial("EMERALD", 3, 1561, 8.0F, 3.0F, 10);
    private static final ItemArmor.ArmorMaterial GOLD = new ItemArmor.ArmorMaterial("GOLD", "gold", 7, new int[] { 2, 5, 3, 1 }, 25);

    public static final Item field_151007_F = reg("string", new Item());
    public static final Item field_151008_G = reg("feather", new Item());
    public static final Item field_151014_N = reg("wheat_seeds", new ItemSeeds(Blocks.field_150464_aj, Blocks.field_150458_ak));
    public static final Item field_151015_O = reg("wheat", new Item());
    public static final Item field_151016_H = reg("gunpowder", new Item());
    public static final Item field_151019_K = reg("iron_hoe", new ItemHoe(IRON));
    public static final Item field_151025_P = reg("bread", new ItemFood(5, 0.6F, false));
    public static final Item field_151031_f = reg("bow", new Item().func_77625_d(1).func_77656_e(384));
    public static final Item field_151032_g = reg("arrow", new Item());
    public static final Item field_151035_b = reg("iron_pickaxe", new ItemPickaxe(IRON));
    public static final Item field_151040_l = reg("iron_sword", new ItemSword(IRON));
    public static final Item field_151042_j = reg("iron_ingot", new Item());
    public static final Item field_151043_k = reg("gold_ingot", new Item());
    public static final Item field_151044_h = reg("coal", new Item().func_77627_a(true));
    public static final Item field_151045_i = reg("diamond", new Item());
    public static final Item field_151046_w = reg("diamond_pickaxe", new ItemPickaxe(DIAMOND));
    public static final Item field_151047_v = reg("diamond_shovel", new ItemSpade(DIAMOND));
    public static final Item field_151048_u = reg("diamond_sword", new ItemSword(DIAMOND));
    public static final Item field_151055_y = reg("stick", new Item());
    public static final Item field_151057_cb = reg("name_tag", new Item());
    public static final Item field_151069_bo = reg("glass_bottle", new Item());
    /**
     * Spider eye and rotten flesh give no potion effect here, whereas Minecraft's poison or cause
     * hunger.
     */
    public static final Item field_151070_bp = reg("spider_eye", new ItemFood(2, 0.8F, false));
    public static final Item field_151072_bj = reg("blaze_rod", new Item());
    public static final Item field_151073_bk = reg("ghast_tear", new Item());
    public static final Item field_151074_bl = reg("gold_nugget", new Item());
    public static final Item field_151075_bm = reg("nether_wart", new Item());
    public static final Item field_151078_bh = reg("rotten_flesh", new ItemFood(4, 0.1F, true));
    public static final Item field_151079_bi = reg("ender_pearl", new Item().func_77625_d(16));
    /**
     * Pumpkin and melon seeds are plain items here and plant nothing, unlike Minecraft's, which
     * plant stems.
     */
    public static final Item field_151080_bb = reg("pumpkin_seeds", new Item());
    public static final Item field_151081_bc = reg("melon_seeds", new Item());
    public static final Item field_151083_be = reg("cooked_beef", new ItemFood(8, 0.8F, true));
    public static final Item field_151099_bA = reg("written_book", new Item().func_77625_d(16));
    public static final Item field_151100_aR = reg("dye", new net.minecraft.item.ItemDye());
    public static final Item field_151102_aT = reg("sugar", new Item());
    public static final Item field_151103_aS = reg("bone", new Item());
    public static final Item field_151111_aL = reg("compass", new Item());
    public static final Item field_151114_aO = reg("glowstone_dust", new Item());
    public static final Item field_151116_aA = reg("leather", new Item());
    public static final Item field_151121_aF = reg("paper", new Item());
    public static final Item field_151122_aG = reg("book", new Item());
    public static final Item field_151127_ba = reg("melon", new ItemFood(2, 0.3F, false));
    public static final Item field_151129_at = reg("lava_bucket", new net.minecraft.item.ItemBucket(Blocks.field_150353_l));
    public static final Item field_151137_ax = reg("redstone", new Item());
    public static final Item field_151141_av = reg("saddle", new Item().func_77625_d(1));
    public static final Item field_151147_al = reg("porkchop", new ItemFood(3, 0.3F, true));
    public static final Item field_151166_bC = reg("emerald", new Item());
    public static final Item field_151169_ag = reg("golden_helmet", new ItemArmor(GOLD, 4, 0));
    /**
     * Carrot and potato can be planted but not eaten here; in Minecraft they are seed foods that
     * do both.
     */
    public static final Item field_151172_bF = reg("carrot", new ItemSeeds(Blocks.field_150459_bM, Blocks.field_150458_ak));
    public static final Item field_151174_bG = reg("potato", new ItemSeeds(Blocks.field_150469_bN, Blocks.field_150458_ak));
    public static final Item field_179556_br = reg("rabbit_hide", new Item());
    public static final Item field_179561_bm = reg("mutton", new ItemFood(2, 0.3F, true));

    static {
        // items the shop catalogue names by id only
        for (String n : new String[] { "quartz", "apple", "egg", "slime_ball", "beef", "chicken", "rabbit", "cooked_porkchop" }) reg(n, new Item());
    }

    private static Item reg(String name, Item item) {
        item.func_77655_b(name);
        Item.field_150901_e.register(new ResourceLocation("minecraft:" + name), item);
        return item;
    }
}
