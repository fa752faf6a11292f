/*
 * Tests the daily and weekly quest system. Five daily slots and one weekly slot live in the
 * player's persisted NBT under QuestManager.TAG. Progress comes from job XP, block breaks, kills
 * and ripe harvests; a finished quest pays once and syncs to the client. A stale daily or a weekly
 * whose key is missing from the pool is drawn again when read. The tests write slots directly to
 * set known quests, relying on the server reading that same compound.
 */
package fr.solvotra.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.client.ClientQuests;
import fr.solvotra.client.GuiShop;
import fr.solvotra.economy.Economy;

import java.lang.reflect.Field;

import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;

import org.junit.BeforeClass;
import org.junit.Test;

public class QuestManagerTest {

    /**
     * Builds a quest from its kind, target key, amount, reward and period (a value from
     * QuestManager.today or thisWeek). write() turns it into the NBT stored in a slot. Rewards are
     * in hundredths: 500000 prints as 5 000 $.
     */
    private static Quest quest(int kind, String key, int amount, long reward, long period) {
        Quest q = new Quest();
        q.kind = kind; q.key = key; q.amount = amount; q.reward = reward; q.period = period;
        return q;
    }

    private static Host host;
    private static EntityPlayerMP alice;
    private static NBTTagCompound slots;

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice");
        alice = host.players.get("Alice");
        host.tick();
        // slots is the live compound, so the tests can replace d0 to d4 and w between calls.
        slots = alice.getEntityData().func_74775_l("PlayerPersisted").func_74775_l(QuestManager.TAG);
    }

    @Test
    public void xpGainCompletesQuestPaysSyncsAndNewDayIsAnnounced() throws Exception {
        assertNotNull(ClientQuests.daily[4]);
        assertEquals(QuestManager.thisWeek(), ClientQuests.weekly.period);
        // Login has already synced five dailies and this week's weekly, and the weekly never has
        // less time left than the daily.
        assertTrue(ClientQuests.dailyLeft > 0 && ClientQuests.weeklyLeft >= ClientQuests.dailyLeft);

        // Today's first daily: earn 100 farmer XP; this week's: 1000.
        slots.func_74782_a("d0", quest(QuestPool.XP, "FARMER", 100, 500000, QuestManager.today()).write());
        slots.func_74782_a("w", quest(QuestPool.XP, "FARMER", 1000, 1500000, QuestManager.thisWeek()).write());
        long before = Economy.get(alice);
        host.server.func_71203_ab().ops.add("Alice");
        // 150 farmer XP passes the daily target of 100, which completes it and pays 500000,
        // printed as +5 000 $. The weekly target of 1000 only advances.
        assertTrue(Play.type(host, "Alice", "/farmoriaxp farmer 150")
                .contains("[chat] [Quêtes] Quête du jour (1/5) terminée ! +5 000 $"));
        host.tick();
        assertEquals(before + 500000, Economy.get(alice));
        assertEquals(before + 500000, GuiShop.balance);
        assertTrue(ClientQuests.daily[0].done);
        // A completed quest's progress is capped at its target, 100 rather than 150, while the
        // unfinished weekly keeps the full 150.
        assertEquals(100, ClientQuests.daily[0].progress);
        assertFalse(ClientQuests.weekly.done);
        assertEquals(150, ClientQuests.weekly.progress);

        // The day changes under a running server: online players get the notice (checked every 100 ticks).
        QuestManager manager = null;
        // Finds the registered QuestManager among the event bus owners and sets its private
        // lastDay to yesterday, so the next periodic check sees a new day.
        for (Object o : FMLCommonHandler.instance().bus().owners) if (o instanceof QuestManager) manager = (QuestManager) o;
        Field lastDay = QuestManager.class.getDeclaredField("lastDay");
        lastDay.setAccessible(true);
        lastDay.setLong(manager, QuestManager.today() - 1);
        int sent = alice.field_71135_a.sent.size();
        for (int i = 0; i < 100; i++) host.tick();
        assertTrue(Play.seen(alice).subList(sent, alice.field_71135_a.sent.size()).contains("[chat] [Quêtes] Tes 5 nouvelles "
                + "quêtes du jour sont disponibles ! Ouvre l'onglet Quêtes de ton inventaire."));
    }

    @Test
    public void breaksCountOutsideCreativeAndPayOnceStaleQuestsRerolled() {
        slots.func_74782_a("d3", quest(QuestPool.MINE, "stone", 2, 100000, QuestManager.today()).write());
        long before = Economy.get(alice);
        // In creative mode the progress call is ignored.
        alice.field_71075_bZ.field_75098_d = true;
        QuestManager.progress(alice, QuestPool.MINE, "stone", 5);
        assertEquals(0, QuestManager.get(alice, 3).progress);
        alice.field_71075_bZ.field_75098_d = false;
        // Away from the protected spawn, with a pickaxe: three stone blocks broken.
        alice.func_70012_b(1000.5, 51, 1000.5, 0, 0);
        alice.field_71071_by.field_70462_a[alice.field_71071_by.field_70461_c] = new ItemStack(Items.field_151046_w);
        for (int x = 0; x < 3; x++) assertTrue(alice.field_71134_c.func_180237_b(new BlockPos(1000 + x, 50, 1000)));
        alice.func_70012_b(0.5, 64, 0.5, 0, 0);
        assertTrue(QuestManager.get(alice, 3).done);
        assertEquals(before + 100000, Economy.get(alice));

        // Yesterday's daily and a weekly whose target left the pool are drawn again.
        slots.func_74782_a("d3", quest(QuestPool.MINE, "stone", 7, 100000, QuestManager.today() - 1).write());
        slots.func_74782_a("w", quest(QuestPool.MINE, "bedrock", 7, 100000, QuestManager.thisWeek()).write());
        // Reading a daily stamped yesterday replaces it with a fresh, unfinished one for today.
        assertEquals(QuestManager.today(), QuestManager.get(alice, 3).period);
        assertFalse(QuestManager.get(alice, 3).done);
        Quest weekly = QuestManager.get(alice, QuestManager.WEEKLY);
        // The key bedrock is not in QuestPool, so reading the weekly draws a new quest whose kind
        // and key exist there.
        assertNotNull(QuestPool.find(weekly.kind, weekly.key));
    }

    @Test
    public void killsAndRipeHarvestsAdvanceTheirQuests() {
        slots.func_74782_a("d1", quest(QuestPool.KILL, "Zombie", 2, 500000, QuestManager.today()).write());
        slots.func_74782_a("d2", quest(QuestPool.HARVEST, "carrot", 1, 500000, QuestManager.today()).write());
        // Away from the protected spawn: a zombie killed, then a ripe carrot harvested.
        World w = host.server.func_71218_a(0);
        alice.func_70012_b(2000.5, 64, 2000.5, 180, 0);
        EntityZombie zombie = new EntityZombie(w);
        zombie.func_70012_b(2000.5, 64, 1999.5, 0, 0);
        w.func_72838_d(zombie);
        // Health is set to 1 so a single hit kills the zombie.
        zombie.func_70606_j(1F);
        alice.func_71059_n(zombie);
        host.tick();
        assertEquals(1, ClientQuests.daily[1].progress);

        int sent = alice.field_71135_a.sent.size();
        BlockPos carrot = new BlockPos(2000, 64, 1995);
        // Meta 7 is a fully grown carrot, as only ripe harvests count.
        w.func_180501_a(carrot, Blocks.field_150459_bM.func_176203_a(7), 3);
        assertTrue(alice.field_71134_c.func_180237_b(carrot));
        alice.func_70012_b(0.5, 64, 0.5, 0, 0);
        // Slot d2 is reported as 3/5, the displayed number being the slot index plus one, just as
        // d0 showed 1/5.
        assertTrue(Play.seen(alice).subList(sent, alice.field_71135_a.sent.size())
                .contains("[chat] [Quêtes] Quête du jour (3/5) terminée ! +5 000 $"));
    }
}
