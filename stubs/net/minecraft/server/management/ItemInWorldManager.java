// Stand-in for Minecraft's ItemInWorldManager: a server player's block actions (break, left and right click, use item), posting Forge's events on the way as the engine does.
package net.minecraft.server.management;

import java.util.Arrays;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.eventhandler.Event;

public class ItemInWorldManager {
    public EntityPlayerMP field_73090_b;

    public ItemInWorldManager(EntityPlayerMP player) { field_73090_b = player; }

    private World world() { return field_73090_b.field_70170_p; }

    /** Left click on a block: the interact event, then the block's own click hook. */
    public void func_180784_a(BlockPos pos, EnumFacing side) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent(field_73090_b, PlayerInteractEvent.Action.LEFT_CLICK_BLOCK, pos, side, world()))) return;
        world().func_180495_p(pos).func_177230_c().func_180649_a(world(), pos, field_73090_b);
    }

    /** Breaks a block: the break event, the held item's start-break hook, removal, tool wear (a broken tool leaves the hand) and drops. */
    public boolean func_180237_b(BlockPos pos) {
        World w = world();
        IBlockState state = w.func_180495_p(pos);
        Block block = state.func_177230_c();
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(w, pos, state, field_73090_b))) return false;
        ItemStack held = field_73090_b.func_70694_bm();
        if (held != null && held.func_77973_b().onBlockStartBreak(held, pos, field_73090_b)) return false;
        w.func_175698_g(pos);
        if (held != null) held.func_77973_b().func_179218_a(held, w, block, pos, field_73090_b);
        if (held != null && held.field_77994_a <= 0) field_73090_b.field_71071_by.func_70299_a(field_73090_b.field_71071_by.field_70461_c, null);
        if (block.canHarvestBlock(w, pos, field_73090_b)) {
            for (ItemStack drop : block.getDrops(w, pos, state, 0)) {
                w.func_72838_d(new EntityItem(w, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5, drop));
            }
        }
        return true;
    }

    /** Right click with an item in the air. */
    public boolean func_73085_a(EntityPlayerMP player, World w, ItemStack stack) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent(player, PlayerInteractEvent.Action.RIGHT_CLICK_AIR, null, null, w));
        if (stack == null) return false;
        player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, stack.func_77973_b().func_77659_a(stack, w, player));
        return true;
    }

    /**
     * Right click on a block: the interact event, the block's activation (unless sneaking with an item), then the
     * item's use on the block; a block placed by that use posts a PlaceEvent, and a canceled one is taken back.
     */
    public boolean func_180236_a(EntityPlayerMP player, World w, ItemStack stack, BlockPos pos, EnumFacing side, float hx, float hy, float hz) {
        PlayerInteractEvent e = new PlayerInteractEvent(player, PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK, pos, side, w);
        if (MinecraftForge.EVENT_BUS.post(e)) return false;
        IBlockState state = w.func_180495_p(pos);
        if ((!player.func_70093_af() || stack == null) && state.func_177230_c().func_180639_a(w, pos, state, player, side, hx, hy, hz)) return true;
        if (stack == null || e.useItem == Event.Result.DENY) return false;
        List<BlockPos> spots = Arrays.asList(pos, pos.func_177972_a(side));
        IBlockState[] before = { w.func_180495_p(spots.get(0)), w.func_180495_p(spots.get(1)) };
        int size = stack.field_77994_a;
        boolean used = stack.func_77973_b().func_180614_a(stack, player, w, pos, side, hx, hy, hz);
        for (int i = 0; i < 2; i++) {
            IBlockState now = w.func_180495_p(spots.get(i));
            if (now == before[i] || now.func_177230_c().isAir(w, spots.get(i))) continue;
            if (MinecraftForge.EVENT_BUS.post(new BlockEvent.PlaceEvent(new BlockSnapshot(w, spots.get(i), before[i]), now, player))) {
                w.func_180501_a(spots.get(i), before[i], 3);
                stack.field_77994_a = size;
                return false;
            }
        }
        if (stack.field_77994_a <= 0) player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, null);
        return used;
    }
}
