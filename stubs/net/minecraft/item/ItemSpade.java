// Stand-in for Minecraft's ItemSpade: a tool of class "shovel" with the material's harvest level.
package net.minecraft.item;

public class ItemSpade extends ItemTool {
    public ItemSpade(Item.ToolMaterial material) { super(material, "shovel"); }
}
