// Stand-in for Minecraft's ItemAxe: a tool of class "axe" with the material's harvest level.
package net.minecraft.item;

public class ItemAxe extends ItemTool {
    public ItemAxe(Item.ToolMaterial material) { super(material, "axe"); }
}
