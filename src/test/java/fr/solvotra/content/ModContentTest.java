/*
 * Starts a host and checks, in one test, what startup registered: blocks and items found by their
 * solvotra names, the item classes of two blocks and the class of a named ore, each entry of
 * ModContent.MODELS, a tile entity rebuilt from its saved NBT, a smelting result and three
 * crafting grids, two durabilities, the Fusion enchantment's id and target, and the creative tab's
 * icon.
 */
package fr.solvotra.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.solvotra.Play;
import fr.solvotra.SolvotraConfig;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

import org.junit.Test;

public class ModContentTest {

    @Test
    public void startRegistersContentRecipesSmeltingMaterialsEnchantmentAndTab() throws Exception {
        Play.start("Alice");
        assertSame(ModContent.grinder, Block.func_149684_b("solvotra:grinder"));
        assertSame(ModContent.backpacks[3], Item.field_150901_e.func_82594_a(new ResourceLocation("solvotra:backpack_solarite")));
        assertTrue(Item.func_150898_a(ModContent.drawer4) instanceof ItemBlockDrawer);
        assertTrue(Item.func_150898_a(ModContent.farmSpawner) instanceof ItemBlockFarmSpawner);
        assertTrue(Block.func_149684_b("solvotra:ore_endium") instanceof BlockLegacyOre);
        // Each MODELS row holds the item at index 0 and its registry name at index 1.
        for (Object[] m : ModContent.MODELS) assertSame(m[0], Item.field_150901_e.func_82594_a(new ResourceLocation("solvotra:" + m[1])));

        // Tile entities come back from their saved id.
        NBTTagCompound saved = new NBTTagCompound();
        // Saving writes the tile's registered id, which is what lets TileEntity.func_145827_c
        // rebuild a TileDrawer from the tag.
        new TileDrawer(4).func_145841_b(saved);
        assertTrue(TileEntity.func_145827_c(saved) instanceof TileDrawer);

        // Ore smelts into its ingot; the grinder and a tier armour piece are crafted.
        assertSame(ModContent.ingots[2], FurnaceRecipes.func_77602_a().func_151395_a(new ItemStack(ModContent.ores[2])).func_77973_b());
        Item a = ModContent.ingots[0], b = ModContent.ingots[1], c = ModContent.ingots[2];
        // Play.craft takes up to nine grid cells; here ingots, vanilla blocks and ingots of tiers
        // 0 to 2 make the grinder.
        assertSame(Item.func_150898_a(ModContent.grinder), Play.craft(a, Blocks.field_150467_bQ, a, b, Blocks.field_150460_al, b,
                Blocks.field_150339_S, c, Blocks.field_150339_S).func_77973_b());
        Item d = ModContent.ingots[3];
        // Eight tier-3 ingots around an empty second cell make armor[3][1].
        assertSame(ModContent.armor[3][1], Play.craft(d, null, d, d, d, d, d, d, d).func_77973_b());
        assertEquals(4, Play.craft(Items.field_151042_j, Blocks.field_150417_aV, Items.field_151042_j, Blocks.field_150417_aV, a,
                Blocks.field_150417_aV, Items.field_151042_j, Blocks.field_150417_aV, Items.field_151042_j).field_77994_a);

        // Tool and armour materials by tier, the Fusion enchantment under its configured id, the tab's icon.
        assertEquals(5000, new ItemStack(ModContent.pickaxes[3]).func_77958_k());
        assertEquals(1500, new ItemStack(ModContent.spawnerHammer).func_77958_k());
        assertEquals(SolvotraConfig.smeltEnchantId, ModContent.smelt.field_77352_x);
        // The enchantment accepts hammers[2].
        assertTrue(ModContent.smelt.func_92089_a(new ItemStack(ModContent.hammers[2])));
        assertSame(ModContent.ingots[0], ModContent.tab.func_78016_d());
    }
}
