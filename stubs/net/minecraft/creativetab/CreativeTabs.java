// Stand-in for Minecraft's CreativeTabs: a labelled creative-inventory tab with an icon item.
package net.minecraft.creativetab;

import net.minecraft.item.Item;

public abstract class CreativeTabs {
    private final String label;

    public CreativeTabs(String label) { this.label = label; }

    public abstract Item func_78016_d();
}
