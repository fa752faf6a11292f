/*
 * Admin command "anticheat" (alias "ac") that switches AntiCheat.enabled, toggles the sender's
 * entry in AntiCheat.MUTED, or shows AntiCheat.info for one player; any other input prints the
 * status and usage.
 */
package fr.solvotra.anticheat;

import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;

public class CommandAntiCheat extends CommandBase {
	@Override
	public String func_71517_b() {
		return "anticheat";
	}

	@Override
	public List<String> func_71514_a() {
		return Arrays.asList("ac");
	}

	@Override
	public String func_71518_a(ICommandSender s) {
		return "/anticheat [alertes | info <joueur> | on | off]";
	}

	@Override
	public int func_82362_a() {
		// Permission level 2, the same level alert requires to see chat lines.
		return 2;
	}

	private static void say(ICommandSender s, String m) {
		s.func_145747_a(new ChatComponentText(m));
	}

	@Override
	public void func_71515_b(ICommandSender s, String[] a) throws CommandException {
		// Subcommands are matched case-insensitively, and no argument falls through to the status
		// line.
		String sub = a.length == 0 ? "" : a[0].toLowerCase();
		if (sub.equals("on") || sub.equals("off")) {
			AntiCheat.enabled = sub.equals("on");
			say(s, AntiCheat.enabled ? "\u00a7aAnti-triche activ\u00e9." : "\u00a7cAnti-triche d\u00e9sactiv\u00e9 jusqu'au prochain red\u00e9marrage.");
		} else if (sub.equals("alertes")) {
			EntityPlayerMP p = func_71521_c(s);
			// remove returns true when the sender was muted, so nowMuted is true only when they
			// were not, and they are then added: the call flips membership.
			boolean nowMuted = !AntiCheat.MUTED.remove(p.func_110124_au());
			if (nowMuted)
				AntiCheat.MUTED.add(p.func_110124_au());
			say(s, nowMuted ? "\u00a77Alertes masqu\u00e9es (elles restent dans logs/solvotra-anticheat.log)."
					: "\u00a7aAlertes affich\u00e9es.");
		} else if (sub.equals("info") && a.length == 2) {
			say(s, AntiCheat.info(func_82359_c(s, a[1])));
		} else {
			say(s, "\u00a76Anti-triche : " + (AntiCheat.enabled ? "\u00a7aactiv\u00e9" : "\u00a7cd\u00e9sactiv\u00e9") + "\u00a76. " + func_71518_a(s));
		}
	}

	@Override
	public List<String> func_180525_a(ICommandSender s, String[] a, BlockPos t) {
		if (a.length == 1)
			return func_71530_a(a, "alertes", "info", "on", "off");
		if (a.length == 2)
			return func_71530_a(a, MinecraftServer.func_71276_C().func_71213_z());
		return null;
	}
}
