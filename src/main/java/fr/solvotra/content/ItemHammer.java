/*
 * Turns a pickaxe into an area miner. When a block starts to break on the server,
 * onBlockStartBreak finds the hit face by ray trace and sweeps a square of side 2r + 1 in the
 * plane of that face, sending each cell to breakBlock. breakBlock filters the outer cells against
 * the centre block, gathers drops with Fortune, optionally smelts them, spawns them, and pays
 * miner xp and quest progress. Two NBT marks, Speed and Fusion, are set on single copies by
 * withSpeed and withFusion and read back for dig speed, smelting, glint and tooltip. Tool wear is
 * charged only for the centre block.
 */
package fr.solvotra.content;

import fr.solvotra.SolvotraConfig;
import fr.solvotra.compat.W;
import fr.solvotra.quest.QuestManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Marteau de mineur : casse une zone carrée autour du bloc visé (3x3 au rayon 1),
 * orientée selon la face visée.
 */
public class ItemHammer extends ItemPickaxe {

    private final int radius;

    /** Les deux premiers marteaux ne prennent pas d'amélioration. */
    public static boolean upgradable(ItemStack s) {
        // Returns false for null and for the first two entries of ModContent.hammers.
        return s != null && s.func_77973_b() != ModContent.hammers[0] && s.func_77973_b() != ModContent.hammers[1];
    }

    /** Marque NBT de l'amélioration Vitesse. */
    public static final String SPEED_TAG = "solvotraSpeed";

    public static boolean hasSpeed(ItemStack s) {
        return s != null && s.func_77978_p() != null && s.func_77978_p().func_74767_n(SPEED_TAG);
    }

    /** Copie (un seul exemplaire) marquée Vitesse. */
    public static ItemStack withSpeed(ItemStack hammer) {
        // Works on a copy with a count of 1, so the caller's stack is left as it was and the
        // result stands for exactly one hammer.
        ItemStack out = hammer.func_77946_l();
        out.field_77994_a = 1;
        NBTTagCompound t = out.func_77978_p();
        if (t == null) out.func_77982_d(t = new NBTTagCompound());
        t.func_74757_a(SPEED_TAG, true);
        return out;
    }

    // Vitesse : creuse 1.5x plus vite.
    @Override
    public float getDigSpeed(ItemStack stack, IBlockState state) {
        float s = super.getDigSpeed(stack, state);
        // Example: a base speed of 8 becomes 12 when the Speed mark is set.
        return hasSpeed(stack) ? s * 1.5f : s;
    }

    public static final String FUSION_TAG = "solvotraFusion";

    /** Fusion par marque NBT, ou par l'enchantement configuré. */
    public static boolean hasFusion(ItemStack s) {
        if (s == null) return false;
        NBTTagCompound t = s.func_77978_p();
        if (t != null && t.func_74767_n(FUSION_TAG)) return true;
        // Without the mark, any level above zero of the enchantment whose id is
        // SolvotraConfig.smeltEnchantId also counts as Fusion.
        return EnchantmentHelper.func_77506_a(SolvotraConfig.smeltEnchantId, s) > 0;
    }

    /** Copie (un seul exemplaire) marquée Fusion. */
    public static ItemStack withFusion(ItemStack hammer) {
        ItemStack out = hammer.func_77946_l();
        out.field_77994_a = 1;
        NBTTagCompound t = out.func_77978_p();
        if (t == null) out.func_77982_d(t = new NBTTagCompound());
        t.func_74757_a(FUSION_TAG, true);
        return out;
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        // Brille si enchanté, ou avec Fusion ou Vitesse.
        return super.func_77636_d(stack) || hasFusion(stack) || hasSpeed(stack);
    }

    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean adv) {
        list.add("Zone 3x3");
        if (hasFusion(stack)) list.add("\u00A76Fusion\u00A77 : cuit ce qu'il casse");
        if (hasSpeed(stack))  list.add("\u00A7bVitesse\u00A77 : creuse 50 % plus vite");
        if (!upgradable(stack)) list.add("\u00A78Pas d'amélioration possible");
    }

    public ItemHammer(ToolMaterial material, int radius) {
        super(material);
        this.radius = radius;
    }

    @Override
    public boolean onBlockStartBreak(ItemStack stack, BlockPos pos, EntityPlayer player) {
        int x = pos.func_177958_n(), y = pos.func_177956_o(), z = pos.func_177952_p();
        World world = player.field_70170_p;
        // Acts only on the server with a server player; returning false elsewhere leaves the
        // normal break handling in place.
        if (world.field_72995_K || !(player instanceof EntityPlayerMP)) return false;

        // The ray trace supplies the hit face, because the position alone does not say how to
        // orient the square.
        MovingObjectPosition raytrace = this.func_77621_a(world, player, false);
        if (raytrace == null || raytrace.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK) return false;
        int side = raytrace.field_178784_b.func_176745_a();

        Block origin = W.getBlock(world, x, y, z);
        // The centre's hardness is read before anything is broken, so every outer cell is compared
        // against the original block.
        float originHardness = origin.func_176195_g(world, new BlockPos(x, y, z));

        int fortune = EnchantmentHelper.func_77506_a(Enchantment.field_77346_s.field_77352_x, stack);
        boolean smelting = hasFusion(stack);
        // Also decided once: an ore at the centre allows ore in the surrounding cells, while a
        // non-ore centre leaves nearby ore untouched.
        boolean originIsOre = isOre(world, x, y, z, origin);

        int rad = getRadius(stack);
        for (int da = -rad; da <= rad; da++) {
            for (int db = -rad; db <= rad; db++) {
                // Wear is charged at the centre cell, which is reached midway through the sweep;
                // if that breaks the hammer, the remaining cells are left alone and true is still
                // returned.
                if (stack.field_77994_a <= 0) return true; // cassé
                int bx = x, by = y, bz = z;
                // Face indices 0 and 1 (down, up) sweep the horizontal X-Z plane, 2 and 3 (north,
                // south) sweep X-Y, and 4 and 5 (west, east) sweep Z-Y. A radius of 1 covers 9
                // cells, 3 by 3.
                if (side <= 1) { bx += da; bz += db; }
                else if (side <= 3) { bx += da; by += db; }
                else { bz += da; by += db; }
                breakBlock(world, (EntityPlayerMP) player, stack, bx, by, bz, da == 0 && db == 0, originHardness, fortune, smelting, originIsOre);
            }
        }
        // Returning true tells Forge the break was handled, so the centre block is removed only
        // through breakBlock.
        return true;
    }

    public int getArea(ItemStack stack) {
        // Example: a radius of 1 gives an area side of 3.
        return getRadius(stack) * 2 + 1;
    }

    private int getRadius(ItemStack stack) {
        return radius;
    }

    private static boolean isOre(World world, int x, int y, int z, Block block) {
        // Blocks with a MineurXp entry and two fixed vanilla blocks count as ore directly;
        // otherwise a block counts if any ore dictionary name for its item and metadata starts
        // with "ore".
        if (MineurXp.forBlock(block) != null || block == Blocks.field_150412_bA || block == Blocks.field_150449_bY) return true;
        Item item = Item.func_150898_a(block);
        if (item == null) return false;
        for (int id : OreDictionary.getOreIDs(new ItemStack(item, 1, W.getMeta(world, x, y, z))))
            if (OreDictionary.getOreName(id).startsWith("ore")) return true;
        return false;
    }

    /** Minerais qui se lâchent eux-mêmes (fer, or, minerais du mod) : Fortune multiplie leurs drops. */
    private static boolean selfDropping(Block b) {
        if (b == Blocks.field_150366_p || b == Blocks.field_150352_o) return true;
        for (Block oreBlock : ModContent.ores) if (b == oreBlock) return true;
        return false;
    }

    /** Casse un bloc de la zone comme la pioche : drops, Fortune, Fusion et xp de mineur. */
    private void breakBlock(World world, EntityPlayerMP player, ItemStack stack, int x, int y, int z, boolean center, float originHardness, int fortune, boolean smelting, boolean originIsOre) {
        Block block = W.getBlock(world, x, y, z);
        BlockPos bp = new BlockPos(x, y, z);
        IBlockState bstate = world.func_180495_p(bp);
        if (block.isAir(world, bp)) return; // rien à casser
        // Incassables (bedrock...) : jamais cassés, même au centre.
        float hardness = block.func_176195_g(world, bp);
        if (hardness < 0) return;
        boolean canHarvest = ForgeHooks.canHarvestBlock(block, player, world, bp);
        if (!center) {
            // Autour du centre : pas de tile entity, pas bien plus dur que le centre,
            // pas de minerai si le centre n'en est pas un, et l'outil doit convenir.
            if (block.hasTileEntity(bstate) || hardness > originHardness + 3) return;
            if (!originIsOre && isOre(world, x, y, z, block)) return;
            if (!ForgeHooks.isToolEffective(world, bp, stack)
                    || !canHarvest) return;
        }
        boolean creative = player.field_71075_bZ.field_75098_d;
        List<ItemStack> drops = new ArrayList<ItemStack>();
        int mult = 1;
        // Creative players and blocks the player cannot harvest produce no drops, although the
        // block is still removed.
        if (canHarvest && !creative) {
            // Multiplicateur Fortune : 1 + max(0, rand(fortune + 2) - 1).
            mult = 1 + Math.max(0, world.field_73012_v.nextInt(fortune + 2) - 1);
            drops = block.getDrops(world, bp, bstate, fortune);
            // Only self-dropping blocks get the multiplier here; other blocks receive fortune only
            // through getDrops.
            if (fortune > 0 && selfDropping(block))
                for (ItemStack d : drops) d.field_77994_a *= mult;
        }
        W.playAux(world, 2001, x, y, z, Block.func_176210_f(bstate));
        W.setAir(world, x, y, z);
        // Quest break progress is reported here only for outer cells in survival.
        if (!center && !creative) QuestManager.onBreak(player, bstate);
        long xp = 0; int xpRef = 1;
        for (ItemStack drop : drops) {
            ItemStack out = drop;
            if (smelting) {
                ItemStack res = FurnaceRecipes.func_77602_a().func_151395_a(drop);
                if (res != null) {
                    out = res.func_77946_l();
                    // The smelted count scales with the drop count: 2 ore drops that each smelt to
                    // 1 ingot give 2 ingots.
                    out.field_77994_a = res.field_77994_a * drop.field_77994_a;
                    if (!creative) QuestManager.onSmelt(player, out);
                    // Le résultat fondu rapporte son xp de mineur, sauf pour les blocs payés à la casse.
                    MineurXp.Entry e = MineurXp.xpOnBreak(block) ? null : MineurXp.forItem(out);
                    // The total accumulates across drops, but xpRef keeps only the ref of the last
                    // matching entry.
                    if (e != null) { xp += (long) e.xp * out.field_77994_a; xpRef = e.ref; }
                }
            }
            EntityItem entityItem = new EntityItem(world, x + 0.5, y + 0.5, z + 0.5, out);
            // Gives each spawned item a pickup delay of 10 ticks.
            entityItem.func_174867_a(10);
            world.func_72838_d(entityItem);
        }
        // La pierre récoltée rapporte son xp de mineur (pas en créatif).
        if (block == Blocks.field_150348_b && canHarvest && !creative)
            MineurXp.rewardStone(player);
        // Break xp and smelt xp exclude each other: a block with break xp pays that, and otherwise
        // the accumulated smelt xp is given only when Fusion was active.
        if (!drops.isEmpty() && MineurXp.xpOnBreak(block)) MineurXp.rewardBreak(player, block);
        else if (smelting && !drops.isEmpty()) MineurXp.give(player, xp, xpRef);
        if (creative || !center) return;
        stack.func_77972_a(1, player); // usure : seulement pour le bloc du centre
    }
}
