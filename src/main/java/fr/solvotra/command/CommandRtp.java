/*
 * Random teleport command with a lifetime quota and a cooldown, both kept in each player's
 * PlayerPersisted NBT. A request is checked for quota, dimension 0 and cooldown before
 * TeleportDelay later runs go. go checks the quota again, searches a spot with find, moves the
 * player, and only then records the use and the next allowed time. "reset" and "info" followed by
 * a player name are operator subcommands that clear or show those values.
 */
package fr.solvotra.command;

import fr.solvotra.event.SpawnProtection;

import java.util.List;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.WorldServer;

/** RTP : 5 utilisations au total par joueur, remises à zéro seulement par un opérateur. */
public class CommandRtp extends CommandBase {

    /**
     * Lifetime count: the stored number only goes down through the reset subcommand.
     */
    public static final int MAX_USES = 5;
    /** Distance minimum du point de spawn. */
    public static final int MIN_DIST = 500;
    /**
     * find picks each distance uniformly between MIN_DIST and MAX_DIST from the world spawn.
     */
    public static final int MAX_DIST = 4000;

    /**
     * Key of the use count, which is written only by go after a successful move, or set to 0 by
     * reset.
     */
    private static final String TAG = "solvotraRtp";
    /** Moment (ms) à partir duquel le prochain /rtp est autorisé (10 min de récup). */
    private static final String NEXT = "solvotraRtpNext";
    /** 10 minutes entre deux /rtp (les opérateurs ne sont pas concernés). */
    public static final long COOLDOWN_MS = 10 * 60 * 1000L;

    @Override
    public String func_71517_b() {
        return "rtp";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/rtp  (" + MAX_USES + " fois maximum)";
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return true;
    }

    /**
     * Adds the PlayerPersisted compound when absent, so writes through the returned compound land
     * in the player's data. Homes keeps its own keys in the same compound.
     */
    private static NBTTagCompound pers(EntityPlayer player) {
        NBTTagCompound data = player.getEntityData();
        if (!data.func_74764_b("PlayerPersisted")) {
            data.func_74782_a("PlayerPersisted", new NBTTagCompound());
        }
        return data.func_74775_l("PlayerPersisted");
    }

    public static int used(EntityPlayer player) {
        return pers(player).func_74762_e(TAG);
    }

    private static void say(ICommandSender sender, String m) {
        sender.func_145747_a(new ChatComponentText(m));
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
        // /rtp reset|info <joueur> : réservé aux opérateurs.
        if (args.length >= 2 && (args[0].equalsIgnoreCase("reset") || args[0].equalsIgnoreCase("info"))) {
            // The level-2 check on "rtp" gates both reset and info. A non-operator gets a message,
            // and no target is looked up or changed.
            if (!sender.func_70003_b(2, "rtp")) {
                say(sender, "§cRéservé aux opérateurs.");
                return;
            }
            EntityPlayerMP target = func_82359_c(sender, args[1]);
            if (args[0].equalsIgnoreCase("reset")) {
                // Reset clears both the count and the cooldown, so the player can teleport again
                // at once.
                pers(target).func_74768_a(TAG, 0);
                pers(target).func_82580_o(NEXT);
                say(sender, "§a" + target.func_70005_c_() + " a de nouveau " + MAX_USES + " rtp.");
            } else {
                say(sender, "§6" + target.func_70005_c_() + " a utilisé " + used(target) + " / " + MAX_USES + " rtp.");
            }
            return;
        }

        EntityPlayerMP player = func_71521_c(sender);
        int count = used(player);
        // This gives an early answer. go repeats the check because it runs later, after
        // TeleportDelay.
        if (count >= MAX_USES) {
            say(sender, "§cTu as déjà utilisé tes " + MAX_USES + " téléportations aléatoires.");
            return;
        }
        if (player.field_71093_bK != 0) {
            say(sender, "§cLe /rtp ne marche que dans le monde principal.");
            return;
        }
        // Anti-spam : 10 min entre deux téléportations (opérateurs exemptés).
        long wait = pers(player).func_74763_f(NEXT) - System.currentTimeMillis();
        if (wait > 0 && !sender.func_70003_b(2, "rtp")) {
            // Rounds up to whole seconds. For example, 61001 ms gives 62 s, shown as "1 min 2 s",
            // and 500 ms shows "1 s" rather than 0.
            long sec = (wait + 999) / 1000;
            say(sender, "§cTu pourras refaire un /rtp dans "
                    + (sec >= 60 ? sec / 60 + " min " + sec % 60 + " s" : sec + " s") + ".");
            return;
        }

        // The final copy lets the anonymous Runnable hand the same player to go when the delay
        // ends.
        final EntityPlayerMP teleportPlayer = player;
        TeleportDelay.start(player, new Runnable() {
            @Override
            public void run() {
                go(teleportPlayer);
            }
        });
    }

    private static void go(EntityPlayerMP player) {
        // The count is read again when the delay ends. If the quota was reached in the meantime,
        // nothing happens and no message is sent.
        int count = used(player);
        if (count >= MAX_USES) {
            return;
        }

        // Always searches the world of dimension 0, matching the dimension check made before the
        // delay.
        WorldServer world = MinecraftServer.func_71276_C().func_71218_a(0);
        BlockPos spot = find(world, new Random());
        if (spot == null) {
            // A failed search leaves both the count and the cooldown untouched, so the attempt is
            // free.
            say(player, "§cAucun endroit sûr trouvé, réessaie (ton rtp n'a pas été compté).");
            return;
        }

        if (player.field_70154_o != null) {
            player.func_70078_a(null);
        }
        player.field_70143_R = 0f;
        player.field_71135_a.func_147364_a(spot.func_177958_n() + 0.5, spot.func_177956_o(),
                spot.func_177952_p() + 0.5, player.field_70177_z, player.field_70125_A);

        // The use and cooldown are written only after the move. left comes from the count read at
        // the start, so a count of 3 writes 4 and reports 1 left.
        pers(player).func_74768_a(TAG, count + 1);
        pers(player).func_74772_a(NEXT, System.currentTimeMillis() + COOLDOWN_MS);
        int left = MAX_USES - count - 1;
        say(player, "§aTéléporté en " + spot.func_177958_n() + " " + spot.func_177956_o() + " "
                + spot.func_177952_p() + ". §7(rtp restants : " + left
                + (left > 0 ? ", prochain dans 10 min" : "") + ")");
    }

    /** Trouve un point sûr (terre solide, air au-dessus) loin du spawn et hors protection. */
    public static BlockPos find(WorldServer world, Random random) {
        // Makes up to 60 random tries around the world spawn and returns null when all of them
        // fail. A rejected column moves on to a new random try, not to a nearby column.
        BlockPos centre = world.func_175694_M();
        for (int i = 0; i < 60; i++) {
            double ang = random.nextDouble() * Math.PI * 2;
            // The distance is uniform rather than the area, so tries land more densely near
            // MIN_DIST. For example, a random value of 0.5 gives 500 + 0.5 × 3500 = 2250 blocks.
            double dist = MIN_DIST + random.nextDouble() * (MAX_DIST - MIN_DIST);
            // The int cast truncates toward zero, so offsets round toward the spawn on both sides.
            int x = centre.func_177958_n() + (int) (Math.cos(ang) * dist);
            int z = centre.func_177952_p() + (int) (Math.sin(ang) * dist);
            BlockPos column = new BlockPos(x, 0, z);
            // Columns failing the func_175723_af test or inside SpawnProtection are skipped before
            // func_175726_f and func_175672_r are called for them.
            if (!world.func_175723_af().func_177746_a(column)
                    || SpawnProtection.inside(world, column)) {
                continue;
            }
            world.func_175726_f(column);
            BlockPos top = world.func_175672_r(column);
            // Surface heights below 55 or above 200 are rejected.
            if (top.func_177956_o() < 55 || top.func_177956_o() > 200) {
                continue;
            }
            // Sol solide (pas d'eau/lave/feuilles), et deux blocs d'air au-dessus.
            Material ground = world.func_180495_p(top.func_177977_b()).func_177230_c().func_149688_o();
            if (ground.func_76224_d() || ground == Material.field_151587_i
                    || ground == Material.field_151581_o || ground == Material.field_151570_A
                    || ground == Material.field_151584_j || ground == Material.field_151588_w
                    || !ground.func_76220_a()) {
                continue;
            }
            // top must be neither liquid nor fail func_175623_d, and the block above it must pass
            // func_175623_d. The returned position is where the player's feet go.
            if (world.func_175623_d(top) && world.func_175623_d(top.func_177984_a())
                    && !world.func_180495_p(top).func_177230_c().func_149688_o().func_76224_d()) {
                return top;
            }
        }
        return null;
    }

    @Override
    public List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos) {
        if (args.length == 1) {
            // The operator words are offered to everyone, since the operator check only happens
            // when the command runs.
            return func_71530_a(args, new String[] {"reset", "info"});
        }
        if (args.length == 2) {
            // The second word completes to the names returned by func_71213_z.
            return func_71530_a(args, MinecraftServer.func_71276_C().func_71213_z());
        }
        return null;
    }
}
