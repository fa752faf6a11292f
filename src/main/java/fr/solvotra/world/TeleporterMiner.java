/*
 * Moves an entity into the target world without any portal. The placement override puts the entity
 * on the surface of the overworld spawn column, or of column (0, 0) in any other world, and stops
 * its motion. The other overrides report no portal and create none, so only this placement decides
 * where the entity lands.
 */
package fr.solvotra.world;

import net.minecraft.entity.Entity;
import net.minecraft.util.BlockPos;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

/**
 * Teleporteur sans portail : place l'entite a la surface, au spawn de
 * l'overworld ou en (0, 0) dans les autres mondes.
 */
public class TeleporterMiner extends Teleporter {

    private final WorldServer world;

    public TeleporterMiner(WorldServer world) {
        super(world);
        this.world = world;
    }

    @Override
    public void func_180266_a(Entity entity, float yaw) {
        // Overworld : point de spawn ; ailleurs : (0, 0).
        int px = 0, pz = 0;
        if (world.field_73011_w.func_177502_q() == 0) {
            BlockPos spawn = world.func_175694_M();
            px = spawn.func_177958_n();
            pz = spawn.func_177952_p();
        }

        // Charge le chunk d'arrivee avant de chercher la surface.
        world.func_72964_e(px >> 4, pz >> 4);

        // The height comes from the surface lookup for that column; any value below 5 is treated
        // as an empty column and replaced by 64. Example: a surface at 70 at spawn puts the entity
        // at y 70.2, centred on the block.
        int py = world.func_175672_r(new BlockPos(px, 0, pz)).func_177956_o();
        if (py < 5) {
            py = 64;
        }
        entity.func_70012_b(px + 0.5, py + 0.2, pz + 0.5, entity.field_70177_z, 0F);
        // Motion is zeroed so the entity does not keep its previous velocity after arriving.
        entity.field_70159_w = 0;
        entity.field_70181_x = 0;
        entity.field_70179_y = 0;
    }

    @Override
    public boolean func_180620_b(Entity entity, float yaw) {
        return false;
    }

    @Override
    public boolean func_85188_a(Entity entity) {
        return false;
    }

    @Override
    public void func_85189_a(long time) {
        // aucun portail cree
    }
}
