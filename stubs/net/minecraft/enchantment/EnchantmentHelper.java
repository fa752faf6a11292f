// Stand-in for Minecraft's EnchantmentHelper: reads and writes a stack's "ench" list (id and lvl per entry).
package net.minecraft.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class EnchantmentHelper {
    public static int func_77506_a(int id, ItemStack stack) {
        Integer l = stack == null ? null : func_82781_a(stack).get(id);
        return l == null ? 0 : l;
    }

    public static Map<Integer, Integer> func_82781_a(ItemStack stack) {
        Map<Integer, Integer> map = new LinkedHashMap<Integer, Integer>();
        // Reads only the ench list; Minecraft reads StoredEnchantments instead for enchanted
        // books.
        NBTTagList list = stack.func_77986_q();
        if (list != null)
            for (int i = 0; i < list.func_74745_c(); i++) {
                NBTTagCompound t = list.func_150305_b(i);
                map.put(t.func_74762_e("id"), t.func_74762_e("lvl"));
            }
        return map;
    }

    /**
     * Writes to ench even for enchanted books, which Minecraft gives StoredEnchantments.
     */
    public static void func_82782_a(Map<Integer, Integer> enchantments, ItemStack stack) {
        NBTTagList list = new NBTTagList();
        for (Map.Entry<Integer, Integer> e : enchantments.entrySet()) {
            NBTTagCompound t = new NBTTagCompound();
            t.func_74768_a("id", e.getKey());
            t.func_74768_a("lvl", e.getValue());
            list.func_74742_a(t);
        }
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        if (list.func_74745_c() > 0) stack.func_77978_p().func_74782_a("ench", list);
        else stack.func_77978_p().func_82580_o("ench");
    }

    /** Silk touch on the held item. */
    public static boolean func_77502_d(EntityLivingBase entity) {
        return func_77506_a(Enchantment.field_77348_q.field_77352_x, entity.func_70694_bm()) > 0;
    }
}
