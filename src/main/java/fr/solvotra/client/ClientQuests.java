/*
 * Keeps the latest quest state sent by the server: five daily slots, one weekly quest, their
 * remaining times and the moment they arrived, or else the quest NPC data. receive fills these
 * from one tag, and left turns a stored countdown into text after subtracting the time passed
 * since receipt.
 */
package fr.solvotra.client;

import fr.solvotra.quest.Quest;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;

/** Dernier etat de quetes recu du serveur. */
public class ClientQuests {

    public static Quest[] daily = new Quest[5];
    public static Quest weekly;
    public static long dailyLeft;
    public static long weeklyLeft;
    public static long receivedAt;
    /** Moment the quest NPC data arrived; its countdown runs from there. */
    public static long npcReceivedAt;
    /** Donnees du PNJ de quetes, affichees par GuiQuestNpc. */
    public static NBTTagCompound npc;

    public static void receive(NBTTagCompound t) {
        // A tag carrying "npc" only updates npc and its arrival time and may open the screen; the
        // quest fields keep their previous values.
        if (t.func_74764_b("npc")) {
            npc = t.func_74775_l("npc");
            npcReceivedAt = Minecraft.func_71386_F();
            Minecraft mc = Minecraft.func_71410_x();
            // The screen opens only when the tag asks for it and it is not already shown, so
            // repeated updates don't reopen it.
            if (!(mc.field_71462_r instanceof GuiQuestNpc) && t.func_74767_n("open")) {
                mc.func_147108_a(new GuiQuestNpc());
            }
            return;
        }
        for (int i = 0; i < daily.length; i++) {
            // Slots with no "dN" entry are cleared to null.
            daily[i] = t.func_74764_b("d" + i) ? Quest.read(t.func_74775_l("d" + i)) : null;
        }
        weekly = Quest.read(t.func_74775_l("w"));
        dailyLeft = t.func_74763_f("dLeft");
        weeklyLeft = t.func_74763_f("wLeft");
        receivedAt = Minecraft.func_71386_F();
    }

    public static String left(long seconds) {
        return left(seconds, receivedAt);
    }

    public static String left(long seconds, long since) {
        // Elapsed milliseconds since the data arrived are cut to whole seconds and subtracted; the
        // result never drops below 0.
        long s = Math.max(0L, seconds - (Minecraft.func_71386_F() - since) / 1000L);
        long d = s / 86400L;
        long h = (s % 86400L) / 3600L;
        long m = (s % 3600L) / 60L;
        // Example: 90061 s gives "1 j 1 h"; 3725 s gives "1 h 02 min"; anything under a minute
        // shows "1 min".
        if (d > 0L) return d + " j " + h + " h";
        if (h > 0L) return h + " h " + String.format("%02d", m) + " min";
        return Math.max(1L, m) + " min";
    }
}
