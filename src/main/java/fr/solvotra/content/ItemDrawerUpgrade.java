/*
 * Applies a drawer upgrade held in the main hand to a TileDrawer. The key toggles the lock, the
 * void kind sets a one-time flag, and capacity kinds raise the drawer level while handing back the
 * item for the level they replace. After a successful change, the drawer is told through
 * changed(), one upgrade item is consumed outside creative, and the player gets a chat message
 * with the new capacity per compartment.
 */
package fr.solvotra.content;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;

/**
 * Upgrades de tiroir — peuvent être posés sur n'importe quel tiroir, dans
 * l'ordre voulu. Poser une capacité plus haute remplace la précédente, qui est
 * rendue au joueur. Vide se pose une fois ; la Clé verrouille ou déverrouille.
 * kind 1..4 : capacité, 5 : Vide, 6 : Clé.
 */
public class ItemDrawerUpgrade extends Item {

    /**
     * VOID and KEY follow the four capacity kinds, so for capacity upgrades kind is both the level
     * stored in TileDrawer.level and the index into TileDrawer.MULT.
     */
    public static final int VOID = 5, KEY = 6;
    private static final String[] MAT = {"", "azurite", "rubellite", "obscurium", "solarite"};

    /** 1..4 capacité, 5 vide, 6 clé de verrouillage. */
    public final int kind;

    public ItemDrawerUpgrade(int kind) {
        this.kind = kind;
        // The key stacks to 1 because it is never consumed; the other kinds stack to 16.
        func_77625_d(kind == KEY ? 1 : 16);
    }

    private static void say(EntityPlayer p, String s) {
        p.func_145747_a(new ChatComponentText(s));
    }

    /** Applique l'upgrade au tiroir et consomme l'item mainhand (sauf créatif). */
    public void applyTo(TileDrawer t, EntityPlayer p, ItemStack held) {
        if (kind == KEY) {
            t.setLocked(!t.locked);
            say(p, t.locked ? "§eTiroir verrouillé : il garde ses types d'objets même vide."
                            : "§eTiroir déverrouillé.");
            // Returns before the consumption step, so the key is kept after every use.
            return;
        }
        if (kind == VOID) {
            if (t.voidUp) { say(p, "§cCe tiroir a déjà l'amélioration Vide."); return; }
            t.voidUp = true;
        } else {
            // Only a strictly higher level is accepted: a level 2 drawer refuses kinds 1 and 2,
            // while a level 1 drawer given kind 3 becomes level 3 and returns the kind 1 item.
            if (t.level >= kind) {
                say(p, "§cCe tiroir a déjà une amélioration de capacité égale ou meilleure.");
                return;
            }
            int old = t.level;
            t.level = kind;
            if (old > 0) { // le rang remplacé est rendu au joueur
                ItemStack back = new ItemStack(ModContent.drawerUpgrades[old - 1]);
                // When the inventory has no room, the returned upgrade is dropped at the player
                // instead of being lost.
                if (!p.field_71071_by.func_70441_a(back)) p.func_71019_a(back, false);
            }
        }
        t.changed();
        if (!p.field_71075_bZ.field_75098_d) {
            held.field_77994_a--;
            // Clears the selected hotbar slot once the held stack reaches zero.
            if (held.field_77994_a <= 0) p.field_71071_by.func_70299_a(p.field_71071_by.field_70461_c, null);
        }
        say(p, kind == VOID ? "§5Amélioration Vide posée : le surplus est détruit."
                            : "§aCapacité x" + TileDrawer.MULT[kind] + " : "
                              + t.baseStacks() * TileDrawer.MULT[kind] + " stacks par compartiment.");
    }

    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean adv) {
        if (kind == KEY) {
            list.add("Clic droit sur un tiroir : verrouille / déverrouille");
            list.add("§7Verrouillé, il garde ses types d'objets même vide");
        } else if (kind == VOID) {
            list.add("Clic droit sur un tiroir : détruit le surplus quand il est plein");
        } else {
            list.add("Clic droit sur un tiroir : capacité x" + TileDrawer.MULT[kind]);
            list.add("§7Remplace une amélioration plus faible (rendue)");
        }
    }
}
