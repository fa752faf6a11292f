/*
 * Shows the player's daily quests and weekly quest from ClientQuests, with icons, descriptions,
 * rewards, progress bars and countdowns. The panel height is computed each frame from the number
 * of daily quests. header() draws each section title, and row() draws each quest. Icons are queued
 * in a UiKit.Items batch and drawn together at the end, which also returns the stack for the
 * tooltip.
 */
package fr.solvotra.client;

import fr.solvotra.economy.Economy;
import fr.solvotra.quest.Quest;
import fr.solvotra.quest.QuestPool;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public class GuiQuests extends GuiScreen {

    private static final int W = 320;
    private static final int ROW = 24;

    private int left, top, h;
    private final UiKit.Items items = new UiKit.Items();

    @Override
    public boolean func_73868_f() { return false; }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        func_146276_q_();
        // Height fitted to the content; the top edge stays on screen.
        int n = ClientQuests.daily.length;
        // Title, daily header, daily rows, gap, weekly header, weekly row and bottom margin. With
        // 3 daily quests: 22+24+72+10+16+24+14 = 182 px.
        h = 22 + 24 + n * ROW + 10 + 16 + ROW + 14;
        left = (field_146294_l - W) / 2;
        // Clamped to 2 so a tall list starts near the top instead of off screen.
        top = Math.max(2, (field_146295_m - h) / 2);
        FontRenderer f = field_146297_k.field_71466_p;

        UiKit.panel(left, top, left + W, top + h);
        UiKit.titleBar(f, left + 1, top + 1, left + W - 1, top + 22, "Quêtes de Solvotra",
                "Échap : fermer", new ItemStack(Items.field_151099_bA));

        int y = top + 28;
        int done = 0;
        // Null entries count as not done but still count toward n.
        for (Quest q : ClientQuests.daily) if (q != null && q.done) done++;
        header(f, y, "Quêtes du jour  \u00a77(" + done + "/" + n + ")",
                "Nouvelles dans " + ClientQuests.left(ClientQuests.dailyLeft));
        y += 14;
        for (int i = 0; i < n; i++) row(f, ClientQuests.daily[i], y + i * ROW, 0xFFE8B440);

        y += n * ROW + 8;
        header(f, y, "Grosse quête de la semaine", "Change dans " + ClientQuests.left(ClientQuests.weeklyLeft));
        y += 14;
        row(f, ClientQuests.weekly, y, 0xFFB070FF);

        ItemStack hov = items.flush(field_146297_k, mx, my);
        if (hov != null) func_146285_a(hov, mx, my);
    }

    private void header(FontRenderer f, int y, String title, String right) {
        f.func_175063_a(title, left + 10, y + 2, 0xFFE8B440);
        f.func_78276_b(right, left + W - 10 - f.func_78256_a(right), y + 2, 0xFFA09AAC);
        func_73734_a(left + 8, y + 12, left + W - 8, y + 13, 0xFF3C3746);
    }

    private void row(FontRenderer f, Quest q, int y, int accent) {
        int x0 = left + 8, x1 = left + W - 8;
        // A null quest, meaning its data has not arrived yet, draws a shaded row with a loading
        // label and no icon, bar or reward.
        func_73734_a(x0, y, x1, y + ROW - 2, q != null && q.done ? 0x5530A040 : 0x55000000);
        if (q == null) {
            f.func_78276_b("Chargement\u2026", x0 + 6, y + 7, 0xFFA09AAC);
            return;
        }
        UiKit.slot(x0 + 2, y + 2, q.done ? 0xFF4BD36A : accent);
        items.add(QuestPool.icon(q.kind, q.key), x0 + 3, y + 3);
        f.func_175063_a((q.done ? "\u00a7a\u2714 " : "") + QuestPool.describe(q), x0 + 24, y + 2, 0xFFFFFF);
        String rew = Economy.format(q.reward);
        f.func_78276_b(rew, x1 - 4 - f.func_78256_a(rew), y + 2, 0xFFE8B440);
        // A quest with amount 0 shows an empty bar instead of dividing by zero; 3 of 12 fills
        // 0.25.
        double frac = q.amount > 0 ? (double) q.progress / q.amount : 0;
        // The bar is 304 − 28 − 60 = 216 px wide, leaving room on the right for the "progress /
        // amount" text.
        int bw = (x1 - x0) - 28 - 60;
        UiKit.bar(x0 + 24, y + 13, bw, 6, frac, q.done ? 0xFF4BD36A : accent);
        String pr = q.progress + " / " + q.amount;
        f.func_78276_b(pr, x0 + 28 + bw, y + 12, 0xFFA09AAC);
    }
}
