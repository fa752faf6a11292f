/*
 * Exercises server extras: /daily, /top, job kits, /reparer, /achathome, the /evenement double-XP
 * event, /tpa and /tpahere, and the login reminder and timed tips. One server with four players is
 * shared by every test, so money, levels, op rights and positions set in one test stay for the
 * others. Balances are stored in hundredths: 10000 prints as 100 $.
 */
package fr.solvotra.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.command.Homes;
import fr.solvotra.economy.Economy;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraftforge.fml.common.FMLCommonHandler;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExtrasTest {

    private static Host host;

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice", "Bob", "Carol", "Dan");
    }

    private static EntityPlayerMP p(String name) {
        return host.players.get(name);
    }

    @Test
    public void dailyPaysOnceADay() {
        long before = Economy.get(p("Alice"));
        assertEquals(Arrays.asList("[chat] Récompense du jour : +100 $ (série : 1/7 jours, reviens demain pour plus)"),
                Play.type(host, "Alice", "/daily"));
        // The +100 $ shown is 10000 in stored units, and a second claim is refused with the time
        // left.
        assertEquals(before + 10000, Economy.get(p("Alice")));
        assertEquals(Arrays.asList("[chat] Déjà récupérée. Reviens dans 20 h 0 min."), Play.type(host, "Alice", "/daily"));
    }

    @Test
    public void topRanksOnlineAndOfflinePlayers() {
        JobData.set(p("Dan"), Job.MINEUR, 30, 0);
        JobData.set(p("Bob"), Job.MINEUR, 12, 0);
        // Dan is logged out before the query, so the ranking must include saved levels of offline
        // players.
        host.server.func_71203_ab().func_72367_e(p("Dan"));
        List<String> top = Play.type(host, "Alice", "/top mineur");
        assertEquals(Arrays.asList("[chat] Top 10 : niveau Mineur", "[chat] 1. Dan - niveau 30", "[chat] 2. Bob - niveau 12"),
                top.subList(0, 3));
        // Four ranked lines follow the header, one per known player, online or not.
        assertEquals(4, top.size() - 1);
        assertTrue(Play.type(host, "Alice", "/top argent").toString().contains(". Dan - 1 000 $"));
    }

    @Test
    public void kitForLevelTenOnceADay() {
        EntityPlayerMP b = p("Bob");
        assertEquals(Arrays.asList("[chat] Il faut être Farmer niveau 10 pour ce kit."), Play.type(host, "Bob", "/kit fermier"));
        JobData.set(b, Job.FARMER, 10, 0);
        // The kit name matches regardless of case, Farmer level 10 is exactly enough, and 32 of
        // the kit item are given.
        assertEquals(Arrays.asList("[chat] Kit fermier reçu !"), Play.type(host, "Bob", "/kit Fermier"));
        assertEquals(32, Play.count(b, Items.field_151025_P));
        // The kit then has a 24-hour cooldown.
        assertEquals(Arrays.asList("[chat] Déjà pris. Reviens dans 24 h 0 min."), Play.type(host, "Bob", "/kit fermier"));
    }

    @Test
    public void reparerQuotesThenRepairs() {
        EntityPlayerMP a = p("Alice");
        ItemStack pick = new ItemStack(Items.field_151035_b);
        pick.func_77964_b(100);
        Play.hold(a, pick);
        long before = Economy.get(a);
        assertEquals(Arrays.asList("[chat] Réparer item.iron_pickaxe.name coûte 50 $. Tape /reparer ok pour payer."),
                Play.type(host, "Alice", "/reparer"));
        assertEquals(100, pick.func_77952_i());
        assertEquals(Arrays.asList("[chat] item.iron_pickaxe.name réparé pour 50 $."), Play.type(host, "Alice", "/reparer ok"));
        assertEquals(0, pick.func_77952_i());
        assertEquals(before - 5000, Economy.get(a));
    }

    @Test
    public void achathomeBuysOneMoreHome() {
        EntityPlayerMP c = p("Carol");
        // One more home costs 2 500 $ (250000 units). From 300000 that leaves 50000 and raises the
        // limit to 6, and the next home is quoted at 5 000 $.
        assertEquals(Arrays.asList("[chat] Pas assez d'argent (2 500 $)."), Play.type(host, "Carol", "/achathome ok"));
        Economy.set(c, 300000);
        assertEquals(Arrays.asList("[chat] Tu as maintenant 6 homes."), Play.type(host, "Carol", "/achathome ok"));
        assertEquals(50000, Economy.get(c));
        assertEquals(6, Homes.max(c));
        assertEquals(Arrays.asList("[chat] Un home en plus (7 au total) coûte 5 000 $. Tape /achathome ok."),
                Play.type(host, "Carol", "/achathome"));
    }

    /** Carol mines a coal ore far from spawn; returns the miner XP it gave. */
    private static long mineCoal() {
        EntityPlayerMP c = p("Carol");
        // Uses the same spot far from spawn, an iron pickaxe and a freshly placed coal ore, so
        // each call yields the same XP for the same event state.
        c.func_70012_b(500.5, 64, 500.5, 0f, 0f);
        Play.hold(c, new ItemStack(Items.field_151035_b));
        BlockPos pos = new BlockPos(501, 63, 500);
        c.field_70170_p.func_180501_a(pos, Blocks.field_150365_q.func_176223_P(), 3);
        long xp = JobData.getXp(c, Job.MINEUR);
        c.field_71134_c.func_180237_b(pos);
        return JobData.getXp(c, Job.MINEUR) - xp;
    }

    @Test
    public void evenementDoublesJobXpUntilStoppedOrOver() throws Exception {
        assertEquals(Arrays.asList("[chat] You do not have permission to use this command."), Play.type(host, "Alice", "/evenement xp 30"));
        long normal = mineCoal();
        assertEquals(10, normal); // 5 XP, doubled for a beginner
        host.server.func_71203_ab().ops.add("Alice");
        assertEquals(Arrays.asList("[chat] [Événement] XP x2 dans tous les métiers pendant 30 min !"), Play.type(host, "Alice", "/evenement xp 30"));
        assertEquals(2 * normal, mineCoal());
        assertEquals(Arrays.asList("[chat] [Événement] L'XP x2 est terminée."), Play.type(host, "Alice", "/evenement stop"));
        // Stopping the event restores the normal gain immediately.
        assertEquals(normal, mineCoal());

        // The end of an event is seen on the server tick: make it due now.
        Play.type(host, "Alice", "/evenement xp 1");
        host.server.func_71203_ab().ops.remove("Alice");
        Field until = Extras.class.getDeclaredField("xpEventUntil");
        until.setAccessible(true);
        until.setLong(null, System.currentTimeMillis() - 1);
        host.tick();
        assertEquals("[chat] [Événement] L'XP x2 est terminée. Merci d'avoir joué !", Play.last(p("Bob")));
        assertEquals(normal, mineCoal());
    }

    @Test
    public void tpaAndTpahereAskThenTeleportOrRefuse() {
        EntityPlayerMP a = p("Alice"), b = p("Bob");
        b.func_70012_b(-40.5, 64, 70.5, 0f, 0f);
        a.func_70012_b(10.5, 64, 10.5, 0f, 0f);
        // The target name matches regardless of case, and the request stays open for 60 seconds.
        assertEquals(Arrays.asList("[chat] Demande envoyée à Bob (60 s pour accepter)."), Play.type(host, "Alice", "/tpa bob"));
        assertEquals("[chat] Alice veut se téléporter à toi. /tpaccept ou /tpdeny", Play.last(p("Bob")));
        Play.type(host, "Bob", "/tpaccept");
        // The teleport happens within 60 ticks after acceptance, not immediately.
        for (int i = 0; i < 60; i++) host.tick();
        assertEquals("[chat] Téléporté à Bob.", Play.last(p("Alice")));
        assertEquals(-40.5, a.field_70165_t, 0);
        assertEquals(70.5, a.field_70161_v, 0);

        Play.type(host, "Alice", "/tpahere Bob");
        assertEquals("[chat] Alice veut que tu viennes à lui. /tpaccept ou /tpdeny", Play.last(p("Bob")));
        assertEquals(Arrays.asList("[chat] Demande refusée."), Play.type(host, "Bob", "/tpdeny"));
        assertEquals("[chat] Bob a refusé ta demande.", Play.last(p("Alice")));
        // After a refusal nothing is pending, so a late accept is rejected.
        assertEquals(Arrays.asList("[chat] Aucune demande en attente."), Play.type(host, "Bob", "/tpaccept"));
    }

    @Test
    public void loginReminderAndTipEveryTenMinutes() throws Exception {
        // Carol never claimed /daily, so she received the reminder at login.
        assertTrue(Play.seen(p("Carol")).contains("[chat] Ta récompense du jour t'attend : /daily"));
        Object extras = null;
        for (Object o : FMLCommonHandler.instance().bus().owners) if (o instanceof Extras) extras = o;
        Field tick = Extras.class.getDeclaredField("tick");
        tick.setAccessible(true);
        // 20 ticks per second times 600 seconds is 12000. Setting the counter one short makes the
        // next tick the ten-minute mark that sends the tip.
        tick.setInt(extras, 20 * 60 * 10 - 1);
        host.tick();
        assertEquals("[chat] [Astuce] Tape /aide pour voir toutes les commandes du serveur.", Play.last(p("Carol")));
    }
}
