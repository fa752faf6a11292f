/*
 * Places a quest NPC of a chosen role, or removes the nearest one. The NPC can go at the player,
 * at given coordinates, or at a random surface column near the world spawn. An optional leading
 * role word is consumed first, so the remaining arguments are read the same way with or without
 * it. Removal ignores the role word and takes the closest quest NPC of any role.
 */
package fr.solvotra.command;

import fr.solvotra.content.EntityQuestNpc;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;

/** Pose ou retire un PNJ : /pnjquete [quetes|fermier|mineur|chasseur|forgeron|shop|market] [x y z | aleatoire | supprimer]. */
public class CommandQuestNpc extends CommandBase {

    @Override
    public String func_71517_b() {
        return "pnjquete";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/pnjquete [quetes|fermier|mineur|chasseur|forgeron|shop|market] [x y z | aleatoire | supprimer]";
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
        EntityPlayerMP p = func_71521_c(sender);
        World world = p.field_70170_p;

        // Optional role keyword first ("shop", "market", "mineur", "quetes", ...).
        int role = 0;
        // A negative result from roleOf means the word is not a role. The role then stays 0, and
        // TITLES[0] is used in the final message.
        if (args.length > 0 && EntityQuestNpc.roleOf(args[0]) >= 0) {
            role = EntityQuestNpc.roleOf(args[0]);
            // Dropping the role word shifts the rest. For example, "mineur 10 64 -5" leaves three
            // coordinates, and "mineur" alone leaves zero arguments, so the NPC is placed at the
            // player.
            args = Arrays.copyOfRange(args, 1, args.length);
        }

        if (args.length == 1 && args[0].equalsIgnoreCase("supprimer")) {
            // Scans every loaded entity and keeps the quest NPC with the smallest func_70068_e
            // value under 36. That bound of 36 pairs with the 6-block message.
            Entity best = null;
            for (Object obj : world.field_72996_f) {
                if (obj instanceof EntityQuestNpc && ((Entity) obj).func_70068_e(p) < 36
                        && (best == null || ((Entity) obj).func_70068_e(p) < best.func_70068_e(p))) {
                    best = (Entity) obj;
                }
            }
            if (best == null) {
                say(sender, "§cAucun PNJ à moins de 6 blocs.");
            } else {
                best.func_70106_y();
                say(sender, "§aPNJ retiré.");
            }
            return;
        }

        double x, y, z;
        // By default the NPC is turned 180 degrees from the player's yaw. Only the random
        // placement replaces this value.
        float yaw = p.field_70177_z + 180f;
        if (args.length == 3) {
            x = func_175761_b(p.field_70165_t, args[0], true);
            y = func_175761_b(p.field_70163_u, args[1], false);
            z = func_175761_b(p.field_70161_v, args[2], true);
        } else if (args.length == 1 && args[0].equalsIgnoreCase("aleatoire")) {
            // Each axis is offset by -100 to 100 from the world spawn. For example, nextInt
            // results of 30 and 180 give -70 and +80. The height comes from func_175672_r for that
            // column, and the NPC is centred on the block.
            Random random = new Random();
            BlockPos spawn = world.func_175694_M();
            BlockPos top = world.func_175672_r(spawn.func_177982_a(
                    random.nextInt(201) - 100, 0, random.nextInt(201) - 100));
            x = top.func_177958_n() + 0.5;
            y = top.func_177956_o();
            z = top.func_177952_p() + 0.5;
            yaw = random.nextFloat() * 360f;
        } else if (args.length == 0) {
            // Centres the NPC on the block the player stands in, but keeps the player's exact
            // height.
            x = Math.floor(p.field_70165_t) + 0.5;
            y = p.field_70163_u;
            z = Math.floor(p.field_70161_v) + 0.5;
        } else {
            // Any other shape, such as two values or one unknown word, throws with the usage text.
            throw new CommandException(func_71518_a(sender));
        }

        EntityQuestNpc npc = new EntityQuestNpc(world);
        npc.setRole(role);
        // The role and position are set before func_72838_d adds the NPC to the world. The
        // reported coordinates are floored, so x=-3.5 is shown as -4.
        npc.func_70012_b(x, y, z, yaw, 0f);
        npc.field_70759_as = yaw;
        npc.field_70761_aq = yaw;
        world.func_72838_d(npc);
        say(sender, "§a" + EntityQuestNpc.TITLES[role]
                + " placé en " + (int) Math.floor(x) + " " + (int) Math.floor(y) + " " + (int) Math.floor(z) + ".");
    }

    private static void say(ICommandSender sender, String m) {
        sender.func_145747_a(new ChatComponentText(m));
    }
}
