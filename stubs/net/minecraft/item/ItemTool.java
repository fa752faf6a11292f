// Stand-in for Minecraft's ItemTool: a single tool of a material; dig speed is the material's efficiency.
package net.minecraft.item;

import net.minecraft.block.state.IBlockState;

public class ItemTool extends Item {
    protected final Item.ToolMaterial field_150913_i;

    protected ItemTool(Item.ToolMaterial material, String toolClass) {
        field_150913_i = material;
        func_77625_d(1);
        func_77656_e(material.func_77997_a());
        setHarvestLevel(toolClass, material.func_77996_d());
    }

    public float getDigSpeed(ItemStack stack, IBlockState state) {
        String tool = state.func_177230_c().getHarvestTool(state);
        return tool != null && getHarvestLevel(stack, tool) >= 0 ? field_150913_i.func_77998_b() : 1.0F;
    }

    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        ItemStack mat = field_150913_i.getRepairItemStack();
        // This compares items only; Forge also matches the repair stack's metadata, allowing its
        // wildcard value.
        return mat != null && repair != null && mat.func_77973_b() == repair.func_77973_b();
    }
}
