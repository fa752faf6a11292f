/*
 * Sends the player to the spawn of world 0 after TeleportDelay. The destination is passed as an
 * NBT compound with the same keys that Homes.set writes: dim, x, y, z, yaw and pitch.
 */
package fr.solvotra.command;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.BlockPos;

/** /spawn : téléportation au point de spawn. */
public class CommandSpawn extends CommandBase {

    @Override
    public String func_71517_b() {
        return "spawn";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/spawn";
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
        BlockPos spawn = MinecraftServer.func_71276_C().func_71218_a(0).func_175694_M();

        NBTTagCompound data = new NBTTagCompound();
        // x and z get 0.5 added to land in the block's centre, so a spawn at x=-12 gives -11.5. y
        // is kept as is. The fixed yaw of 180 means every arrival faces the same way.
        data.func_74780_a("x", spawn.func_177958_n() + 0.5);
        data.func_74780_a("y", spawn.func_177956_o());
        data.func_74780_a("z", spawn.func_177952_p() + 0.5);
        data.func_74776_a("yaw", 180f);
        data.func_74776_a("pitch", 0f);
        data.func_74768_a("dim", 0);

        TeleportDelay.start(player, data, "§aBienvenue au spawn !");
    }
}
