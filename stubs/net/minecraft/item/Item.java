// Stand-in for Minecraft's Item: stack size, damage, names and tab kept as plain fields; items by name and by block.
package net.minecraft.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class Item {
    /** Items by name; the registering code (GameRegistry, the vanilla items and blocks) puts them here. */
    public static final RegistryNamespaced<ResourceLocation, Item> field_150901_e = new RegistryNamespaced<ResourceLocation, Item>();
    static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<Block, Item>();

    static {
        // the vanilla blocks and items register themselves before any look-up by name
        Object air = net.minecraft.init.Blocks.field_150350_a;
    }

    int maxStackSize = 64;
    int maxDamage;
    boolean hasSubtypes;
    private String unlocalizedName = "";
    private CreativeTabs tab;
    private final Map<String, Integer> harvestLevels = new HashMap<String, Integer>();

    public static Item func_150898_a(Block block) { return BLOCK_TO_ITEM.get(block); }

    public Item func_77625_d(int n) { maxStackSize = n; return this; }
    public Item func_77656_e(int n) { maxDamage = n; return this; }
    public Item func_77627_a(boolean b) { hasSubtypes = b; return this; }
    /**
     * This returns without setting anything; Minecraft's setFull3D marks the item to be held like
     * a tool when rendered.
     */
    public Item func_77664_n() { return this; }
    public Item func_77655_b(String name) { unlocalizedName = name; return this; }
    public Item func_77637_a(CreativeTabs t) { tab = t; return this; }

    public int getItemStackLimit(ItemStack stack) { return maxStackSize; }

    String nameKey(ItemStack stack) { return "item." + unlocalizedName; }
    public String func_77653_i(ItemStack stack) { return StatCollector.func_74838_a(nameKey(stack) + ".name").trim(); }

    public boolean func_180614_a(ItemStack stack, EntityPlayer player, World world, BlockPos pos, EnumFacing side,
                                 float hitX, float hitY, float hitZ) {
        return false;
    }
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) { return stack; }
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {}
    public boolean func_77636_d(ItemStack stack) { return stack.func_77948_v(); }
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) { return false; }
    public EnumAction func_77661_b(ItemStack stack) { return EnumAction.NONE; }
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return slotChanged || !ItemStack.func_77989_b(oldStack, newStack);
    }

    public float getDigSpeed(ItemStack stack, IBlockState state) { return 1.0F; }
    public boolean func_150897_b(Block block) { return false; }
    public boolean func_179218_a(ItemStack stack, World world, Block block, BlockPos pos, EntityLivingBase user) { return false; }
    public boolean onBlockStartBreak(ItemStack stack, BlockPos pos, EntityPlayer player) { return false; }

    public void setHarvestLevel(String toolClass, int level) {
        if (level < 0) harvestLevels.remove(toolClass); else harvestLevels.put(toolClass, level);
    }
    public int getHarvestLevel(ItemStack stack, String toolClass) {
        Integer l = harvestLevels.get(toolClass);
        return l == null ? -1 : l;
    }

    public String getArmorTexture(ItemStack stack, Entity entity, int slot, String type) { return null; }
    @SideOnly(Side.CLIENT)
    public ModelBiped getArmorModel(EntityLivingBase entity, ItemStack stack, int slot) { return null; }

    /** The block the player looks at within 5 blocks. */
    protected MovingObjectPosition func_77621_a(World world, EntityPlayer player, boolean liquids) {
        // The reach is always 5 blocks here; under Forge, a server-side player's own block reach
        // distance is used instead.
        Vec3 eye = new Vec3(player.field_70165_t, player.field_70163_u + player.func_70047_e(), player.field_70161_v);
        Vec3 look = player.func_70040_Z();
        Vec3 end = new Vec3(eye.field_72450_a + look.field_72450_a * 5.0, eye.field_72448_b + look.field_72448_b * 5.0,
                eye.field_72449_c + look.field_72449_c * 5.0);
        return world.func_147447_a(eye, end, liquids, !liquids, false);
    }

    public static class ToolMaterial {
        private final int harvestLevel, maxUses;
        private final float efficiency;
        private ItemStack repairMaterial;

        /**
         * The name, attack damage and enchantability are discarded here; Minecraft's ToolMaterial,
         * an enum, keeps and returns them.
         */
        public ToolMaterial(String name, int harvestLevel, int maxUses, float efficiency, float damage, int enchantability) {
            this.harvestLevel = harvestLevel; this.maxUses = maxUses; this.efficiency = efficiency;
        }

        public int func_77997_a() { return maxUses; }
        public float func_77998_b() { return efficiency; }
        public int func_77996_d() { return harvestLevel; }
        public ToolMaterial setRepairItem(ItemStack stack) { repairMaterial = stack; return this; }
        public ItemStack getRepairItemStack() { return repairMaterial; }
    }
}
