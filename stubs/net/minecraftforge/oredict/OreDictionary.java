// Stand-in for Forge's OreDictionary: ore names by id and the ids of each item (any meta), with the vanilla ores.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class OreDictionary {
    private static final List<String> names = new ArrayList<String>();
    private static final Map<Item, List<Integer>> idsByItem = new HashMap<Item, List<Integer>>();

    static {
        ore("oreGold", Blocks.field_150352_o);
        ore("oreIron", Blocks.field_150366_p);
        ore("oreLapis", Blocks.field_150369_x);
        ore("oreDiamond", Blocks.field_150482_ag);
        ore("oreRedstone", Blocks.field_150450_ax);
        ore("oreEmerald", Blocks.field_150412_bA);
        ore("oreQuartz", Blocks.field_150449_bY);
        ore("oreCoal", Blocks.field_150365_q);
    }

    private static void ore(String name, Block block) {
        int id = names.indexOf(name);
        if (id < 0) { id = names.size(); names.add(name); }
        Item item = Item.func_150898_a(block);
        if (!idsByItem.containsKey(item)) idsByItem.put(item, new ArrayList<Integer>());
        idsByItem.get(item).add(id);
    }

    public static int[] getOreIDs(ItemStack stack) {
        // A null stack gives an empty array and meta is ignored, unlike Forge, which throws on a
        // null stack and matches by item and damage.
        List<Integer> ids = stack == null ? null : idsByItem.get(stack.func_77973_b());
        int[] out = new int[ids == null ? 0 : ids.size()];
        for (int i = 0; i < out.length; i++) out[i] = ids.get(i);
        return out;
    }

    public static String getOreName(int id) { return id >= 0 && id < names.size() ? names.get(id) : "Unknown"; }
}
