/*
 * Server-side checks for movement, combat and block breaking, keyed by player UUID, with one State
 * per player that the Forge event handlers below fill in. Every check reports through flag. flag
 * keeps a level for each check that falls back to zero after two minutes without a flag of that
 * check, and it sends at most one alert per check every 15 seconds. alert sends a chat line to
 * permitted players who have not muted alerts, appends the message to a log file and forwards it
 * to Extras.discord. Movement checks run at the end of each player tick and move the player back
 * to the last grounded point when they fail, while the attack and break checks cancel the event.
 */
package fr.solvotra.anticheat;

import fr.solvotra.SolvotraConfig;
import fr.solvotra.auth.Auth;
import fr.solvotra.content.ItemAscendantPickaxe;
import fr.solvotra.content.ItemBuilderWand;
import fr.solvotra.content.ItemHammer;
import fr.solvotra.content.ItemHangGlider;
import fr.solvotra.content.ModContent;
import fr.solvotra.server.Extras;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Détection conservatrice des abus courants : vol (fly/hover), vitesse,
 * auto-clic, killaura, casse-bloc en série (nuker), minage suspect (x-ray).
 *
 * On recale le joueur, on alerte le staff, et on n'expulse qu'au bout
 * de plusieurs incidents.
 */
public class AntiCheat {

	/**
	 * Read through exempt by every handler and toggled by the on/off subcommand; as a static
	 * initializer it is true again after a restart.
	 */
	public static boolean enabled = true;

	/**
	 * Alerts are still logged and forwarded for these players, only the chat line is skipped; the
	 * alertes subcommand adds and removes entries.
	 */
	static final Set<UUID> MUTED = new HashSet<UUID>(); // staff qui masque les alertes

	/**
	 * moves holds up to the last 20 horizontal per-tick distances, hits and breaks hold
	 * millisecond timestamps from the last second, and vl, vlTime and alertTime are keyed by check
	 * name.
	 */
	static class State {
		double lx, ly, lz;            // position au tick précédent
		double gx, gy, gz;            // dernier point vu au sol
		boolean hasGround;
		int airTicks;
		final ArrayDeque<Double> moves = new ArrayDeque<Double>();
		final ArrayDeque<Long> hits = new ArrayDeque<Long>();
		final ArrayDeque<Long> breaks = new ArrayDeque<Long>();
		int mined, rare;
		long xrayAlert;
		final Map<String, Integer> vl = new HashMap<String, Integer>();
		final Map<String, Long> vlTime = new HashMap<String, Long>();
		final Map<String, Long> alertTime = new HashMap<String, Long>();
		/**
		 * Because a fresh state starts at 40, the first 40 ticks after it is created skip the
		 * movement checks.
		 */
		int grace = 40;               // ticks d'indulgence (connexion, téléportation)
	}

	/**
	 * Entries are created lazily by state and removed only on logout, so counters and levels
	 * survive respawns and dimension changes.
	 */
	private static final Map<UUID, State> STATES = new HashMap<UUID, State>();
	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * The previous and grounded positions both start at the current position, so the first tick
	 * measures zero movement.
	 */
	static State state(EntityPlayer p) {
		State s = STATES.get(p.func_110124_au());
		if (s == null) {
			s = new State();
			s.lx = s.gx = p.field_70165_t;
			s.ly = s.gy = p.field_70163_u;
			s.lz = s.gz = p.field_70161_v;
			STATES.put(p.func_110124_au(), s);
		}
		return s;
	}

	/**
	 * Checks that are switched off globally, a player locked by Auth, and any of the listed player
	 * flags or a non-null field all make the player exempt.
	 */
	private static boolean exempt(EntityPlayerMP p) {
		return !enabled || Auth.locked(p) || p.field_71075_bZ.field_75101_c
				|| p.field_71075_bZ.field_75098_d || p.field_70154_o != null
				|| p.field_70128_L;
	}

	/**
	 * Comptabilise une infraction. Le niveau repart de zéro après deux
	 * minutes sans nouvelle infraction du même type.
	 */
	static int flag(EntityPlayerMP p, String check, int add, String detail) {
		State s = state(p);
		long now = System.currentTimeMillis();
		Long last = s.vlTime.get(check);
		// The level starts from zero on a first flag, or when more than 120 s have passed since
		// the last flag of that check; vlTime is refreshed on every flag, so the window slides.
		// For example vol adds 2 per flag, so 15 flags each within two minutes of the previous one
		// reach the kick level of 30.
		int level = (last == null || now - last > 120000L) ? 0 : s.vl.get(check);
		level += add;
		s.vl.put(check, level);
		s.vlTime.put(check, now);
		Long lastAlert = s.alertTime.get(check);
		// The level keeps rising during the 15 s quiet period; only the alert message is held
		// back.
		if (lastAlert == null || now - lastAlert > 15000L) { // anti-spam d'alertes
			s.alertTime.put(check, now);
			alert(p.func_70005_c_() + " : " + check + " (" + detail + ", niveau " + level + ")");
		}
		return level;
	}

	static void alert(String msg) {
		String line = "\u00a7c[Anti-triche] \u00a7e" + msg;
		for (EntityPlayerMP p : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b) {
			// Only players who pass the level-2 permission test for "anticheat" and are not in
			// MUTED get the chat line.
			if (p.func_70003_b(2, "anticheat") && !MUTED.contains(p.func_110124_au()))
				p.func_145747_a(new ChatComponentText(line));
		}
		// Any failure while writing the log is swallowed, so the check goes on and the Discord
		// forward still runs.
		try {
			File dir = new File(MinecraftServer.func_71276_C().func_71238_n(), "logs");
			dir.mkdirs();
			try (Writer w = new OutputStreamWriter(
					new FileOutputStream(new File(dir, "solvotra-anticheat.log"), true),
					"UTF-8")) {
				w.write(TIME.format(new Date()) + " " + msg + "\n");
			}
		} catch (Exception ignored) {
		}
		Extras.discord(":warning: Anti-triche : " + msg);
	}

	/**
	 * The alert goes out before the disconnect so the reason is recorded even if the kick ends the
	 * connection.
	 */
	private static void kick(EntityPlayerMP p, String why) {
		alert(p.func_70005_c_() + " expulsé (" + why + ")");
		p.field_71135_a.func_147360_c(
				"Expulse par l'anti-triche (" + why + ").\nSi c'est une erreur, previens un admin sur le Discord.");
	}

	private static void setback(EntityPlayerMP p, State s) {
		// If no grounded point has been recorded there is nowhere to return to, so the player
		// stays where they are.
		if (!s.hasGround)
			return;
		p.field_71135_a.func_147364_a(s.gx, s.gy, s.gz, p.field_70177_z, p.field_70125_A);
		// Setting the previous position to the target stops the next tick from reading the jump
		// back as a fast move.
		s.lx = s.gx;
		s.ly = s.gy;
		s.lz = s.gz;
		s.airTicks = 0;
		s.moves.clear();
		p.field_70143_R = 0.0F; // évite les dégâts de chute accumulés pendant un vol
	}

	private static boolean touchesGround(EntityPlayerMP p) {
		// The box is moved 0.15 down and widened by 0.15 on each horizontal side, so standing on
		// an edge or hovering just above a block still counts as ground.
		AxisAlignedBB box = p.func_174813_aQ().func_72317_d(0.0, -0.15, 0.0).func_72314_b(0.15, 0.0, 0.15);
		return !p.field_70170_p.func_72945_a(p, box).isEmpty();
	}

	/** Vrai si l'un des blocs donnés ou un liquide entoure le joueur. */
	private static boolean nearAny(EntityPlayerMP p, Block... forbidden) {
		// The scan covers a 3x4x3 area, from one block below the player's block to two above it,
		// and it stops at the first listed block or liquid.
		BlockPos c = new BlockPos(p);
		for (int x = -1; x <= 1; x++)
			for (int y = -1; y <= 2; y++)
				for (int z = -1; z <= 1; z++) {
					Block b = p.field_70170_p.func_180495_p(c.func_177982_a(x, y, z)).func_177230_c();
					for (Block f : forbidden)
						if (b == f)
							return true;
					if (b.func_149688_o().func_76224_d())
						return true;
				}
		return false;
	}

	/** Parapente ouvert en main : le vol est le rôle normal de l'objet. */
	private static boolean gliding(EntityPlayerMP p) {
		ItemStack s = p.func_70694_bm();
		return s != null && s.func_77973_b() instanceof ItemHangGlider && ItemHangGlider.isOpen(s);
	}

	@SubscribeEvent
	public void onTick(TickEvent.PlayerTickEvent e) {
		// Only the END phase on the server side for an EntityPlayerMP is checked.
		if (e.phase != TickEvent.Phase.END || e.player.field_70170_p.field_72995_K
				|| !(e.player instanceof EntityPlayerMP))
			return;
		EntityPlayerMP p = (EntityPlayerMP) e.player;
		State s = state(p);

		// The deltas are taken against the previous tick before lx/ly/lz are overwritten.
		double dx = p.field_70165_t - s.lx, dy = p.field_70163_u - s.ly, dz = p.field_70161_v - s.lz;
		s.lx = p.field_70165_t;
		s.ly = p.field_70163_u;
		s.lz = p.field_70161_v;
		double hd = Math.sqrt(dx * dx + dz * dz);
		// A move of more than 8 blocks in one tick, for example 10 blocks horizontally, counts as
		// a teleport and restarts the 40-tick grace period.
		if (hd > 8 || Math.abs(dy) > 8)
			s.grace = 40; // téléportation : pas une triche

		// The grounded point is updated before the grace test, so a setback target stays current
		// during grace periods.
		boolean ground = touchesGround(p);
		if (ground) {
			s.gx = p.field_70165_t;
			s.gy = p.field_70163_u;
			s.gz = p.field_70161_v;
			s.hasGround = true;
		}

		if (s.grace > 0) {
			s.grace--;
			s.airTicks = 0;
			s.moves.clear();
			return;
		}
		// In the listed situations the air and speed history is cleared so that it does not carry
		// over once the situation ends.
		if (exempt(p) || gliding(p) || p.func_70617_f_() || p.func_70090_H() || p.func_180799_ab()
				|| nearAny(p, Blocks.field_150321_G, Blocks.field_180399_cE, Blocks.field_150468_ap,
						Blocks.field_150395_bd)
				|| (ModContent.elevator != null && nearAny(p, ModContent.elevator))) {
			s.airTicks = 0;
			s.moves.clear();
			return;
		}

		// Vol / hover : en l'air sans vraiment descendre au-delà d'un délai.
		if (!ground && dy > -0.03) { // quasi horizontal ou qui monte
			// With the tested potion effect the limit is 45 airborne ticks, otherwise 30; the
			// first flag then comes at tick 31 and reports 31/20 = 1 s.
			int limit = p.func_70644_a(Potion.field_76430_j) ? 45 : 30;
			if (++s.airTicks > limit) {
				int level = flag(p, "vol", 2, "reste en l'air " + (s.airTicks / 20) + " s");
				// If no grounded point exists, setback does nothing, so airTicks keeps growing and
				// every later airborne tick flags again.
				setback(p, s);
				if (level >= 30)
					kick(p, "vol");
			}
		} else {
			s.airTicks = 0;
		}

		// Vitesse : moyenne sur 1 s. La limite augmente avec la potion de
		// vitesse et le bonus de déplacement par pièce.
		s.moves.addLast(hd);
		// The window slides over the last 20 ticks, which is one second at 20 ticks per second.
		if (s.moves.size() > 20)
			s.moves.removeFirst();
		// The average is only judged on a full window, so after every clear it takes 20 ticks
		// before speed is checked again.
		if (s.moves.size() == 20) {
			double avg = 0;
			for (double v : s.moves)
				avg += v;
			avg /= 20;
			// Values are in blocks per tick: 0.75 equals 15 blocks/s, which is why the alert
			// multiplies avg by 20.
			double max = 0.75;
			if (p.func_70644_a(Potion.field_76424_c))
				max += 0.12 * (p.func_70660_b(Potion.field_76424_c).func_76458_c() + 1);
			// The bonus assumes four pieces, scaled by 0.6; for example 0.1 per piece adds 0.24.
			max += SolvotraConfig.travelSpeedPerPiece * 4.0 * 0.6;
			if (avg > max) {
				int level = flag(p, "vitesse", 3, String.format("%.1f blocs/s", avg * 20));
				setback(p, s);
				if (level >= 30)
					kick(p, "vitesse");
			}
		}
	}

	/**
	 * HIGHEST priority lets the cancel happen before lower-priority handlers see the attack.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public void onAttack(AttackEntityEvent e) {
		if (!(e.entityPlayer instanceof EntityPlayerMP) || e.entityPlayer.field_70170_p.field_72995_K)
			return;
		EntityPlayerMP p = (EntityPlayerMP) e.entityPlayer;
		// These two returns together skip every exempt player, since the second covers the case
		// the first leaves out.
		if (exempt(p) && !p.field_71075_bZ.field_75098_d)
			return;
		if (p.field_71075_bZ.field_75098_d)
			return;
		Entity target = e.target;
		State s = state(p);
		long now = System.currentTimeMillis();

		s.hits.addLast(now);
		// Only hits from the last 1000 ms remain, so the 17th hit within one second is cancelled
		// and adds 1 to the level, with a kick at 40.
		while (!s.hits.isEmpty() && now - s.hits.peekFirst() > 1000)
			s.hits.removeFirst();
		if (s.hits.size() > 16) { // auto-clic
			e.setCanceled(true);
			if (flag(p, "clics trop rapides", 1, s.hits.size() + " coups/s") >= 40)
				kick(p, "auto-clic");
			return;
		}

		// Portée : la boîte de l'entité doit être atteignable par les yeux.
		Vec3 eye = new Vec3(p.field_70165_t, p.field_70163_u + p.func_70047_e(), p.field_70161_v);
		AxisAlignedBB box = target.func_174813_aQ().func_72314_b(0.1, 0.1, 0.1);
		double cx = MathHelper.func_151237_a(eye.field_72450_a, box.field_72340_a, box.field_72336_d);
		double cy = MathHelper.func_151237_a(eye.field_72448_b, box.field_72338_b, box.field_72337_e);
		double cz = MathHelper.func_151237_a(eye.field_72449_c, box.field_72339_c, box.field_72334_f);
		double dist = eye.func_72438_d(new Vec3(cx, cy, cz));
		if (dist > 4.3) {
			e.setCanceled(true);
			if (flag(p, "portée", 2, String.format("%.1f blocs", dist)) >= 20)
				kick(p, "portée");
			return;
		}

		// Angle entre le regard et le centre de la cible, avec une large tolérance.
		Vec3 look = p.func_70040_Z();
		Vec3 to = new Vec3((box.field_72340_a + box.field_72336_d) / 2 - eye.field_72450_a,
				(box.field_72338_b + box.field_72337_e) / 2 - eye.field_72448_b,
				(box.field_72339_c + box.field_72334_f) / 2 - eye.field_72449_c).func_72432_b();
		// The dot product is clamped to [-1, 1] so that rounding cannot push acos out of its
		// domain.
		double angle = Math.toDegrees(Math.acos(MathHelper.func_151237_a(look.func_72430_b(to), -1, 1)));
		// Within 1.5 blocks the target's centre can lie far off the view line, so the angle is
		// only judged beyond that distance.
		if (dist > 1.5 && angle > 75) {
			e.setCanceled(true);
			if (flag(p, "angle de coup", 2, Math.round(angle) + "\u00b0") >= 20)
				kick(p, "killaura");
		}
	}

	private static boolean areaTool(ItemStack s) {
		return s != null && (s.func_77973_b() instanceof ItemHammer
				|| s.func_77973_b() instanceof ItemAscendantPickaxe
				|| s.func_77973_b() instanceof ItemBuilderWand);
	}

	/**
	 * Two vanilla blocks plus every ModContent.ores entry except index 0 count as rare.
	 */
	private static boolean rare(Block b) {
		if (b == Blocks.field_150482_ag || b == Blocks.field_150412_bA)
			return true;
		if (ModContent.ores != null)
			for (int i = 1; i < ModContent.ores.length; i++) // l'indice 0 n'est pas compté comme rare
				if (b == ModContent.ores[i])
					return true;
		return false;
	}

	/**
	 * ores[0] counts as underground but not rare, and it is read only after checking that the
	 * array is non-empty.
	 */
	private static boolean underground(Block b) {
		return b == Blocks.field_150348_b || b == Blocks.field_150346_d || b == Blocks.field_150351_n || rare(b)
				|| b == Blocks.field_150365_q || b == Blocks.field_150366_p || b == Blocks.field_150352_o
				|| b == Blocks.field_150450_ax || b == Blocks.field_150439_ay || b == Blocks.field_150369_x
				|| (ModContent.ores != null && ModContent.ores.length > 0 && b == ModContent.ores[0]);
	}

	/**
	 * LOW priority combined with the isCanceled test means only breaks that higher handlers let
	 * through are counted.
	 */
	@SubscribeEvent(priority = EventPriority.LOW)
	public void onBreak(BlockEvent.BreakEvent e) {
		if (e.isCanceled() || e.world.field_72995_K || !(e.getPlayer() instanceof EntityPlayerMP))
			return;
		EntityPlayerMP p = (EntityPlayerMP) e.getPlayer();
		if (exempt(p))
			return;
		State s = state(p);
		ItemStack held = p.func_70694_bm();
		boolean tool = areaTool(held);

		long now = System.currentTimeMillis();
		// Breaks made with an area tool skip the rate count, but they still feed the x-ray
		// statistics.
		if (!tool) { // les outils de zone cassent plusieurs blocs d'un coup
			s.breaks.addLast(now);
			while (!s.breaks.isEmpty() && now - s.breaks.peekFirst() > 1000)
				s.breaks.removeFirst();
			// The 23rd break within one second is cancelled and adds 1 to the level, with a kick
			// at 60.
			if (s.breaks.size() > 22) {
				e.setCanceled(true);
				if (flag(p, "casse trop rapide", 1, s.breaks.size() + " blocs/s") >= 60)
					kick(p, "nuker");
				return;
			}
		}

		// Statistiques de minage pour repérer un x-ray.
		Block b = e.state.func_177230_c();
		// Only blocks below y = 40 are counted.
		if (e.pos.func_177956_o() < 40 && underground(b)) {
			s.mined++;
			if (rare(b))
				s.rare++;
			// At 400 both counters are halved; for example 400 mined with 30 rare becomes 200 with
			// 15, which keeps the ratio.
			if (s.mined >= 400) { // fenêtre glissante grossière
				s.mined /= 2;
				s.rare /= 2;
			}
			long t = System.currentTimeMillis();
			// 12 rare out of 150 gives 1200/150 = 8 and triggers an alert, while 12 out of 151
			// gives 7 in integer division and does not. Alerts are at least 10 minutes apart and
			// bypass flag, so this check never kicks.
			if (s.rare >= 12 && s.rare * 100 / Math.max(1, s.mined) >= 8
					&& t - s.xrayAlert > 600000L) {
				s.xrayAlert = t;
				alert(p.func_70005_c_() + " : minage suspect (x-ray ?) " + s.rare
						+ " minerais rares sur " + s.mined
						+ " blocs souterrains. \u00c0 v\u00e9rifier avec /inspecter (attention : le "
						+ "Cave Block du mod est autoris\u00e9).");
			}
		}
	}

	@SubscribeEvent
	public void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
		// A reconnecting player therefore starts with a fresh state and a 40-tick grace period.
		STATES.remove(e.player.func_110124_au());
	}

	@SubscribeEvent
	public void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
		// Respawns and dimension changes move the player far, so 60 ticks of grace keep that jump
		// from counting as movement.
		state(e.player).grace = 60;
	}

	@SubscribeEvent
	public void onDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
		state(e.player).grace = 60;
	}

	/**
	 * Returns the "nothing to report" line only when no check was ever flagged. Otherwise it lists
	 * the checks flagged in the last 120 s and always appends the mining counters, even when every
	 * level has expired.
	 */
	static String info(EntityPlayerMP p) {
		State s = STATES.get(p.func_110124_au());
		if (s == null || s.vl.isEmpty())
			return "\u00a7a" + p.func_70005_c_() + " : rien \u00e0 signaler.";
		StringBuilder sb = new StringBuilder("\u00a76" + p.func_70005_c_() + " :");
		long now = System.currentTimeMillis();
		for (Map.Entry<String, Integer> e : s.vl.entrySet()) {
			Long t = s.vlTime.get(e.getKey());
			if (t != null && now - t <= 120000L)
				sb.append(" \u00a7e").append(e.getKey()).append(" \u00a77niveau ").append(e.getValue());
		}
		sb.append(" \u00a77| minage : ").append(s.rare).append(" rares / ").append(s.mined);
		return sb.toString();
	}
}
