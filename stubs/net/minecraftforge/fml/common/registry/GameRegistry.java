// Stand-in for Forge's GameRegistry: registers items and blocks by "modid:name", tile entities by id, recipes,
// smelting and world generators in plain registries.
package net.minecraftforge.fml.common.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.item.crafting.ShapelessRecipes;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.IWorldGenerator;

public class GameRegistry {
    /** Id of the mod whose lifecycle is running (Forge's active mod container); the host sets it. */
    public static String activeModId = "minecraft";
    /** World generators with their weights, in registration order. */
    public static final Map<IWorldGenerator, Integer> worldGenerators = new java.util.LinkedHashMap<IWorldGenerator, Integer>();

    private static ResourceLocation name(String name) { return new ResourceLocation(activeModId + ":" + name); }

    public static Item registerItem(Item item, String name) {
        Item.field_150901_e.register(name(name), item);
        return item;
    }

    public static Block registerBlock(Block block, String name) { return registerBlock(block, ItemBlock.class, name); }

    /** Registers the block and, unless itemClass is null, an item of that class made with new ItemX(block). */
    public static Block registerBlock(Block block, Class<? extends ItemBlock> itemClass, String name) {
        ResourceLocation key = name(name);
        Block.field_149771_c.register(key, block);
        if (itemClass != null) {
            try {
                Item.field_150901_e.register(key, itemClass.getConstructor(Block.class).newInstance(block));
            } catch (Exception e) {
                throw new RuntimeException("Cannot create " + itemClass.getName() + " for " + key, e);
            }
        }
        return block;
    }

    public static void registerTileEntity(Class<? extends TileEntity> c, String id) { TileEntity.addMapping(c, id); }

    public static void registerWorldGenerator(IWorldGenerator generator, int weight) { worldGenerators.put(generator, weight); }

    public static void addRecipe(IRecipe recipe) { CraftingManager.func_77594_a().func_77592_b().add(recipe); }

    /** Pattern rows, then pairs of key character and Item, Block or ItemStack (blocks match any meta). */
    public static IRecipe addShapedRecipe(ItemStack output, Object... params) {
        List<String> rows = new ArrayList<String>();
        int i = 0;
        while (i < params.length && params[i] instanceof String) rows.add((String) params[i++]);
        Map<Character, ItemStack> keys = new HashMap<Character, ItemStack>();
        for (; i + 1 < params.length; i += 2) keys.put((Character) params[i], stackOf(params[i + 1]));
        int width = 0;
        for (String r : rows) width = Math.max(width, r.length());
        ItemStack[] items = new ItemStack[width * rows.size()];
        for (int y = 0; y < rows.size(); y++)
            for (int x = 0; x < rows.get(y).length(); x++) {
                ItemStack s = keys.get(rows.get(y).charAt(x));
                items[x + y * width] = s == null ? null : s.func_77946_l();
            }
        IRecipe r = new ShapedRecipes(width, rows.size(), items, output);
        addRecipe(r);
        return r;
    }

    public static void addShapelessRecipe(ItemStack output, Object... params) {
        List<ItemStack> items = new ArrayList<ItemStack>();
        // Blocks here match any meta, unlike vanilla shapeless recipes, which turn a Block into a
        // meta-0 stack.
        for (Object o : params) items.add(stackOf(o));
        addRecipe(new ShapelessRecipes(output, items));
    }

    public static void addSmelting(Block input, ItemStack output, float xp) {
        FurnaceRecipes.func_77602_a().func_151394_a(new ItemStack(input, 1, 32767), output, xp);
    }

    private static ItemStack stackOf(Object o) {
        if (o instanceof ItemStack) return ((ItemStack) o).func_77946_l();
        if (o instanceof Item) return new ItemStack((Item) o);
        if (o instanceof Block) return new ItemStack((Block) o, 1, 32767);
        throw new IllegalArgumentException("Invalid recipe ingredient: " + o);
    }
}
