/*
 * Four tests on one shared host and overworld cover the Fusion hammer's 3x3 mining and its
 * modules, the building wand, the ascendant pickaxe's levelling, and the blaze-rod recipe and
 * enchantment that both give a Fusion hammer. Each test works at its own x (1000, 1100 or 1200) so
 * the blocks it places stay apart from the others'. fill() lays a flat rectangle of one block at
 * one height, and dropped() counts item entities of one item across the whole world, so its count
 * can include drops left by earlier tests.
 */
package fr.solvotra.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;

import java.util.Collections;

import net.minecraft.block.Block;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;

public class ToolsTest {

    private static Host host;
    private static World w;

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice", "Bob", "Carol");
        w = host.server.func_71218_a(0);
    }

    private static void fill(int x0, int x1, int y, int z0, int z1, Block b) {
        for (int x = x0; x <= x1; x++) for (int z = z0; z <= z1; z++) w.func_180501_a(new BlockPos(x, y, z), b.func_176223_P(), 3);
    }

    private static int dropped(Item item) {
        int n = 0;
        for (Entity e : w.field_72996_f) if (e instanceof EntityItem && ((EntityItem) e).func_92059_d().func_77973_b() == item) n++;
        return n;
    }

    @Test
    public void fusionHammerMines3x3OreIntoIngotsAndPaysTheMiner() {
        // The module's apply returns the upgraded hammer, or null when it cannot apply.
        ItemStack hammer = ((ItemModule) ModContent.moduleSmelt).apply(new ItemStack(ModContent.hammers[2]));
        EntityPlayerMP p = Play.hold(Play.at(host, "Bob", 1000.5, 1000.5, 0, 90), hammer);
        // A 3x3 of ore at y 63 plus one ore under its centre checks that only one layer is mined.
        fill(999, 1001, 63, 999, 1001, Blocks.field_150366_p);
        fill(1000, 1000, 62, 1000, 1000, Blocks.field_150366_p);

        p.field_71134_c.func_180237_b(new BlockPos(1000, 63, 1000));
        // Fusion turns each of the 9 ores into one ingot instead of the ore.
        assertEquals(9, dropped(Items.field_151042_j));
        assertTrue(w.func_175623_d(new BlockPos(999, 63, 1001)));
        assertEquals(Blocks.field_150366_p, w.func_180495_p(new BlockPos(1000, 62, 1000)).func_177230_c());
        assertEquals(1, hammer.func_77952_i());                             // wear for the centre only
        assertEquals(9 * 15 * 2, JobData.getXp(p, Job.MINEUR));             // iron ingot XP, doubled early on

        w.func_180501_a(new BlockPos(1004, 63, 1000), Blocks.field_150352_o.func_176223_P(), 3);   // gold pays from miner 5
        p.field_71134_c.func_180237_b(new BlockPos(1004, 63, 1000));
        assertEquals(1, dropped(Items.field_151043_k));
        // At miner level below 5 the gold gives no XP, leaving 270, and a chat line says why.
        assertEquals(9 * 15 * 2, JobData.getXp(p, Job.MINEUR));
        assertTrue(Play.seen(p).contains("[chat] Il faut être mineur niveau 5 pour gagner de l'XP avec ce minerai."));

        // Modules stack: speed is applied to the Fusion hammer, then a fortune module to that
        // result.
        ItemStack fast = ((ItemModule) ModContent.moduleSpeed).apply(hammer), lucky = ((ItemModule) ModContent.moduleF3).apply(fast);
        // The dig speed of 11 is multiplied by 1.5 to 16.5.
        assertEquals(11F * 1.5F, fast.func_77973_b().getDigSpeed(fast, Blocks.field_150348_b.func_176223_P()), 0F);
        assertEquals(3, EnchantmentHelper.func_77506_a(Enchantment.field_77346_s.field_77352_x, lucky));
        assertNull(((ItemModule) ModContent.moduleF2).apply(lucky));          // fortune only goes up
    }

    @Test
    public void wandPlacesOnEveryTouchingSameBlockFromTheInventory() {
        ItemStack wand = new ItemStack(ModContent.wands[0]);
        EntityPlayerMP p = Play.hold(Play.at(host, "Alice", 1100.5, 1000.5, 0, 90), wand);            // the client's player
        p.func_70012_b(1110.5, 64, 1000.5, 0, 0);
        // A 3x3 of stone with 5 stone in slot 20: the click on its centre top places stone on 5 of
        // the 9 cells above and empties the slot.
        fill(1099, 1101, 64, 999, 1001, Blocks.field_150348_b);
        p.field_71071_by.field_70462_a[20] = new ItemStack(Blocks.field_150348_b, 5);
        BlockPos clicked = new BlockPos(1100, 64, 1000);

        p.field_71134_c.func_180236_a(p, w, wand, clicked, EnumFacing.UP, 0.5F, 1F, 0.5F);

        int placed = 0;
        for (int x = 1099; x <= 1101; x++)
            for (int z = 999; z <= 1001; z++) if (w.func_180495_p(new BlockPos(x, 65, z)).func_177230_c() == Blocks.field_150348_b) placed++;
        assertEquals(5, placed);                                            // as many as the stone held
        assertNull(p.field_71071_by.field_70462_a[20]);
        // The whole placing click counts as one use of the wand.
        assertEquals(1, wand.func_77952_i());
    }

    @Test
    public void ascendantPickaxeLevelsUpAfterAHundredBlocks() {
        ItemStack pick = new ItemStack(ModContent.ascendantPickaxe);
        EntityPlayerMP p = Play.hold(Play.at(host, "Carol", 1200.5, 1000.5, 0, 90), pick);
        int before = p.field_71135_a.sent.size();
        // 101 breaks walk a 10-wide row downward: i % 10 moves along x and i / 10 lowers y, so
        // break 100 is at (1200, 40, 1000).
        for (int i = 0; i < 101; i++) p.field_71134_c.func_180237_b(new BlockPos(1200 + i % 10, 50 - i / 10, 1000));

        assertEquals(2, ItemAscendantPickaxe.level(pick));
        assertEquals(0, pick.func_77952_i());                               // unbreakable
        assertTrue(Play.seen(p).subList(before, p.field_71135_a.sent.size()).contains("[chat] [Pioche Ascendante] Niveau 2 !"));
        // Colour codes are stripped so only the name and level are compared.
        assertEquals("Pioche Ascendante Éveillée (niv. 2)", pick.func_82833_r().replaceAll("§.", ""));
    }

    @Test
    public void blazeRodRecipeAndFusionEnchantmentGiveAHammerFusion() {
        ItemStack hammer = new ItemStack(ModContent.hammers[2]), rod = new ItemStack(Items.field_151072_bj);
        // The hammer with the blaze rod in the third cell crafts a Fusion copy, leaving the input
        // hammer without it.
        ItemStack fused = Play.craft(hammer, null, rod);
        assertTrue(fused.func_77973_b() == ModContent.hammers[2] && ItemHammer.hasFusion(fused) && !ItemHammer.hasFusion(hammer));
        assertNull(Play.craft(fused, rod));                                      // already fused
        // hammers[0] gets no result from the same recipe.
        assertNull(Play.craft(new ItemStack(ModContent.hammers[0]), rod));       // the first hammers take no upgrade

        Enchantment smelt = ModContent.smelt;
        assertTrue(smelt.func_92089_a(hammer));
        assertFalse(smelt.func_92089_a(new ItemStack(ModContent.pickaxes[2])));
        assertFalse(smelt.func_77326_a(Enchantment.field_77348_q));         // not with silk touch
        // Applying the enchantment directly also gives a hammer that hasFusion reports.
        EnchantmentHelper.func_82782_a(Collections.singletonMap(smelt.field_77352_x, 1), hammer);
        assertTrue(ItemHammer.hasFusion(hammer));
    }
}
