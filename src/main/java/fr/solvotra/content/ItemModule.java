/*
 * Hammer upgrade module whose kind and level are fixed at construction. apply checks the hammer
 * through ItemHammer and returns either an upgraded stack or null. The tooltip adds an extra line
 * only for the speed kind.
 */
package fr.solvotra.content;

import java.util.List;
import java.util.Map;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Module d'amélioration pour marteau, combiné dans le grinder : fortune
 * (enchantement au niveau du module), fusion, ou vitesse.
 */
public class ItemModule extends Item {
    public static final int FORTUNE = 0;
    public static final int SMELT  = 1;
    // Réservé au marteau en obscurium : creuse les blocs 50 % plus vite.
    public static final int SPEED = 2;

    /**
     * One of FORTUNE, SMELT or SPEED; apply treats any other value as the fortune case.
     */
    public final int kind;
    /**
     * Read only on the fortune path, where it is the enchantment level to set.
     */
    public final int level;

    public ItemModule(int kind, int level) {
        this.kind = kind;
        this.level = level;
        func_77625_d(16);
    }

    /** Marteau amélioré, ou null si l'application n'a pas de sens (déjà appliqué ou enchant déjà >= ce niveau). */
    public ItemStack apply(ItemStack tool) {
        if (!ItemHammer.upgradable(tool)) return null;
        if (kind == SPEED) {
            // Module de vitesse : uniquement marteau en obscurium, et un seul exemplaire.
            if (tool.func_77973_b() != ModContent.hammers[2] || ItemHammer.hasSpeed(tool)) return null;
            return ItemHammer.withSpeed(tool);
        }
        if (kind == SMELT) return ItemHammer.hasFusion(tool) ? null : ItemHammer.withFusion(tool); // fusion binaire
        // On the fortune path, the enchantment map of res is read, its fortune entry is raised to
        // level, and the map is written back onto res.
        ItemStack res = tool.func_77946_l();
        res.field_77994_a = 1;
        Map<Integer, Integer> e = EnchantmentHelper.func_82781_a(res);
        Integer cur = e.get(Enchantment.field_77346_s.field_77352_x);
        // Upgrades are strict only: with fortune 2 already on the hammer, a level-2 module gives
        // null, while a level-3 module rewrites it to 3.
        if (cur != null && cur >= level) return null; // déjà aussi bon ou meilleur
        e.put(Enchantment.field_77346_s.field_77352_x, level);
        EnchantmentHelper.func_82782_a(e, res);
        return res;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void func_77624_a(ItemStack s, EntityPlayer p, List l, boolean adv) {
        if (kind == SPEED) l.add("Marteau en obscurium : creuse 50 % plus vite");
        l.add("Se combine avec un marteau dans le grinder");
    }
}
