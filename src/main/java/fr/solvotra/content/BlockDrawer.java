/*
 * Horizontally facing storage block whose TileDrawer has one compartment or a 2x2 grid, chosen by
 * the size given at construction. Right-click on the front face applies a held ItemDrawerUpgrade,
 * shows info when the player sneaks empty-handed, or inserts the held stack. A second click on the
 * same compartment within 10 ticks also pulls matching stacks from the inventory. Left-click gets
 * no hit position, so it re-casts the player's view ray to find the aimed compartment and extracts
 * 1 or 64 items. Breaking drops one drawer item that keeps the contents in a Drawer NBT tag, and
 * placement reads that tag back.
 */
package fr.solvotra.content;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockState;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Tiroir : bloc plein orienté. Seule la face avant offre une
 * grille 1x1 ou 2x2 de compartiments. Clic droit = insertion (la main),
 * clic gauche = extraction (accroupi = jusqu'à 64).
 */
public class BlockDrawer extends BlockContainer {
    /**
     * Only the four horizontal directions are allowed, and each is stored in meta as its
     * EnumFacing index.
     */
    public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);

    /**
     * With 1 there is a single compartment; slotAt treats any other value as a 2x2 grid.
     */
    public final int size;

    /** Détection du double-clic sur la même case. joueur -> { tick, position, slot }. */
    private static final Map<String, long[]> LAST = new HashMap<String, long[]>();

    public BlockDrawer(int size) {
        super(Material.field_151575_d);
        this.size = size;
        func_149711_c(2.0F);
        func_149752_b(5.0F);
        func_149672_a(field_149766_f);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH));
    }

    @Override
    protected BlockState func_180661_e() {
        return new BlockState(this, new IProperty[] { FACING });
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // A meta that resolves to a Y-axis facing is replaced by NORTH, because FACING accepts
        // only horizontal values and would reject a vertical one.
        EnumFacing facing = EnumFacing.func_82600_a(meta);
        if (facing.func_176740_k() == EnumFacing.Axis.Y) {
            facing = EnumFacing.NORTH;
        }
        return func_176223_P().func_177226_a(FACING, facing);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        return ((EnumFacing) state.func_177229_b(FACING)).func_176745_a();
    }

    @Override
    public int func_149645_b() {
        return 3;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new TileDrawer(size);
    }

    @Override
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing side, float hx, float hy, float hz, int meta, EntityLivingBase placer) {
        // FACING is taken from the placer, so the front set here is the only face that slotAt
        // accepts clicks on.
        return func_176223_P().func_177226_a(FACING, placer.func_174811_aO().func_176734_d());
    }

    @Override
    public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
        TileEntity te = world.func_175625_s(pos);
        if (te instanceof TileDrawer) {
            TileDrawer drawer = (TileDrawer) te;
            // size is set from the block both before and after readData, so stored NBT can never
            // change this block's compartment count.
            drawer.size = size;
            if (stack.func_77942_o() && stack.func_77978_p().func_74764_b("Drawer")) {
                drawer.readData(stack.func_77978_p().func_74775_l("Drawer"));
                drawer.size = size;
            }
            drawer.changed();
        }
    }

    /** Case touchée sur la face avant (-1 sinon). */
    public int slotAt(IBlockState state, EnumFacing side, float hx, float hy, float hz) {
        EnumFacing facing = (EnumFacing) state.func_177229_b(FACING);
        if (side != facing) {
            return -1;
        }
        // A size of 1 ignores the hit point: any front-face click is compartment 0.
        if (size == 1) {
            return 0;
        }
        EnumFacing right = facing.func_176735_f();
        // u is the horizontal hit offset from the block centre, projected on the right axis, and v
        // is the vertical offset. For example, with right offsets x = 1 and z = 0, a hit at hx =
        // 0.8 and hy = 0.3 gives u = 0.3 and v = -0.2, so col 1, row 1 and slot 3.
        double u = (hx - 0.5) * right.func_82601_c() + (hz - 0.5) * right.func_82599_e();
        double v = hy - 0.5;
        int col = u < 0 ? 0 : 1;
        int row = v > 0 ? 0 : 1;
        // Slots run 0 top-left, 1 top-right, 2 bottom-left and 3 bottom-right in the u/v frame; an
        // offset of exactly 0 falls into col 1 or row 1.
        return row * 2 + col;
    }

    private static TileDrawer tile(World world, BlockPos pos) {
        TileEntity te = world.func_175625_s(pos);
        return te instanceof TileDrawer ? (TileDrawer) te : null;
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumFacing side, float hx, float hy, float hz) {
        int slot = slotAt(state, side, hx, hy, hz);
        // Clicks on any other face report the click as not handled.
        if (slot < 0) {
            return false;
        }
        // When field_72995_K is set, the click is reported as handled with no change; the drawer
        // is modified only past this check.
        if (world.field_72995_K) {
            return true;
        }
        TileDrawer drawer = tile(world, pos);
        if (drawer == null) {
            return true;
        }
        ItemStack held = player.func_70694_bm();
        // Amélioration en main : s'applique au tiroir sans l'ouvrir.
        if (held != null && held.func_77973_b() instanceof ItemDrawerUpgrade) {
            ((ItemDrawerUpgrade) held.func_77973_b()).applyTo(drawer, player, held);
            return true;
        }
        // Main vide + accroupi : informations du tiroir dans le chat.
        if (held == null && player.func_70093_af()) {
            info(drawer, player);
            return true;
        }
        // Détection du double-clic (même joueur, même case, 10 ticks max).
        String key = player.func_70005_c_();
        long now = world.func_82737_E();
        long[] last = LAST.get(key);
        // A double-click needs a previous click under the same name within 10 world ticks, at the
        // same packed position and slot: a last click at tick 100 passes at 110 but not at 111.
        boolean doubleClick = last != null && now - last[0] <= 10 && last[1] == pos.func_177986_g() && last[2] == slot;
        // L'état du joueur ne doit refléter que son DERNIER clic (le temps écoulé),
        // pas le temps écoulé entre deux double-clics.
        LAST.put(key, new long[] { now, pos.func_177986_g(), slot });
        // Insertion : versage de la main dans la case.
        if (held != null) {
            // insert returns how many items it accepted, and the held stack shrinks by that
            // amount; an emptied stack is removed from the slot at field_70461_c so no zero-size
            // stack stays in the inventory.
            int moved = drawer.insert(slot, held, held.field_77994_a);
            held.field_77994_a -= moved;
            if (held.field_77994_a <= 0) {
                player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, null);
            }
        }
        // Double-clic : versage des items identiques de l'inventaire sur cette case (si elle a un type).
        if (doubleClick && drawer.type[slot] != null) {
            for (int i = 0; i < player.field_71071_by.field_70462_a.length; i++) {
                ItemStack stack = player.field_71071_by.field_70462_a[i];
                if (stack != null && TileDrawer.same(drawer.type[slot], stack)) {
                    int moved = drawer.insert(slot, stack, stack.field_77994_a);
                    stack.field_77994_a -= moved;
                    if (stack.field_77994_a <= 0) {
                        player.field_71071_by.field_70462_a[i] = null;
                    }
                }
            }
        }
        player.field_71069_bz.func_75142_b();
        return true;
    }

    @Override
    public void func_180649_a(World world, BlockPos pos, EntityPlayer player) {
        if (world.field_72995_K) {
            return;
        }
        TileDrawer drawer = tile(world, pos);
        if (drawer == null) {
            return;
        }
        // Case visée, déduite du regard du joueur : lancer de rayon sur 6 blocs
        // depuis ses yeux.
        Vec3 eye = new Vec3(player.field_70165_t, player.field_70163_u + player.func_70047_e(), player.field_70161_v);
        float yaw = player.field_70177_z;
        float pitch = player.field_70125_A;
        // The yaw and pitch in degrees (times PI/180) become a unit look vector; the PI offset on
        // yaw makes yaw 0 and pitch 0 give (0, 0, 1).
        float cy = MathHelper.func_76134_b(-yaw * 0.017453292F - (float) Math.PI);
        float sy = MathHelper.func_76126_a(-yaw * 0.017453292F - (float) Math.PI);
        float cp = -MathHelper.func_76134_b(-pitch * 0.017453292F);
        float sp = MathHelper.func_76126_a(-pitch * 0.017453292F);
        Vec3 look = new Vec3(sy * cp, sp, cy * cp);
        // The ray ends 6 blocks along the look vector, so a block aimed at from farther away, or a
        // different block, yields nothing.
        Vec3 end = eye.func_72441_c(look.field_72450_a * 6.0D, look.field_72448_b * 6.0D, look.field_72449_c * 6.0D);
        MovingObjectPosition hit = world.func_147447_a(eye, end, false, false, true);
        if (hit == null || !pos.equals(hit.func_178782_a())) {
            return; // le joueur ne vise pas ce bloc : rien à sortir
        }
        IBlockState state = world.func_180495_p(pos);
        // The hit point is made block-relative so slotAt gets the same 0..1 offsets as in the
        // right-click path.
        int slot = slotAt(state, hit.field_178784_b,
                (float) (hit.field_72307_f.field_72450_a - pos.func_177958_n()),
                (float) (hit.field_72307_f.field_72448_b - pos.func_177956_o()),
                (float) (hit.field_72307_f.field_72449_c - pos.func_177952_p()));
        if (slot < 0) {
            return;
        }
        // Sneaking takes up to 64 items, otherwise 1; null means nothing came out.
        ItemStack out = drawer.extract(slot, player.func_70093_af() ? 64 : 1);
        if (out != null) {
            // When func_70441_a returns false, out is spawned as an item entity half a block above
            // the player's feet.
            if (!player.field_71071_by.func_70441_a(out)) {
                EntityItem item = new EntityItem(world, player.field_70165_t, player.field_70163_u + 0.5, player.field_70161_v, out);
                world.func_72838_d(item);
            }
            player.field_71069_bz.func_75142_b();
        }
    }

    private void info(TileDrawer drawer, EntityPlayer player) {
        // Indexed by drawer.level, so the level must be within 0..4 here.
        String[] levels = { "aucune", "azurite (x2)", "rubellite (x4)", "obscurium (x8)", "solarite (x16)" };
        player.func_145747_a(new ChatComponentText("§6Tiroir§7 : capacité " + levels[drawer.level]
                + ", " + (drawer.baseStacks() * TileDrawer.MULT[drawer.level]) + " stacks par compartiment"
                + (drawer.voidUp ? ", §5Vide§7" : "") + (drawer.locked ? ", §everrouillé§7" : "")));
    }

    /** Stack du tiroir conservant son contenu (déposé à la casse). */
    public ItemStack drawerItem(TileDrawer drawer) {
        // A Drawer tag is attached only when hasData is true, so an empty drawer drops a plain
        // stack with no tag.
        ItemStack stack = new ItemStack(this);
        if (drawer != null && drawer.hasData()) {
            NBTTagCompound tag = new NBTTagCompound();
            NBTTagCompound data = new NBTTagCompound();
            drawer.writeData(data);
            tag.func_74782_a("Drawer", data);
            stack.func_77982_d(tag);
        }
        return stack;
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        // The tile is read before super runs. The drop is spawned here because getDrops returns
        // nothing, and a null tile still yields a plain drawer.
        TileDrawer drawer = tile(world, pos);
        if (!world.field_72995_K) {
            EntityItem item = new EntityItem(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5, drawerItem(drawer));
            item.func_174869_p();
            world.func_72838_d(item);
        }
        super.func_180663_b(world, pos, state);
    }

    @Override
    public List<ItemStack> getDrops(IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        return new ArrayList<ItemStack>(); // tout est géré à la casse du bloc
    }

    @Override
    public int func_149745_a(Random random) {
        // Quantity 0 as well, so this stack is the only drop.
        return 0;
    }

    @Override
    public ItemStack getPickBlock(MovingObjectPosition target, World world, BlockPos pos, EntityPlayer player) {
        return new ItemStack(this);
    }
}
