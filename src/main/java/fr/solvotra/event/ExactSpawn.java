/*
 * Teleports players onto the overworld spawn point with no random offset. This happens once ever
 * on first login, tracked by a flag in the persisted player data, and again on each overworld
 * respawn unless the player has a bed and came back far from spawn. place performs the move and is
 * the only method here that teleports.
 */
package fr.solvotra.event;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.BlockPos;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/**
 * Fait réapparaître les joueurs EXACTEMENT sur la zone de départ : au spawn-point
 * du monde overworld, sans décalage aléatoire.
 * - 1re connexion : téléport unique sur le spawn-point overworld.
 * - Mort : téléport sur le spawn-point overworld sauf si le joueur a un lit loin du spawn.
 * Les autres dimensions ne sont pas touchées.
 */
public class ExactSpawn {

    /**
     * Key of the boolean kept under PlayerPersisted; once it is true, onLogin never teleports that
     * player again.
     */
    private static final String TAG = "solvotraFirstSpawn";

    /** Place le joueur exactement sur le spawn overworld (sans lit, sans position sûre). */
    private static void place(EntityPlayerMP p) {
        if (p.field_71093_bK != 0) return;                    // overworld uniquement
        BlockPos s = p.field_70170_p.func_175694_M();         // spawn-point exact
        p.field_70143_R = 0.0f;
        // Adds 0.5 to x and z to centre the player on the block, facing yaw 180 and pitch 0.
        p.field_71135_a.func_147364_a(s.func_177958_n() + 0.5, s.func_177956_o(),
                s.func_177952_p() + 0.5, 180.0f, 0.0f);
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (!(e.player instanceof EntityPlayerMP)) return;
        NBTTagCompound d = e.player.getEntityData();
        if (!d.func_74764_b("PlayerPersisted")) d.func_74782_a("PlayerPersisted", new NBTTagCompound());
        NBTTagCompound pers = d.func_74775_l("PlayerPersisted");
        if (!pers.func_74767_n(TAG)) {
            // Set before place is called, so a first login outside dimension 0 uses up the flag
            // without any teleport.
            pers.func_74757_a(TAG, true);                     // toujours, même hors overworld
            place((EntityPlayerMP) e.player);                 // 1re arrivée : un seul téléport
        }
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
        if (!(e.player instanceof EntityPlayerMP) || e.player.field_71093_bK != 0) return;
        BlockPos s = e.player.field_70170_p.func_175694_M();
        // The test is a square reaching 12 blocks on x and z. A bed respawn 20 blocks away is
        // kept, while one 8 blocks away is still moved to the exact spawn.
        boolean nearSpawn = Math.abs(e.player.field_70165_t - s.func_177958_n()) <= 12
                && Math.abs(e.player.field_70161_v - s.func_177952_p()) <= 12;
        // lit enregistré et on n'est pas déjà près du spawn -> on y reste
        if (e.player.getBedLocation(0) != null && !nearSpawn) return;
        place((EntityPlayerMP) e.player);
    }
}
