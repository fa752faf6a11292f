/*
 * Exercises job XP: the op-only /farmoriaxp command, gains spanning several levels with their
 * rewards and client sync, and the rules in JobManager.addXp. Those rules are the action-level
 * gate, doubling at low levels, the malus far above the reference level, and the level-100 cap.
 * Both tests share one server and player, so levels set in one test carry over to the other.
 */
package fr.solvotra.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.client.ClientJobState;
import fr.solvotra.content.ModContent;

import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.BeforeClass;
import org.junit.Test;

public class JobXpTest {

    private static Host host;
    private static EntityPlayerMP alice;

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice");
        alice = host.players.get("Alice");
        host.tick();
    }

    @Test
    public void opGivesXpLevelsUpRewardsAndClientFollows() {
        // Without op rights the command must be refused with the vanilla permission message and
        // change nothing; op is then granted back for the real call.
        host.server.func_71203_ab().ops.remove("Alice");
        assertEquals(Arrays.asList("[chat] You do not have permission to use this command."),
                Play.type(host, "Alice", "/farmoriaxp farmer 9000"));
        host.server.func_71203_ab().ops.add("Alice");
        // 9000 XP from level 1 pays 4000 then 4480: level 3 with 520 left, crossing the level-2 hoe.
        assertEquals(Arrays.asList("[chat] Farmer : niveau 3 !", "[chat] Récompense : houe en rubellite."),
                Play.type(host, "Alice", "/farmoriaxp farmer 9000"));
        assertEquals(1, Play.count(alice, ModContent.hoes[1]));
        // Index 1 of the client arrays is Farmer, following the order mineur, farmer, hunter of
        // the usage text. The client mirrors the level, the leftover XP and the XP needed for the
        // next level.
        assertEquals(3, ClientJobState.level[1]);
        assertEquals(520, ClientJobState.xp[1]);
        assertEquals(5017, ClientJobState.need[1]);
        // lastGained keeps the raw command amount of 9000, not the 8480 (4000 + 4480) spent on
        // levels.
        assertEquals(9000, ClientJobState.lastGained);
        assertEquals(1, ClientJobState.levelUpJob);
        assertEquals("[chat] Farmer : niveau 3 (520 / 5017 XP)", Play.type(host, "Alice", "/niveaux").get(1));
    }

    @Test
    public void xpRulesGateMalusBonusAndCap() {
        // Below the action's level: nothing; at level <= 10 the gain is doubled.
        JobData.set(alice, Job.MINEUR, 3, 0);
        // The last argument is the action's required level. At level 3, an action needing 5 adds
        // nothing; one needing 1 adds 25 doubled to 50.
        JobManager.addXp(alice, Job.MINEUR, 25, 5);
        assertEquals(0, JobData.getXp(alice, Job.MINEUR));
        JobManager.addXp(alice, Job.MINEUR, 25, 1);
        assertEquals(50, JobData.getXp(alice, Job.MINEUR));
        // 10 levels above the reference: 5 past the threshold, x0.75, no early bonus.
        JobData.set(alice, Job.HUNTER, 20, 0);
        JobManager.addXp(alice, Job.HUNTER, 100, 10);
        assertEquals(75, JobData.getXp(alice, Job.HUNTER));
        // Reaching 100 stops there with an empty bar, gives every reward crossed, and /niveaux shows (max).
        JobData.set(alice, Job.HUNTER, 99, 0);
        // An amount far beyond any remaining requirement shows that levelling stops at 100 and the
        // surplus is dropped, leaving 0 XP.
        JobManager.giveXp(alice, Job.HUNTER, Long.MAX_VALUE / 2);
        host.tick();
        assertEquals(100, JobData.getLevel(alice, Job.HUNTER));
        assertEquals(0, JobData.getXp(alice, Job.HUNTER));
        assertEquals(1, Play.count(alice, ModContent.ultimateSword));
        // At the cap the client receives 0 as the XP needed, which /niveaux renders as (max).
        assertEquals(0, ClientJobState.need[2]);
        assertTrue(Play.type(host, "Alice", "/niveaux").contains("[chat] Hunter : niveau 100 (max)"));
        host.server.func_71203_ab().ops.add("Alice");
        // A missing amount, an unknown job name and a non-numeric amount each produce the usage
        // line.
        for (String bad : new String[] {"/farmoriaxp", "/farmoriaxp peche 10", "/farmoriaxp farmer dix"}) {
            assertTrue(bad, Play.type(host, "Alice", bad).toString().contains("/farmoriaxp <mineur|farmer|hunter> <montant>"));
        }
    }
}
