/*
 * Block with no tile entity; the static move method is called with a direction and acts only when
 * the player stands on an elevator. It scans straight up or down, one block at a time up to RANGE,
 * for the nearest elevator whose two blocks above are free. It then teleports the player onto that
 * elevator and plays a sound whose pitch depends on the direction.
 */
package fr.solvotra.content;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

/**
 * Ascenseur : déplace le joueur debout dessus vers le prochain ascenseur
 * au-dessus ou en dessous (même X/Z, 32 blocs max) dont les deux blocs
 * supérieurs sont libres.
 */
public class BlockElevator extends Block {
    public static final int RANGE = 32;

    public BlockElevator() {
        super(Material.field_151580_n);
        func_149711_c(0.8F);
        func_149672_a(field_149775_l);
    }

    private static boolean free(World world, BlockPos pos) {
        // Whether a block is free depends only on its material's func_76230_c flag, not on the
        // block's shape.
        return !world.func_180495_p(pos).func_177230_c().func_149688_o().func_76230_c();
    }

    /** Téléporte un joueur entre deux ascenseurs libres. */
    public static void move(EntityPlayerMP player, boolean up) {
        World world = player.field_70170_p;
        // Looking half a block below the player's y picks the block being stood on, even when y
        // sits slightly above its top.
        BlockPos under = new BlockPos(player.field_70165_t, player.field_70163_u - 0.5, player.field_70161_v);
        if (!(world.func_180495_p(under).func_177230_c() instanceof BlockElevator)) {
            return;
        }
        for (int distance = 1; distance <= RANGE; distance++) {
            BlockPos target = under.func_177981_b(up ? distance : -distance);
            // The scan ends once the target leaves the y range 0..254; nothing past that edge is
            // checked.
            if (target.func_177956_o() < 0 || target.func_177956_o() > 254) {
                break;
            }
            // The first full match wins, so an elevator with blocked space above is skipped and
            // the scan goes on past it.
            if (world.func_180495_p(target).func_177230_c() instanceof BlockElevator
                    && free(world, target.func_177984_a())
                    && free(world, target.func_177981_b(2))) {
                // x, z, yaw and pitch stay the same; only y changes, to the top of the target
                // block.
                player.field_71135_a.func_147364_a(
                        player.field_70165_t, target.func_177956_o() + 1.0, player.field_70161_v,
                        player.field_70177_z, player.field_70125_A);
                player.field_70143_R = 0.0F;
                player.field_70181_x = 0.0;
                world.func_72908_a(target.func_177958_n() + 0.5, target.func_177956_o() + 1.5,
                        target.func_177952_p() + 0.5, "mob.endermen.portal", 0.4F, up ? 1.4F : 1.1F);
                return;
            }
        }
    }
}
