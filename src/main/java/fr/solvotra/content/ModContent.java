/*
 * Builds and registers every block, item, material, tile entity and recipe of the mod in one pass
 * through init(), which must run before anything reads the static fields. Most content is tiered:
 * index 0 to 3 follows NAMES, and that index selects the same row in every per-tier table, array
 * and material. Registrations go through item(), block() or drawerBlock(), which also append an
 * {item, name} pair to MODELS. Later steps reuse earlier results such as ingots, tool materials
 * and modules, so the order of statements in init() matters.
 */
package fr.solvotra.content;

import fr.solvotra.SolvotraConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemSpade;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.fml.common.registry.GameRegistry;

/**
 * Central registry for all Solvotra blocks, items and content.
 */
public class ModContent {
    public static final String MOD = "solvotra";
    /**
     * Tier names; the array index is the tier used by every per-tier array below, and each name is
     * spliced into registry names such as ore_azurite or sword_azurite.
     */
    public static final String[] NAMES = { "azurite", "rubellite", "obscurium", "solarite" };
    /**
     * Paired with NAMES by index and used only for the legacy ore registrations in init().
     */
    public static final String[] OLD_NAMES = { "titane", "amethyste", "paladium", "endium" };
    /**
     * Armor slot names; the index t is the piece index passed to the armor items and also picks
     * the recipe shape in init().
     */
    public static final String[] PIECES = { "helmet", "chestplate", "leggings", "boots" };

    public static CreativeTabs tab;

    /**
     * Per-tier arrays, each filled by init() at the NAMES index; every slot is null until init()
     * runs.
     */
    public static final Item[] ingots = new Item[4];
    public static final Block[] ores = new Block[4];
    public static final Item[] swords = new Item[4];
    public static final Item[] pickaxes = new Item[4];
    public static final Item[] axes = new Item[4];
    public static final Item[] shovels = new Item[4];
    /**
     * hoes[3] is never filled, because the top tier gets no hoe.
     */
    public static final Item[] hoes = new Item[4];
    public static final Item[] hammers = new Item[4];
    public static final Item[] patterns = new Item[4];
    /**
     * Indexed as armor[tier][piece], with piece following PIECES.
     */
    public static final Item[][] armor = new Item[4][4];

    public static final Item[] travel = new Item[4];

    /**
     * Three special crops with their seed and food items, all sharing one index from 0 to 2 in
     * init().
     */
    public static final BlockSpecialCrop[] crops = new BlockSpecialCrop[3];
    public static final Item[] specialSeeds = new Item[3];
    public static final Item[] specialFoods = new Item[3];

    /**
     * init() only puts ultimateSword here, with 100, so a lookup for any other sword finds no
     * entry.
     */
    public static final Map<Item, Integer> swordLevel = new HashMap<>();
    public static Block fertileSoil;
    public static Block grinder;
    public static Block forgeCasing;
    public static Block farmSpawner;
    public static Item glider;
    public static Item detector;
    public static Item spawnerHammer;
    public static Item seeder;
    public static Item talismanFarmer;
    public static Item talismanHunter;
    public static Item compass;
    public static Item ultimateSword;
    public static Item ultimateHoe;
    public static Item moduleF1;
    public static Item moduleF2;
    public static Item moduleF3;
    public static Item moduleSmelt;
    public static Item moduleSpeed;
    public static final Item[] backpacks = new Item[4]; // tier 0..3
    public static Block drawer1;
    public static Block drawer4;
    public static final Item[] drawerUpgrades = new Item[4]; // tier 1..4
    public static Item drawerVoid;
    public static Item drawerKey;
    public static final Item[] wands = new Item[4]; // tier 0..3
    public static Block elevator;
    public static Enchantment smelt;
    public static Item guideBook;
    public static Item ascendantPickaxe;
    public static Block caveBlock;

    /**
     * One {Item, String} pair per block or item registration, in registration order; the legacy
     * ores and the crop blocks are the only registrations that never add one.
     */
    public static final List<Object[]> MODELS = new ArrayList<Object[]>();

    /**
     * Names the item, attaches the mod tab, registers it under n and records it in MODELS; tab
     * must already exist, which is why init() creates it first. Returns the same instance so
     * callers can assign it in one line.
     */
    private static Item item(Item i, String n) {
        i.func_77655_b(n).func_77637_a(tab);
        GameRegistry.registerItem(i, n);
        MODELS.add(new Object[] { i, n });
        return i;
    }

    /**
     * Same steps as block(), but registers the block with ItemBlockDrawer as its item class.
     */
    private static Block drawerBlock(Block b, String n) {
        b.func_149663_c(n).func_149647_a(tab);
        GameRegistry.registerBlock(b, ItemBlockDrawer.class, n);
        MODELS.add(new Object[] { Item.func_150898_a(b), n });
        return b;
    }

    /**
     * Block counterpart of item(); the MODELS entry holds the item form from Item.func_150898_a
     * rather than the block, so the first element of every entry is an Item.
     */
    private static Block block(Block b, String n) {
        b.func_149663_c(n).func_149647_a(tab);
        GameRegistry.registerBlock(b, n);
        MODELS.add(new Object[] { Item.func_150898_a(b), n });
        return b;
    }

    /**
     * Each step may read fields written by earlier ones: the grinder recipe needs ingots[0..2] and
     * the ascendant pickaxe recipe needs pickaxes[0..2], so new content that reuses tiered items
     * must come after the tier loop.
     */
    public static void init() {
        // Created before any item() or block() call since those attach it; its icon is ingots[0],
        // which the first loop pass fills.
        tab = new CreativeTabs("solvotra") {
            @Override
            public Item func_78016_d() {
                return ingots[0];
            }
        };
        // Per-tier tables indexed like NAMES: hint and hres go to the ore block, harvest to its
        // pickaxe harvest level, then uses, eff, dmg and ench to the tool material, range to the
        // hammer and dur to the armor material. For tier 2 the tool material gets 3000 uses,
        // efficiency 11, damage 6 and enchantability 18.
        float[] hint = { 3.5f, 4f, 5f, 8f };
        float[] hres = { 15f, 15f, 20f, 30f };
        int[] harvest = { 2, 3, 3, 3 };
        int[] uses = { 1500, 2000, 3000, 5000 };
        float[] eff = { 8f, 9f, 11f, 14f };
        float[] dmg = { 4f, 5f, 6f, 7.5f };
        int[] ench = { 12, 15, 18, 20 };
        int[] range = { 1, 1, 1, 1 };
        int[] dur = { 25, 30, 38, 50 };
        // One protection value per PIECES slot; tier 0 gives 3 for the helmet, 7 chestplate, 5
        // leggings and 3 boots.
        int[][] prot = { { 3, 7, 5, 3 }, { 3, 8, 6, 3 }, { 4, 9, 7, 4 }, { 4, 10, 8, 4 } };
        // Recipe rows per armor piece, indexed by PIECES; the key 'I' is bound to the tier's ingot
        // when each recipe is built.
        String[][] shapes = { { "III", "I I" }, { "I I", "III", "III" }, { "III", "I I", "I I" }, { "I I", "I I" } };

        // Kept past the loop so the spawner hammer can reuse the tier 0 material.
        Item.ToolMaterial[] mats = new Item.ToolMaterial[4];

        for (int i = 0; i < 4; i++) {
            String tierName = NAMES[i];
            Block ore = new BlockSolvotraOre();
            ore.func_149711_c(hint[i]).func_149752_b(hres[i]).func_149672_a(Block.field_149769_e);
            block(ore, "ore_" + tierName);
            ore.setHarvestLevel("pickaxe", harvest[i]);
            ores[i] = ore;
            // Old registry names stay registered so that worlds saved before the
            // rename still resolve these blocks.
            GameRegistry.registerBlock(new BlockLegacyOre(ore), null, "ore_" + OLD_NAMES[i]);

            Item ingot = item(new Item(), "ingot_" + tierName);
            ingots[i] = ingot;
            // Each ore smelts into one ingot of the same tier.
            GameRegistry.addSmelting(ore, new ItemStack(ingot), 1f);

            // One tool material per tier, named SOLVOTRA_ plus the upper-cased tier name, e.g.
            // SOLVOTRA_AZURITE; every tool of the tier shares it and it is repaired with that
            // tier's ingot.
            Item.ToolMaterial m = EnumHelper.addToolMaterial("SOLVOTRA_" + tierName.toUpperCase(), 3, uses[i], eff[i], dmg[i], ench[i]);
            m.setRepairItem(new ItemStack(ingot));
            mats[i] = m;

            // Armor texture prefix for the tier, e.g. solvotra:rubellite, handed to the armor
            // material below.
            String armorTexture = "solvotra:" + tierName;
            Item s = item(new ItemSword(m), "sword_" + tierName);
            swords[i] = s;
            GameRegistry.addShapedRecipe(new ItemStack(s), "I", "I", "S", 'I', ingot, 'S', Items.field_151055_y);
            Item p = item(new ItemModPickaxe(m), "pickaxe_" + tierName);
            pickaxes[i] = p;
            GameRegistry.addShapedRecipe(new ItemStack(p), "III", " S ", " S ", 'I', ingot, 'S', Items.field_151055_y);
            Item a = item(new ItemModAxe(m), "axe_" + tierName);
            axes[i] = a;
            GameRegistry.addShapedRecipe(new ItemStack(a), "II", "IS", " S", 'I', ingot, 'S', Items.field_151055_y);
            Item sh = item(new ItemSpade(m), "shovel_" + tierName);
            shovels[i] = sh;
            GameRegistry.addShapedRecipe(new ItemStack(sh), "I", "S", "S", 'I', ingot, 'S', Items.field_151055_y);
            // The hoe depends on the tier: tier 0 gets ItemAreaHoe(m, 1, 15), tier 1
            // ItemAmethystHoe, tier 2 ItemAreaHoe(m, 3, 70), and tier 3 gets none.
            if (i != 3) {
                ItemHoe newHoe;
                if (i == 0) newHoe = new ItemAreaHoe(m, 1, 15);
                else if (i == 1) newHoe = new ItemAmethystHoe(m);
                else newHoe = new ItemAreaHoe(m, 3, 70);
                Item hoe = item(newHoe, "hoe_" + tierName);
                hoes[i] = hoe;
                GameRegistry.addShapedRecipe(new ItemStack(hoe), "II", " S", " S", 'I', ingot, 'S', Items.field_151055_y);
            }
            // Seuls les marteaux des deux premiers paliers ont une recette.
            Item hammer = item(new ItemHammer(m, range[i]), "hammer_" + tierName);
            hammers[i] = hammer;
            if (i < 2) GameRegistry.addShapedRecipe(new ItemStack(hammer), "III", "ISI", " S ", 'I', ingot, 'S', Items.field_151055_y);

            // ItemPattern takes the tier index itself.
            Item pat = item(new ItemPattern(i), "pattern_" + tierName);
            patterns[i] = pat;
            GameRegistry.addShapedRecipe(new ItemStack(pat), " T ", "TPT", " T ", 'T', ingot, 'P', Items.field_151121_aF);

            // Reuses the tier's enchantability with its own durability and protection row; the
            // name matches the tool material's but goes into the separate armor-material enum.
            ItemArmor.ArmorMaterial am = EnumHelper.addArmorMaterial("SOLVOTRA_" + tierName.toUpperCase(), armorTexture, dur[i], prot[i], ench[i]);
            for (int t = 0; t < 4; t++) {
                Item ar = item(new ItemModArmor(am, t, tierName), "armor_" + tierName + "_" + PIECES[t]);
                armor[i][t] = ar;
                String[] shape = shapes[t];
                // Builds the varargs for addShapedRecipe: the shape rows, then the key 'I' and the
                // ingot. The helmet's two rows give {"III", "I I", 'I', ingot}, length 4; the
                // chestplate's three rows give length 5.
                Object[] args = new Object[shape.length + 2];
                System.arraycopy(shape, 0, args, 0, shape.length);
                args[shape.length] = 'I';
                args[shape.length + 1] = ingot;
                GameRegistry.addShapedRecipe(new ItemStack(ar), args);
            }
        }

        // Tier 0 ingot, reused as an ingredient by many recipes below.
        Item azurite = ingots[0];
        fertileSoil = block(new BlockFertileSoil(), "fertile_soil");

        // All four travel pieces share this material; unlike the tier armor, each piece has its
        // own hand-written recipe.
        ItemArmor.ArmorMaterial tm = EnumHelper.addArmorMaterial("SOLVOTRA_TRAVEL", "solvotra:travel", 20, new int[] { 2, 5, 4, 2 }, 12);
        for (int t = 0; t < 4; t++) travel[t] = item(new ItemTravelArmor(tm, t), "travel_" + PIECES[t]);
        GameRegistry.addShapedRecipe(new ItemStack(travel[0]), "TTT", "L L", 'T', azurite, 'L', Items.field_151116_aA);
        GameRegistry.addShapedRecipe(new ItemStack(travel[1]), "T T", "TFT", "TFT", 'T', azurite, 'F', Items.field_151008_G);
        GameRegistry.addShapedRecipe(new ItemStack(travel[2]), "TTT", "T T", "L L", 'T', azurite, 'L', Items.field_151116_aA);
        GameRegistry.addShapedRecipe(new ItemStack(travel[3]), "T T", "L L", 'T', azurite, 'L', Items.field_151116_aA);

        glider = item(new ItemHangGlider(), "hang_glider");
        GameRegistry.addShapedRecipe(new ItemStack(glider), "GGG", "TST", " S ", 'G', Blocks.field_150359_w, 'T', azurite, 'S', Items.field_151055_y);

        // Plain Item given func_77625_d(1) before registration; both talismans below follow the
        // same pattern.
        Item detec = new Item();
        detec.func_77625_d(1);
        detector = item(detec, "spawner_detector");
        GameRegistry.addShapedRecipe(new ItemStack(detector), "ITI", "TCT", "ITI", 'I', Items.field_151042_j, 'T', azurite, 'C', Items.field_151111_aL);

        // Enchantement Fonte et sa recette d'amelioration
        smelt = new EnchantmentSmelt(SolvotraConfig.smeltEnchantId);
        // The enchantment id is read from SolvotraConfig at this point, so the config value must
        // already be set; the upgrade is a custom recipe object rather than a shaped pattern.
        GameRegistry.addRecipe(new RecipeSmeltUpgrade());

        // Casing et broyeur
        forgeCasing = block(new BlockForgeCasing(), "forge_casing");
        // One craft yields 4 casings.
        GameRegistry.addShapedRecipe(new ItemStack(forgeCasing, 4), "ISI", "STS", "ISI",
            'I', Items.field_151042_j, 'S', Blocks.field_150417_aV, 'T', ingots[0]);

        grinder = block(new BlockGrinder(), "grinder");
        // Each tile entity is registered under its own id right after its block, as is done for
        // the drawers, spawner and cave block.
        GameRegistry.registerTileEntity(TileGrinder.class, "solvotra_grinder");
        GameRegistry.addShapedRecipe(new ItemStack(grinder), "TNT", "AFA", "BPB",
            'T', ingots[0], 'N', Blocks.field_150467_bQ, 'A', ingots[1],
            'F', Blocks.field_150460_al, 'B', Blocks.field_150339_S, 'P', ingots[2]);

        // modules : type 0 = fortune, 1 = fonte, 2 = vitesse
        moduleF1 = item(new ItemModule(0, 1), "module_fortune_1");
        moduleF2 = item(new ItemModule(0, 2), "module_fortune_2");
        moduleF3 = item(new ItemModule(0, 3), "module_fortune_3");
        moduleSmelt = item(new ItemModule(1, 1), "module_smelt");
        GameRegistry.addShapedRecipe(new ItemStack(moduleF1), " D ", "DTD", " D ",
            'D', Items.field_151045_i, 'T', azurite);
        // The fortune modules form a chain: F2 consumes an F1 ringed by tier 1 ingots and F3
        // consumes an F2 ringed by tier 2 ingots, so each module must exist before the recipe that
        // uses it.
        GameRegistry.addShapedRecipe(new ItemStack(moduleF2), " A ", "AMA", " A ",
            'A', ingots[1], 'M', moduleF1);
        GameRegistry.addShapedRecipe(new ItemStack(moduleF3), " P ", "PMP", " P ",
            'P', ingots[2], 'M', moduleF2);
        GameRegistry.addShapedRecipe(new ItemStack(moduleSmelt), " B ", "BFB", " B ",
            'B', Items.field_151072_bj, 'F', Blocks.field_150460_al);
        // Follows the same (type, level) scheme as the modules above, here 2 and 1.
        moduleSpeed = item(new ItemModule(2, 1), "module_speed");
        GameRegistry.addShapedRecipe(new ItemStack(moduleSpeed), " S ", "ROR", " S ",
            'S', Items.field_151102_aT, 'R', Blocks.field_150451_bX, 'O', ingots[2]);

        // Sacs a dos - 4 paliers
        // Backpack tier t is built with ItemBackpack(t); only tier 0 has a fixed recipe, higher
        // tiers come from RecipeBackpackUpgrade, which reads backpacks and ingots by index.
        for (int t = 0; t < 4; t++) backpacks[t] = item(new ItemBackpack(t), "backpack_" + NAMES[t]);
        GameRegistry.addShapedRecipe(new ItemStack(backpacks[0]), "CCC", "CIC", "CCC",
            'C', Items.field_151116_aA, 'I', ingots[0]);
        // Amelioration 3x3 : sac du palier n entoure de lingots du palier suivant
        GameRegistry.addRecipe(new RecipeBackpackUpgrade());

        // Tiroirs : simple/quadruple, 4 upgrades par palier, module void et cle
        drawer1 = drawerBlock(new BlockDrawer(1), "drawer_1");
        drawer4 = drawerBlock(new BlockDrawer(4), "drawer_4");
        GameRegistry.registerTileEntity(TileDrawer.class, "solvotra_drawer");
        // planches de n'importe quelle variante (metadata joker)
        ItemStack anyPlank = new ItemStack(Blocks.field_150344_f, 1, 32767);
        GameRegistry.addShapedRecipe(new ItemStack(drawer1), "PPP", " C ", "PPP",
            'P', anyPlank, 'C', Blocks.field_150486_ae);
        // One craft yields 2 quadruple drawers.
        GameRegistry.addShapedRecipe(new ItemStack(drawer4, 2), "CPC", "PPP", "CPC",
            'P', anyPlank, 'C', Blocks.field_150486_ae);
        for (int t = 0; t < 4; t++) {
            // Upgrades are numbered from 1, so tier t uses ItemDrawerUpgrade(t + 1), giving 1 to
            // 4; the void upgrade takes 5 and the key 6 in the same class.
            drawerUpgrades[t] = item(new ItemDrawerUpgrade(t + 1), "drawer_upgrade_" + NAMES[t]);
            GameRegistry.addShapedRecipe(new ItemStack(drawerUpgrades[t]), "SIS", "IPI", "SIS",
                'S', Items.field_151055_y, 'I', ingots[t], 'P', anyPlank);
        }
        drawerVoid = item(new ItemDrawerUpgrade(5), "drawer_upgrade_void");
        GameRegistry.addShapedRecipe(new ItemStack(drawerVoid), "SOS", "OEO", "SOS",
            'S', Items.field_151055_y, 'O', Blocks.field_150343_Z, 'E', Items.field_151079_bi);
        drawerKey = item(new ItemDrawerUpgrade(6), "drawer_key");
        GameRegistry.addShapedRecipe(new ItemStack(drawerKey), " G", "G ",
            'G', Items.field_151043_k);

        // Ascenseur
        elevator = block(new BlockElevator(), "elevator");
        GameRegistry.addShapedRecipe(new ItemStack(elevator), "WWW", "WEW", "WWW",
            'W', new ItemStack(Blocks.field_150325_L, 1, 32767), 'E', Items.field_151079_bi);

        // Baguettes de construction (4 paliers)
        for (int t = 0; t < 4; t++) {
            // Wand tier t uses that tier's ingot, and every tier has a recipe, unlike the hammers.
            wands[t] = item(new ItemBuilderWand(t), "builder_wand_" + NAMES[t]);
            GameRegistry.addShapedRecipe(new ItemStack(wands[t]), " II", " SI", "S  ",
                'I', ingots[t], 'S', Items.field_151055_y);
        }

        // Done by hand instead of through block() because it needs ItemBlockFarmSpawner as its
        // item class; the steps mirror block(), including the MODELS entry.
        farmSpawner = new BlockFarmSpawner().func_149663_c("farm_spawner").func_149647_a(tab);
        GameRegistry.registerBlock(farmSpawner, ItemBlockFarmSpawner.class, "farm_spawner");
        MODELS.add(new Object[] { Item.func_150898_a(farmSpawner), "farm_spawner" });
        GameRegistry.registerTileEntity(TileFarmSpawner.class, "solvotra_spawner");
        GameRegistry.addShapedRecipe(new ItemStack(farmSpawner), "BTB", "TET", "BTB", 'B', Blocks.field_150411_aY, 'T', azurite, 'E', Items.field_151079_bi);

        // Reuses mats[0], the tier 0 tool material from the loop.
        spawnerHammer = item(new ItemSpawnerHammer(mats[0]), "spawner_hammer");
        GameRegistry.addShapedRecipe(new ItemStack(spawnerHammer), "TOT", "OSO", " S ", 'T', azurite, 'O', Blocks.field_150343_Z, 'S', Items.field_151055_y);

        seeder = item(new ItemSeeder(), "seeder");
        GameRegistry.addShapedRecipe(new ItemStack(seeder), "IWI", " S ", " S ", 'I', azurite, 'W', Items.field_151014_N, 'S', Items.field_151055_y);

        Item tf = new Item();
        tf.func_77625_d(1);
        talismanFarmer = item(tf, "talisman_farmer");
        GameRegistry.addShapedRecipe(new ItemStack(talismanFarmer),
            "PWP", "WDW", "PWP", 'P', ingots[2], 'W', Items.field_151015_O, 'D', Items.field_151045_i);

        // Per-crop tables indexed 0 to 2: registry names, the value given to ItemSpecialSeeds,
        // food heal and saturation, and the two shapeless seed ingredients. For golden_wheat that
        // is 20, heal 6, saturation 0.8, made from seedItem[0] plus gem[0]; void_berry's gem is
        // the top-tier ingot.
        String[] cname = { "golden_wheat", "crystal_carrot", "void_berry" };
        int[] creq = { 20, 60, 90 };
        int[] heal = { 6, 8, 10 };
        float[] sat = { 0.8f, 1.0f, 1.2f };
        Item[] seedItem = { Items.field_151014_N, Items.field_151172_bF, Items.field_151174_bG };
        Item[] gem = { Items.field_151043_k, Items.field_151045_i, ingots[3] };
        for (int i = 0; i < 3; i++) {
            // The crop is built first because the seed item takes it in its constructor; setItems
            // then links it back to the seed and food once both exist. Crops go through
            // GameRegistry directly, so they get no tab and no MODELS entry.
            BlockSpecialCrop c = new BlockSpecialCrop(i);
            c.func_149663_c("crop_" + cname[i]);
            GameRegistry.registerBlock(c, "crop_" + cname[i]);
            crops[i] = c;
            Item sd = item(new ItemSpecialSeeds(c, creq[i]), "seed_" + cname[i]);
            Item food = item(new ItemFood(heal[i], sat[i], false), cname[i]);
            specialSeeds[i] = sd;
            specialFoods[i] = food;
            c.setItems(sd, food);
            GameRegistry.addShapelessRecipe(new ItemStack(sd), seedItem[i], gem[i]);
        }

        compass = item(new ItemHunterCompass(), "hunter_compass");
        GameRegistry.addShapedRecipe(new ItemStack(compass), " T ", "TCT", " T ", 'T', azurite, 'C', Items.field_151111_aL);

        Item th = new Item();
        th.func_77625_d(1);
        talismanHunter = item(th, "talisman_hunter");
        GameRegistry.addShapedRecipe(new ItemStack(talismanHunter),
            "PBP", "BDB", "PBP", 'P', ingots[2], 'B', Items.field_151103_aS, 'D', Items.field_151045_i);

        // Harvest level 3, 12000 uses, efficiency 16, damage 13, enchantability 25; neither
        // ultimate item gets a recipe in this method.
        Item.ToolMaterial ult = EnumHelper.addToolMaterial("SOLVOTRA_ULTIME", 3, 12000, 16f, 13f, 25);
        ultimateSword = item(new ItemSword(ult), "ultimate_sword");
        swordLevel.put(ultimateSword, 100);
        ultimateHoe = item(new ItemAreaHoe(ult, 4, 100), "ultimate_hoe");

        caveBlock = block(new BlockCaveBlock(), "cave_block");
        GameRegistry.registerTileEntity(TileCaveBlock.class, "solvotra_cave_block");
        GameRegistry.addShapedRecipe(new ItemStack(caveBlock, 2), "TAT", "PEP", "TAT",
            'T', ingots[0], 'A', ingots[1], 'P', ingots[2], 'E', ingots[3]);

        // Harvest level 4 and 0 uses; its recipe combines the tier 0 to 2 pickaxes with a tier 3
        // ingot, so it depends on the loop having filled pickaxes.
        Item.ToolMaterial asc = EnumHelper.addToolMaterial("SOLVOTRA_ASCENDANTE", 4, 0, 6f, 4f, 0);
        ascendantPickaxe = item(new ItemAscendantPickaxe(asc), "ascendant_pickaxe");
        GameRegistry.addShapedRecipe(new ItemStack(ascendantPickaxe), "ABC", " S ", " O ",
            'A', pickaxes[0], 'B', pickaxes[1], 'C', pickaxes[2], 'S', ingots[3], 'O', Blocks.field_150343_Z);

        guideBook = item(new ItemGuideBook(), "guide_book");
        GameRegistry.addShapelessRecipe(new ItemStack(guideBook), Items.field_151122_aG, azurite);
    }
}
