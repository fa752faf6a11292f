// Stand-in for Minecraft's Blocks: the vanilla blocks the mod uses, registered by name with their item forms.
// Ores, stone and grass drop their vanilla item; crops drop their crop item and are picked as their seed.
package net.minecraft.init;

import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.BlockCrops;
import net.minecraft.block.BlockDirt;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockFarmland;
import net.minecraft.block.BlockTrapDoor;
import net.minecraft.block.BlockWorkbench;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.tileentity.TileEntitySkull;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/**
 * Each block here is a plain or minimal block with a registry call, not the dedicated class
 * Minecraft uses for blocks such as the furnace, torch, stairs or ladder, and no sound, light or
 * resistance is set.
 */
public class Blocks {
    private static final Material AIR = new Material(false, false), WATER = new Material(false, true);
    private static final Material PLANT = new Material(false, false);

    public static final Block field_150350_a = reg("air", new Block(AIR), false);
    public static final Block field_150348_b = reg("stone", drops(Material.field_151576_e, () -> Item.func_150898_a(Blocks.field_150347_e), 0), true);
    /**
     * Grass is made with the same material as stone here, and so are sand, gravel, clay and soul
     * sand below; Minecraft gives each of these its own material.
     */
    public static final Block field_150349_c = reg("grass", drops(Material.field_151576_e, () -> Item.func_150898_a(Blocks.field_150346_d), 0), true);
    public static final Block field_150346_d = reg("dirt", new BlockDirt(), true);
    public static final Block field_150347_e = reg("cobblestone", new Block(Material.field_151576_e), true);
    public static final Block field_150344_f = reg("planks", new Block(Material.field_151575_d), true);
    public static final Block field_150357_h = reg("bedrock", new Block(Material.field_151576_e), true);
    public static final Block field_150355_j = reg("water", new Block(WATER), false);
    public static final Block field_150356_k = reg("flowing_lava", new Block(Material.field_151587_i), false);
    public static final Block field_150353_l = reg("lava", new Block(Material.field_151587_i), false);
    public static final Block field_150354_m = reg("sand", new Block(Material.field_151576_e), true);
    public static final Block field_150351_n = reg("gravel", new Block(Material.field_151576_e), true);
    public static final Block field_150352_o = reg("gold_ore", new Block(Material.field_151576_e), true);
    public static final Block field_150366_p = reg("iron_ore", new Block(Material.field_151576_e), true);
    public static final Block field_150365_q = reg("coal_ore", drops(Material.field_151576_e, () -> Items.field_151044_h, 0), true);
    public static final Block field_150364_r = reg("log", new Block(Material.field_151575_d), true);
    public static final Block field_150363_s = reg("log2", new Block(Material.field_151575_d), true);
    public static final Block field_150359_w = reg("glass", new Block(Material.field_151592_s), true);
    /**
     * Only one dye drops, since the dropped quantity is not overridden; Minecraft's lapis ore
     * drops four to eight and redstone ore four or five, with fortune adding more.
     */
    public static final Block field_150369_x = reg("lapis_ore", drops(Material.field_151576_e, () -> Items.field_151100_aR, 4), true);
    public static final Block field_150367_z = reg("dispenser", new Block(Material.field_151576_e), true);
    public static final Block field_150321_G = reg("web", new Block(Material.field_151570_A), true);
    public static final Block field_150329_H = reg("tallgrass", new Block(PLANT), true);
    public static final Block field_150330_I = reg("deadbush", new Block(PLANT), true);
    public static final Block field_150325_L = reg("wool", new Block(Material.field_151580_n), true);
    public static final Block field_150328_O = reg("red_flower", new Block(PLANT), true);
    public static final Block field_150340_R = reg("gold_block", new Block(Material.field_151573_f), true);
    public static final Block field_150339_S = reg("iron_block", new Block(Material.field_151573_f), true);
    public static final Block field_150333_U = reg("stone_slab", new Block(Material.field_151576_e), true);
    public static final Block field_150342_X = reg("bookshelf", new Block(Material.field_151575_d), true);
    public static final Block field_150341_Y = reg("mossy_cobblestone", new Block(Material.field_151576_e), true);
    public static final Block field_150343_Z = reg("obsidian", new Block(Material.field_151576_e), true);
    public static final Block field_150478_aa = reg("torch", new Block(PLANT), true);
    public static final Block field_150474_ac = reg("mob_spawner", new BlockContainer(Material.field_151576_e) { public TileEntity func_149915_a(World w, int meta) { return new TileEntityMobSpawner(); } }, true);
    public static final Block field_150476_ad = reg("oak_stairs", new Block(Material.field_151575_d), true);
    public static final Block field_150486_ae = reg("chest", new BlockContainer(Material.field_151575_d) { public TileEntity func_149915_a(World w, int meta) { return new TileEntityChest(); } }, true);
    public static final Block field_150482_ag = reg("diamond_ore", drops(Material.field_151576_e, () -> Items.field_151045_i, 0), true);
    public static final Block field_150462_ai = reg("crafting_table", new BlockWorkbench(Material.field_151575_d), true);
    public static final Block field_150464_aj = reg("wheat", crops(() -> Items.field_151014_N, () -> Items.field_151015_O), false);
    public static final Block field_150458_ak = reg("farmland", new BlockFarmland(), true);
    public static final Block field_150460_al = reg("furnace", new Block(Material.field_151576_e), true);
    public static final Block field_150468_ap = reg("ladder", new Block(Material.field_151575_d), true);
    public static final Block field_150450_ax = reg("redstone_ore", drops(Material.field_151576_e, () -> Items.field_151137_ax, 0), true);
    public static final Block field_150439_ay = reg("lit_redstone_ore", drops(Material.field_151576_e, () -> Items.field_151137_ax, 0), false);
    public static final Block field_150435_aG = reg("clay", new Block(Material.field_151576_e), true);
    public static final Block field_180407_aO = reg("fence", new Block(Material.field_151575_d), true);
    public static final Block field_150423_aK = reg("pumpkin", new Block(PLANT), true);
    public static final Block field_150424_aL = reg("netherrack", new Block(Material.field_151576_e), true);
    public static final Block field_150425_aM = reg("soul_sand", new Block(Material.field_151576_e), true);
    public static final Block field_150428_aP = reg("lit_pumpkin", new Block(PLANT), true);
    public static final Block field_180406_aS = reg("dark_oak_fence", new Block(Material.field_151575_d), true);
    public static final Block field_150415_aT = reg("trapdoor", new BlockTrapDoor(Material.field_151575_d), true);
    public static final Block field_150417_aV = reg("stonebrick", new Block(Material.field_151576_e), true);
    public static final Block field_150411_aY = reg("iron_bars", new Block(Material.field_151573_f), true);
    public static final Block field_150410_aZ = reg("glass_pane", new Block(Material.field_151592_s), true);
    public static final Block field_150440_ba = reg("melon_block", new Block(PLANT), true);
    public static final Block field_150395_bd = reg("vine", new Block(PLANT), true);
    public static final Block field_150390_bg = reg("stone_brick_stairs", new Block(Material.field_151576_e), true);
    public static final Block field_150392_bi = reg("waterlily", new Block(PLANT), true);
    public static final Block field_150382_bo = reg("brewing_stand", new Block(Material.field_151573_f), false);
    public static final Block field_150383_bp = reg("cauldron", new Block(Material.field_151573_f), false);
    public static final Block field_150376_bx = reg("wooden_slab", new Block(Material.field_151575_d), true);
    public static final Block field_150375_by = reg("cocoa", new Block(PLANT), false);
    public static final Block field_150412_bA = reg("emerald_ore", drops(Material.field_151576_e, () -> Items.field_151166_bC, 0), true);
    public static final Block field_150485_bF = reg("spruce_stairs", new Block(Material.field_151575_d), true);
    public static final Block field_150463_bK = reg("cobblestone_wall", new Block(Material.field_151576_e), true);
    public static final Block field_150457_bL = reg("flower_pot", new Block(PLANT), false);
    public static final Block field_150459_bM = reg("carrots", crops(() -> Items.field_151172_bF, () -> Items.field_151172_bF), false);
    public static final Block field_150469_bN = reg("potatoes", crops(() -> Items.field_151174_bG, () -> Items.field_151174_bG), false);
    public static final Block field_150465_bP = reg("skull", new BlockContainer(Material.field_151576_e) { public TileEntity func_149915_a(World w, int meta) { return new TileEntitySkull(); } }, false);
    public static final Block field_150467_bQ = reg("anvil", new Block(Material.field_151573_f), true);
    public static final Block field_150451_bX = reg("redstone_block", new Block(Material.field_151573_f), true);
    public static final Block field_150449_bY = reg("quartz_ore", new Block(Material.field_151576_e), true);
    public static final Block field_150438_bZ = reg("hopper", new Block(Material.field_151573_f), true);
    public static final Block field_150371_ca = reg("quartz_block", new Block(Material.field_151576_e), true);
    public static final Block field_150407_cf = reg("hay_block", new Block(PLANT), true);
    public static final Block field_150404_cg = reg("carpet", new Block(Material.field_151580_n), true);
    public static final Block field_150402_ci = reg("coal_block", new Block(Material.field_151576_e), true);
    public static final Block field_150401_cl = reg("dark_oak_stairs", new Block(Material.field_151575_d), true);
    public static final Block field_150397_co = reg("stained_glass_pane", new Block(Material.field_151592_s), true);
    public static final Block field_180399_cE = reg("slime", new Block(PLANT), true);
    public static final Block field_180409_at = reg("dark_oak_door", new BlockDoor(Material.field_151575_d), false);

    static {
        // blocks the shop catalogue names by id only
        for (String n : new String[] { "reeds", "cactus", "glowstone", "end_stone", "ice" }) reg(n, new Block(Material.field_151576_e), true);
    }

    static {
        // the vanilla items are made once every block exists
        Object stick = Items.field_151055_y;
    }

    static {
        // hardness and pickaxe level of the stone and ores (bedrock can't be broken)
        field_150357_h.func_149711_c(-1.0F);
        Block[] rock = { field_150348_b, field_150347_e, field_150365_q, field_150366_p, field_150352_o, field_150482_ag, field_150369_x, field_150450_ax, field_150412_bA };
        int[] level = { 0, 0, 0, 1, 2, 2, 1, 2, 2 };
        for (int i = 0; i < rock.length; i++) {
            // Cobblestone gets 1.5 here, the same as stone, while Minecraft gives it 2.0.
            rock[i].func_149711_c(i < 2 ? 1.5F : 3.0F);
            // Only these nine get a hardness and a pickaxe level; obsidian, for one, gets no level
            // here, whereas Forge requires a diamond pickaxe (level 3) for it.
            rock[i].setHarvestLevel("pickaxe", level[i]);
        }
    }

    private static Block reg(String name, Block block, boolean hasItem) {
        // The translation name is set to the registry name, unlike Minecraft, where many differ
        // (gold ore uses oreGold).
        block.func_149663_c(name);
        ResourceLocation key = new ResourceLocation("minecraft:" + name);
        // No numeric id is given here, unlike Minecraft, which registers each block under a fixed
        // id as well as its name.
        Block.field_149771_c.register(key, block);
        if (hasItem) Item.field_150901_e.register(key, new ItemBlock(block));
        return block;
    }

    /** A block that drops a vanilla item with the given meta. */
    private static Block drops(Material m, final Supplier<Item> item, final int meta) {
        return new Block(m) {
            public Item func_180660_a(IBlockState state, Random rand, int fortune) { return item.get(); }
            public int func_180651_a(IBlockState state) { return meta; }
        };
    }

    private static Block crops(final Supplier<Item> seed, final Supplier<Item> crop) {
        return new BlockCrops() {
            protected Item func_149866_i() { return seed.get(); }
            protected Item func_149865_P() { return crop.get(); }
        };
    }
}
