/*
 * Toggles the player between dimension 0 and SolvotraConfig.farmlandDimensionId. The target is 0
 * when the player is already in the Farmland, and the Farmland from anywhere else. The farmer
 * level is checked only on the way in. The move uses TeleporterMiner on the target world, the same
 * teleporter the mining command uses.
 */
package fr.solvotra.command;

import fr.solvotra.SolvotraConfig;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;
import fr.solvotra.world.TeleporterMiner;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.WorldServer;

/**
 * {@code /farmland} — bascule le joueur entre le monde normal et la dimension Farmland (id
 * configurable). L'entrée est réservée aux farmers niveau 5.
 */
public class CommandFarmland extends CommandBase {

    public static final int MIN_LEVEL = 5;

    @Override
    public String func_71517_b() {
        return "farmland";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/farmland";
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return true;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
        EntityPlayerMP player = func_71521_c(sender);
        // With a configured id of 7, for example, standing in 7 gives 0, while standing in 0 or -1
        // gives 7. A player in a mining dimension is therefore sent to the Farmland, not home.
        int target = player.field_71093_bK == SolvotraConfig.farmlandDimensionId
                ? 0 : SolvotraConfig.farmlandDimensionId;
        // target != 0 marks an entry, so leaving never needs the level. If the configured id is 0,
        // the target is always 0 and the level is never checked.
        if (target != 0 && JobData.getLevel(player, Job.FARMER) < MIN_LEVEL) {
            sender.func_145747_a(new ChatComponentText(
                    "Il faut être niveau " + MIN_LEVEL + " de farmer pour entrer dans la Farmland."));
            return;
        }
        WorldServer world = player.field_71133_b.func_71218_a(target);
        // A missing world ends the command before any transfer, with the player left where they
        // were.
        if (world == null) {
            sender.func_145747_a(new ChatComponentText("Dimension introuvable."));
            return;
        }
        player.field_71133_b.func_71203_ab()
                .transferPlayerToDimension(player, target, new TeleporterMiner(world));
        sender.func_145747_a(new ChatComponentText(
                target == 0 ? "Retour dans le monde normal."
                        : "Bienvenue dans la Farmland : que des animaux en surface. "
                                + "Des donjons avec des spawners de monstres sont cachés sous terre ! "
                                + "Refais /farmland pour revenir."));
    }
}
