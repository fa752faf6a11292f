/*
 * Turns blocks into the mod's fertile soil and protects entities that fall onto recorded fertile
 * positions. Recorded positions live in the per-world FertileData. The world tick converts them
 * once their chunk is loaded and then drops them, breaking the checked block erases one, and the
 * living-update handler reads them to clear fall distance. The hoe handler converts blocks
 * directly without touching that data.
 */
package fr.solvotra.event;

import fr.solvotra.content.FertileData;
import fr.solvotra.content.ModContent;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDirt;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.UseHoeEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Cycle de vie des terres fertiles :
 *  - les positions enregistrées deviennent terre fertile dès que leur chunk est chargé
 *    (si c'est de la terre ou de la terre labourée), puis sont retirées ;
 *  - la houe du mod transforme l'herbe/la terre/la terre labourée en terre fertile ;
 *  - casser de la terre labourée efface la position enregistrée ;
 *  - une entité qui tombe sur une position enregistrée n'encaisse pas de dégâts de chute.
 */
public class FertileEvents {

    private static final int PERIOD = 20;                              // 20TPS ~ 1 vérification / seconde
    private static final double RANDOM_TICK_MEAN = 1365.0;

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent e) {
        World world = e.world;
        if (e.phase != TickEvent.Phase.END || world.field_72995_K) return;
        // The scan runs only when func_82737_E() is a multiple of 20, which is about once per
        // second at 20 ticks per second.
        if (world.func_82737_E() % PERIOD != 0) return;

        FertileData data = FertileData.get(world);
        if (data.isEmpty()) return;
        for (Long key : data.snapshot()) {
            int x = FertileData.unpackX(key), y = FertileData.unpackY(key), z = FertileData.unpackZ(key);
            BlockPos p = new BlockPos(x, y, z);
            // An entry whose chunk is not loaded stays in the data and is retried on a later scan.
            if (!world.func_175667_e(p)) continue;                        // chunk pas chargé : on attend
            Block block = world.func_180495_p(p).func_177230_c();
            if (block == Blocks.field_150458_ak || block == Blocks.field_150346_d) {
                world.func_180501_a(p, ModContent.fertileSoil.func_176223_P(), 2);
            }
            // Once the chunk is loaded, the entry is dropped whether or not the block matched, so
            // a position holding any other block is forgotten for good.
            data.remove(x, y, z);
        }
    }

    /** Houe du mod = ultimate hoe + les houes du mod. Le reste du vanilla n'est pas intercepté. */
    @SubscribeEvent
    public void onHoe(UseHoeEvent e) {
        if (e.current == null || !isModHoe(e.current.func_77973_b())) return;
        Block block = e.world.func_180495_p(e.pos).func_177230_c();
        boolean isGrass = block == Blocks.field_150349_c;
        boolean isDirt = block == Blocks.field_150346_d
                && e.world.func_180495_p(e.pos).func_177229_b(BlockDirt.field_176386_a)
                == BlockDirt.DirtType.DIRT;                                 // pas coarse dirt/podzol
        if (!(isGrass || isDirt || block == Blocks.field_150458_ak)) return;
        if (!e.world.func_175623_d(e.pos.func_177984_a())) return;          // bloc vide au-dessus requis
        // The block change and the sound happen only on the server side, yet ALLOW is still set on
        // both sides below.
        if (!e.world.field_72995_K) {
            e.world.func_180501_a(e.pos, ModContent.fertileSoil.func_176223_P(), 3);
            e.world.func_72908_a(e.pos.func_177958_n() + 0.5, e.pos.func_177956_o() + 0.5,
                    e.pos.func_177952_p() + 0.5, Blocks.field_150458_ak.field_149762_H.func_150498_e(), 1f, 0.8f);
        }
        e.setResult(Event.Result.ALLOW);
    }

    public static boolean isModHoe(Item item) {
        if (item == null) return false;
        if (item == ModContent.ultimateHoe) return true;
        // Identity scan over ModContent.hoes; a null item is rejected before the scan starts.
        for (Item h : ModContent.hoes) if (h == item) return true;
        return false;
    }

    /** Casser de la terre labourée efface aussi l'entrée de persistance. */
    @SubscribeEvent
    public void onBreak(BlockEvent.BreakEvent e) {
        // Only this one block type clears the entry, so breaking fertile soil or any other block
        // leaves a recorded position in place.
        if (!e.world.field_72995_K && e.state.func_177230_c() == Blocks.field_150458_ak) {
            FertileData.get(e.world).remove(e.pos.func_177958_n(), e.pos.func_177956_o(), e.pos.func_177952_p());
        }
    }

    /** Pour toutes les entités : fallDistance remise à zéro au-dessus d'une position enregistrée = aucun dégât. */
    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent e) {
        EntityLivingBase entity = e.entityLiving;
        // Skipped on the client and whenever fall distance is zero or less, so the data lookup
        // runs only for entities that are currently falling.
        if (entity.field_70170_p.field_72995_K || entity.field_70143_R <= 0f) return;
        FertileData data = FertileData.get(entity.field_70170_p);
        if (data.isEmpty()) return;

        int x = (int) Math.floor(entity.field_70165_t);
        int z = (int) Math.floor(entity.field_70161_v);
        // Subtracting 0.001 makes an entity whose box bottom sits exactly on y = 64.0 resolve to
        // block 63, the one under its feet, and the loop then checks 63, 62 and 61.
        int top = (int) Math.floor(entity.func_174813_aQ().field_72338_b - 0.001);
        for (int i = 0; i < 3; i++) {                       // bloc sous les pieds et les deux suivants
            if (data.contains(x, top - i, z)) {
                entity.field_70143_R = 0f;
                return;
            }
        }
    }
}
