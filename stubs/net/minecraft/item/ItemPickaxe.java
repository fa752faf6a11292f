// Stand-in for Minecraft's ItemPickaxe: a tool of class "pickaxe" with the material's harvest level.
package net.minecraft.item;

public class ItemPickaxe extends ItemTool {
    public ItemPickaxe(Item.ToolMaterial material) { super(material, "pickaxe"); }
}
