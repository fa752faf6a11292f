// Stand-in for Minecraft's Block: properties set by the builder-style setters, default state, drops, registry by name.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockState;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumWorldBlockLayer;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.RegistryNamespacedDefaultedByKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.EnumPlantType;
import net.minecraftforge.common.IPlantable;

public class Block {
    /** Blocks by name; the registering code (GameRegistry, the vanilla blocks) puts them here. */
    public static final RegistryNamespacedDefaultedByKey<ResourceLocation, Block> field_149771_c =
            new RegistryNamespacedDefaultedByKey<ResourceLocation, Block>();

    public static final SoundType field_149766_f = new SoundType("wood", 1.0F, 1.0F);
    public static final SoundType field_149767_g = new SoundType("gravel", 1.0F, 1.0F);
    public static final SoundType field_149769_e = new SoundType("stone", 1.0F, 1.0F);
    /**
     * Minecraft builds its metal sound on the stone name at pitch 1.5, giving dig.stone and
     * step.stone; this stub names it metal, so its sounds read dig.metal and step.metal.
     */
    public static final SoundType field_149777_j = new SoundType("metal", 1.0F, 1.5F);
    public static final SoundType field_149778_k = new SoundType("glass", 1.0F, 1.0F);
    public static final SoundType field_149775_l = new SoundType("cloth", 1.0F, 1.0F);

    private final Material material;
    protected final BlockState field_176227_L;
    public SoundType field_149762_H = field_149769_e;
    private IBlockState defaultState;
    private float hardness, resistance;
    private String unlocalizedName = "";
    private String harvestTool;
    private int harvestLevel = -1;

    public Block(Material material) {
        this.material = material;
        this.field_176227_L = func_180661_e();
        this.defaultState = field_176227_L.func_177621_b();
    }

    protected BlockState func_180661_e() { return new BlockState(this); }

    public final IBlockState func_176223_P() { return defaultState; }
    protected final void func_180632_j(IBlockState state) { defaultState = state; }
    public IBlockState func_176203_a(int meta) { return func_176223_P(); }
    public int func_176201_c(IBlockState state) { return 0; }

    /**
     * When no block has the name, Minecraft also tries it as a numeric block id; this stub only
     * looks the name up, adding minecraft: when it has no colon.
     */
    public static Block func_149684_b(String name) {
        return field_149771_c.getByName(name.indexOf(':') < 0 ? "minecraft:" + name : name);
    }

    /** Numeric id of a state: block id plus meta shifted by 12. */
    public static int func_176210_f(IBlockState state) {
        Block b = state.func_177230_c();
        return field_149771_c.idOf(b) + (b.func_176201_c(state) << 12);
    }

    public Material func_149688_o() { return material; }

    public Block func_149711_c(float hardness) {
        this.hardness = hardness;
        if (resistance < hardness * 5.0F) resistance = hardness * 5.0F;
        return this;
    }
    public Block func_149752_b(float resistance) { this.resistance = resistance * 3.0F; return this; }
    public Block func_149672_a(SoundType sound) { this.field_149762_H = sound; return this; }
    /**
     * These four setters ignore their argument here, while Minecraft stores the creative tab,
     * light level, light opacity and random-tick flag.
     */
    public Block func_149647_a(CreativeTabs tab) { return this; }
    public Block func_149715_a(float light) { return this; }
    public Block func_149713_g(int opacity) { return this; }
    public Block func_149675_a(boolean random) { return this; }
    public Block func_149663_c(String name) { this.unlocalizedName = name; return this; }
    public String func_149739_a() { return "tile." + unlocalizedName; }

    public float func_176195_g(World world, BlockPos pos) { return hardness; }
    public float func_149638_a(Entity exploder) { return resistance / 5.0F; }

    public void setHarvestLevel(String tool, int level) { harvestTool = tool; harvestLevel = level; }
    public int getHarvestLevel(IBlockState state) { return harvestLevel; }
    public String getHarvestTool(IBlockState state) { return harvestTool; }

    public boolean hasTileEntity(IBlockState state) { return this instanceof BlockContainer; }
    public boolean isAir(IBlockAccess world, BlockPos pos) { return this == Blocks.field_150350_a; }
    public boolean func_176200_f(World world, BlockPos pos) { return this == Blocks.field_150350_a || material.func_76224_d(); }

    public boolean canHarvestBlock(IBlockAccess world, BlockPos pos, EntityPlayer player) {
        return net.minecraftforge.common.ForgeHooks.canHarvestBlock(this, player, world, pos);
    }

    public int func_149645_b() { return 3; }
    public boolean func_149662_c() { return true; }
    public boolean func_149686_d() { return true; }
    public EnumWorldBlockLayer func_180664_k() { return EnumWorldBlockLayer.SOLID; }

    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {}
    public void func_176213_c(World world, BlockPos pos, IBlockState state) {}
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {}
    public void func_180649_a(World world, BlockPos pos, EntityPlayer player) {}
    public void func_180658_a(World world, BlockPos pos, Entity entity, float fallDistance) {
        entity.func_180430_e(fallDistance, 1.0F);
    }
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                 EnumFacing side, float hx, float hy, float hz) {
        return false;
    }
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing side, float hx, float hy, float hz,
                                     int meta, EntityLivingBase placer) {
        return func_176203_a(meta);
    }
    public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {}

    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return Item.func_150898_a(this); }
    public int func_149745_a(Random rand) { return 1; }
    public int func_180651_a(IBlockState state) { return 0; }
    public Item func_180665_b(World world, BlockPos pos) { return Item.func_150898_a(this); }

    public List<ItemStack> getDrops(IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        List<ItemStack> drops = new ArrayList<ItemStack>();
        Random rand = world instanceof World ? ((World) world).field_73012_v : new Random();
        int n = func_149745_a(rand);
        for (int i = 0; i < n; i++) {
            Item item = func_180660_a(state, rand, fortune);
            if (item != null) drops.add(new ItemStack(item, 1, func_180651_a(state)));
        }
        return drops;
    }

    public ItemStack getPickBlock(MovingObjectPosition target, World world, BlockPos pos, EntityPlayer player) {
        Item item = func_180665_b(world, pos);
        return item == null ? null : new ItemStack(item, 1, func_180651_a(world.func_180495_p(pos)));
    }

    /**
     * Always false here, whereas Forge reports farmland with moisture above 0 as fertile.
     */
    public boolean isFertile(World world, BlockPos pos) { return false; }

    /**
     * Only Plains and Crop plants can be sustained here; Forge also accepts Desert, Nether, Cave,
     * Water and Beach plants on their blocks, which this stub refuses.
     */
    public boolean canSustainPlant(IBlockAccess world, BlockPos pos, EnumFacing direction, IPlantable plantable) {
        EnumPlantType type = plantable.getPlantType(world, pos.func_177972_a(direction));
        if (type == EnumPlantType.Plains && (this == Blocks.field_150349_c || this == Blocks.field_150346_d)) return true;
        return (type == EnumPlantType.Crop || type == EnumPlantType.Plains) && this instanceof BlockFarmland;
    }

    public static class SoundType {
        private final String name;
        private final float volume, frequency;

        public SoundType(String name, float volume, float frequency) {
            this.name = name; this.volume = volume; this.frequency = frequency;
        }

        public String func_150496_b() { return "dig." + name; }
        public String func_150498_e() { return "step." + name; }
        public float func_150497_c() { return volume; }
        public float func_150494_d() { return frequency; }
    }
}
