/*
 * Extends a placement across a flat patch of matching blocks. A right-click on a face reads the
 * clicked block state, and targets runs a breadth-first walk over touching blocks of that exact
 * state within the plane of the face. The use handler then places a copy of the state in front of
 * each block found. itemFor turns the state into the inventory item to spend, count caps the walk
 * by what the player holds, and consume removes only as many items as were actually placed.
 * Creative players get an unlimited count and pay neither items nor wear.
 */
package fr.solvotra.content;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

/**
 * Baguette du Bâtisseur — pose en série : un clic pose le bloc visé sur la face
 * visée de TOUS les blocs identiques qui se touchent (réseau coplanaire). Le nombre
 * de blocs posés en un clic dépend du tier (9/25/49/81) ; ils sont pris dans
 * l'inventaire du joueur (créatif = gratuit). L'usure n'est payée que si au moins
 * un bloc est posé.
 */
public class ItemBuilderWand extends Item {

    /** Max posable en UN clic par tier. */
    public static final int[] MAX  = {9, 25, 49, 81};
    /** Durabilité par tier (un point par clic qui pose). */
    public static final int[] DURA = {250, 600, 1500, 4000};

    /** Distance au carré maximale entre le bloc cliqué et un bloc parcouru. */
    private static final int CAP = 400;

    /**
     * Index into MAX and DURA, so it must be 0 to 3; the constructor reads DURA[t] and would throw
     * for any other value.
     */
    public final int tier;

    public ItemBuilderWand(int t) {
        tier = t;
        func_77625_d(1);
        func_77656_e(DURA[t]);
        func_77664_n();
    }

    /** L'ItemStack à poser pour une cible (bloc/métadonnée), ou null si impossible. */
    public static ItemStack itemFor(World w, BlockPos p, IBlockState s) {
        Block b = s.func_177230_c();
        // Blocks with a tile entity or a liquid material yield null, so both targets and the use
        // handler stop without placing anything.
        if (b.hasTileEntity(s) || b.func_149688_o().func_76224_d()) return null;
        Item item = Item.func_150898_a(b);
        if (item == null) return null;
        // Metadata comes from the block's dropped-damage value, so the stack matches what the
        // block would drop rather than the raw state.
        return new ItemStack(item, 1, b.func_180651_a(s));
    }

    /** Correspond au même bloc/métadonnée, et sans NBT. */
    private static boolean same(ItemStack want, ItemStack s) {
        // Metadata is compared only when the item has subtypes, and any stack carrying NBT is
        // ignored, so named or tagged stacks are never counted or spent.
        return s != null && s.func_77973_b() == want.func_77973_b()
                && (!want.func_77981_g() || s.func_77960_j() == want.func_77960_j())
                && !s.func_77942_o();
    }

    /** Nombre de blocs posables venant de l'inventaire (créatif = illimité). */
    public static int count(EntityPlayer p, ItemStack want) {
        // Returns Integer.MAX_VALUE in creative so that Math.min in targets leaves the tier limit
        // unchanged.
        if (p.field_71075_bZ.field_75098_d) return Integer.MAX_VALUE;
        int n = 0;
        for (ItemStack s : p.field_71071_by.field_70462_a)
            if (same(want, s)) n += s.field_77994_a;
        return n;
    }

    private static void consume(EntityPlayer p, ItemStack want, int n) {
        ItemStack[] inv = p.field_71071_by.field_70462_a;
        // Takes from the lowest slots first and nulls emptied slots. For example, needing 10 with
        // 4 in slot 0 and 64 in slot 3 empties slot 0 and leaves 58 in slot 3. If the inventory
        // holds fewer than n, the remainder is simply not taken.
        for (int i = 0; i < inv.length && n > 0; i++) if (same(want, inv[i])) {
            int take = Math.min(n, inv[i].field_77994_a);
            inv[i].field_77994_a -= take;
            n -= take;
            if (inv[i].field_77994_a <= 0) inv[i] = null;
        }
    }

    /**
     * Les cibles d'un clic : BFS à partir de {@code start}, sur la grille des blocs de
     * même état dont la face visée est libre, bornée au plan perpendiculaire à la face.
     */
    public static List<BlockPos> targets(World w, EntityPlayer p, BlockPos start, EnumFacing side, int max) {
        List<BlockPos> out = new ArrayList<BlockPos>();
        IBlockState state = w.func_180495_p(start);
        ItemStack want = itemFor(w, start, state);
        if (want == null) return out;
        // Example: tier 0 with 5 stone in a survival inventory gives a limit of min(9, 5) = 5.
        int limit = Math.min(max, count(p, want));
        EnumFacing[] dirs = new EnumFacing[4];
        int n = 0;
        // Keeps the four facings whose axis differs from the clicked face's axis, so the walk
        // stays in the layer perpendicular to that face; clicking a top face walks only north,
        // south, east and west.
        for (EnumFacing f : EnumFacing.values()) if (f.func_176740_k() != side.func_176740_k()) dirs[n++] = f;
        ArrayDeque<BlockPos> dq = new ArrayDeque<BlockPos>();
        Set<BlockPos> seen = new HashSet<BlockPos>();
        dq.add(start); seen.add(start);
        while (!dq.isEmpty() && out.size() < limit) {
            BlockPos p0 = dq.poll();
            // States are compared by reference, so a different block, or the same block with other
            // metadata or orientation, stops the walk at that cell.
            if (w.func_180495_p(p0) != state) continue; // investigué mais mauvais bloc
            BlockPos target = p0.func_177972_a(side);
            // The cell in front must be replaceable, and a cell holding a living entity is skipped
            // so nothing is placed inside a mob or player.
            if (!w.func_180495_p(target).func_177230_c().func_176200_f(w, target)) continue;
            AxisAlignedBB bb = new AxisAlignedBB(target, target.func_177982_a(1, 1, 1));
            if (!w.func_72872_a(EntityLivingBase.class, bb).isEmpty()) continue;
            out.add(target);
            // Only cells that passed every check enqueue their neighbours, so the network grows
            // through placeable positions and a blocked cell can split it.
            for (EnumFacing d : dirs) {
                BlockPos q = p0.func_177972_a(d);
                // A squared distance of 400 keeps the walk within 20 blocks of the clicked block
                // even before the limit is reached; seen prevents a cell being queued twice.
                if (seen.contains(q) || q.func_177951_i(start) > CAP) continue;
                seen.add(q); dq.add(q);
            }
        }
        return out;
    }

    @Override
    public boolean func_180614_a(ItemStack stack, EntityPlayer p, World w, BlockPos pos,
                             EnumFacing side, float hx, float hy, float hz) {
        IBlockState state = w.func_180495_p(pos);
        ItemStack want = itemFor(w, pos, state);
        if (want == null) return false;
        // Runs on both sides, so the client can return true for a valid click while placement
        // happens only on the server.
        List<BlockPos> list = targets(w, p, pos, side, MAX[tier]);
        if (list.isEmpty()) return false;
        if (w.field_72995_K) return true;
        int placed = 0;
        for (BlockPos q : list) {
            // Cells the player may not edit are skipped and not counted, so placed can be less
            // than list.size() and fewer items are consumed.
            if (!p.func_175151_a(q, side, stack)) continue;
            // Flag 3 both notifies neighbours and sends the change to clients.
            w.func_180501_a(q, state, 3); // pose l'état exact (orientation comprise)
            placed++;
        }
        if (placed > 0) {
            if (!p.field_71075_bZ.field_75098_d) {
                consume(p, want, placed);
                stack.func_77972_a(1, p); // un point d'usure par clic
            }
            Block b = state.func_177230_c();
            // Plays the block's place sound once at the clicked block, with volume (v + 1) / 2 and
            // pitch scaled by 0.8.
            w.func_72908_a(pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5,
                    b.field_149762_H.func_150496_b(), (b.field_149762_H.func_150497_c() + 1.0F) / 2.0F,
                    b.field_149762_H.func_150494_d() * 0.8F);
            p.field_71069_bz.func_75142_b(); // synchronise l'inventaire avec le client
        }
        return true;
    }

    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean adv) {
        list.add("Clic droit sur une face : jusqu'à " + MAX[tier] + " blocs d'un coup");
        list.add("§7Pose le même bloc devant tous les blocs pareils qui se touchent");
        list.add("§7Les blocs viennent de ton inventaire");
    }
}
