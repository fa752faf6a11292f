/*
 * Checks the clear-lag sweep in two ways: an op running /clearlag, and the automatic sweep driven
 * by a tick counter on the ClearLag handler. The test fills one world with ground objects and mobs
 * of each kind that matters, then checks both the chat summary and the world's entity list. Those
 * results show which entities a sweep removes and which it keeps. The second half reaches the
 * handler through the FML bus and sets its private counter by reflection, so the five-minute wait
 * shrinks to about 200 ticks.
 */
package fr.solvotra.command;

import static org.junit.Assert.assertEquals;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.event.ClearLag;

import fr.solvotra.content.StackUtil;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;

import org.junit.Test;

public class ClearLagTest {

    @Test
    public void clearlagByOpAndEveryFiveMinutesWithWarnings() throws Exception {
        Host host = Play.startWith("[jeu]\nclearlag_mobs=true\n", "Alice", "Bob");
        // Only Alice is an op, so Bob's /clearlag below is refused while hers goes through.
        host.server.func_71203_ab().ops.add("Alice");
        EntityPlayerMP a = host.players.get("Alice");
        World w = a.field_70170_p;
        a.func_71019_a(new ItemStack(Items.field_151045_i), false);
        w.func_72838_d(new EntityXPOrb(w, 3, 64, 3, 5));
        EntityArrow old = new EntityArrow(w), fresh = new EntityArrow(w);
        // 300 is above the 200-tick age that the sweep needs for an arrow, so this arrow goes and
        // the fresh one, at 0, stays.
        old.field_70173_aa = 300;
        // Only a lone, unnamed, unstacked monster goes; a boss never does.
        EntityZombie lone = new EntityZombie(w), named = new EntityZombie(w), stacked = new EntityZombie(w);
        named.func_96094_a("Bob le zombie");
        StackUtil.setStack(stacked, 3);
        Entity[] all = { old, fresh, lone, named, stacked, new EntityWither(w) };
        for (int i = 0; i < all.length; i++) {
            // The six entities sit 40 blocks apart along x, from 1000 to 1200.
            all[i].func_70012_b(1000 + 40 * i, 64, 1000, 0f, 0f);
            w.func_72838_d(all[i]);
        }

        assertEquals(Arrays.asList("[chat] You do not have permission to use this command."), Play.type(host, "Bob", "/clearlag"));
        // Three ground objects are the diamond, the XP orb and the old arrow; the one monster is
        // the lone zombie.
        assertEquals(Arrays.asList("[chat] [Solvotra] Nettoyage : 3 objets au sol et 1 monstres supprimés."),
                Play.type(host, "Alice", "/clearlag"));
        assertEquals(Arrays.asList(a, host.players.get("Bob"), fresh, named, stacked, all[5]), w.field_72996_f);

        // The automatic sweep counts 5 minutes (6000 ticks): start its counter 10 s before the end.
        Object clearLag = null;
        // The ClearLag instance is the one registered on the FML bus, so its own counter is the
        // one that gets set.
        for (Object o : FMLCommonHandler.instance().bus().owners) if (o instanceof ClearLag) clearLag = o;
        Field ticks = ClearLag.class.getDeclaredField("ticks");
        ticks.setAccessible(true);
        // 5799 becomes 5800 after one tick, 200 ticks (10 s) before 6000, which is when the
        // warning is sent.
        ticks.setLong(clearLag, 6000 - 201);
        host.tick();
        List<String> seen = Play.seen(host.players.get("Bob"));
        assertEquals("[chat] [Solvotra] Nettoyage des objets au sol dans 10 s.", seen.get(seen.size() - 1));
        a.func_71019_a(new ItemStack(Items.field_151045_i), false);
        for (int i = 0; i < 199; i++) host.tick();
        // 199 ticks later the counter is at 5999 and nothing is gone yet: the six survivors plus
        // the new diamond make 7.
        assertEquals(7, w.field_72996_f.size());
        host.tick();
        seen = Play.seen(host.players.get("Bob"));
        // The new diamond, and the arrow now lying for more than 200 ticks.
        assertEquals("[chat] [Solvotra] Nettoyage : 2 objets au sol et 0 monstres supprimés.", seen.get(seen.size() - 1));
        host.tick();
        // The removals show in the entity list only after one more tick: 7 minus 2 leaves 5.
        assertEquals(5, w.field_72996_f.size());
    }
}
