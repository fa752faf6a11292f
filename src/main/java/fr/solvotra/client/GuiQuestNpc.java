/*
 * Shows one NPC's delivery orders from ClientQuests.npc and lets the player deliver one when the
 * inventory holds enough. Each order in list "o" carries an item, an amount "a", a label, a reward
 * "r", a "done" flag and a "tool" flag. The drawing code lays out rows and sets left and top; the
 * click handler reuses those values to hit-test each row's Deliver button. A click re-checks the
 * inventory and sends a PacketNpcAction with the NPC id and the order's index; the result comes
 * back through ClientQuests.
 */
package fr.solvotra.client;

import fr.solvotra.Solvotra;
import fr.solvotra.economy.Economy;
import fr.solvotra.net.PacketNpcAction;

import java.io.IOException;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ResourceLocation;

public class GuiQuestNpc extends GuiScreen {

    private static final int W = 300;
    private static final int H = 196;
    /**
     * Each order row is 50 px tall, starting 40 px below the top.
     */
    private static final int ROW = 50;

    private int left, top;
    /**
     * Collects icon draws during the frame; flush draws them and returns the stack under the
     * mouse.
     */
    private final UiKit.Items items = new UiKit.Items();

    @Override
    public boolean func_73868_f() { return false; }

    /**
     * Counts matching items in the main inventory. With tool set, the damage value is ignored, so
     * worn tools count; otherwise the damage must match exactly. Stacks for which func_82837_s is
     * true are skipped. For example, 40 + 30 of the same item gives 70.
     */
    private int have(ItemStack want, boolean tool) {
        int n = 0;
        for (ItemStack s : field_146297_k.field_71439_g.field_71071_by.field_70462_a) {
            if (s == null || s.func_77973_b() != want.func_77973_b()) continue;
            if (!tool && s.func_77952_i() != want.func_77952_i()) continue;
            if (s.func_82837_s()) continue;
            n += s.field_77994_a;
        }
        return n;
    }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        func_146276_q_();
        // left and top are set only here, so the click handler uses the position from the last
        // frame drawn.
        left = (field_146294_l - W) / 2;
        top = (field_146295_m - H) / 2;
        FontRenderer f = field_146297_k.field_71466_p;

        UiKit.panel(left, top, left + W, top + H);
        NBTTagCompound npc = ClientQuests.npc;
        String title = npc != null && npc.func_74764_b("title") ? npc.func_74779_i("title") : "Maître des quêtes";
        UiKit.titleBar(f, left + 1, top + 1, left + W - 1, top + 22, title, "Échap : fermer",
                new ItemStack(Items.field_151166_bC));
        // With no NPC data yet, only the frame and title are shown.
        if (npc == null) return;
        f.func_78276_b("Apporte-moi ce que je demande, je paie bien !", left + 10, top + 28, 0xFFA09AAC);

        NBTTagList l = npc.func_150295_c("o", 10);
        for (int i = 0; i < l.func_74745_c(); i++) {
            NBTTagCompound o = l.func_150305_b(i);
            ItemStack it = ItemStack.func_77949_a(o.func_74775_l("item"));
            int a = o.func_74762_e("a");
            boolean done = o.func_74767_n("done");
            int y = top + 40 + i * ROW;
            UiKit.section(f, left + 8, y, left + W - 8, y + ROW - 4, null);
            UiKit.slot(left + 14, y + 6, done ? 0xFF4BD36A : 0xFFE8B440);
            if (it != null) {
                ItemStack show = it.func_77946_l();
                // The icon's count is capped at one stack (64) even when an order asks for more;
                // the full amount is shown in the text.
                show.field_77994_a = Math.min(a, 64);
                items.add(show, left + 15, y + 7);
            }
            f.func_175063_a("Apporte " + a + " " + o.func_74779_i("label"), left + 38, y + 6, 0xFFFFFF);
            f.func_78276_b("Récompense : " + Economy.format(o.func_74763_f("r")), left + 38, y + 17, 0xFFE8B440);
            int h = it == null ? 0 : have(it, o.func_74767_n("tool"));
            if (done) {
                f.func_78276_b("\u00a7a\u2714 Livré", left + 38, y + 29, 0xFFFFFF);
            } else {
                f.func_78276_b((h >= a ? "\u00a7a" : "\u00a7c") + "Tu en as " + h + " / " + a,
                        left + 38, y + 29, 0xFFFFFF);
                int bx = left + W - 80, by = y + 13;
                // Deliver is enabled only when the counted amount reaches the request; a delivered
                // order shows a check mark instead of a button.
                boolean ok = h >= a;
                UiKit.button(f, bx, by, 62, 18, "Livrer", in(mx, my, bx, by, 62, 18) && ok, ok);
            }
        }
        String t = "Nouvelles demandes dans " + ClientQuests.left(npc.func_74763_f("left"), ClientQuests.npcReceivedAt);
        f.func_78276_b(t, left + (W - f.func_78256_a(t)) / 2, top + H - 12, 0xFFA09AAC);
        ItemStack hov = items.flush(field_146297_k, mx, my);
        if (hov != null) func_146285_a(hov, mx, my);
    }

    private static boolean in(int mx, int my, int x, int y, int w, int h) {
        return mx >= x && my >= y && mx < x + w && my < y + h;
    }

    @Override
    protected void func_73864_a(int mx, int my, int button) throws IOException {
        super.func_73864_a(mx, my, button);
        NBTTagCompound npc = ClientQuests.npc;
        if (npc == null || button != 0) return;
        NBTTagList l = npc.func_150295_c("o", 10);
        for (int i = 0; i < l.func_74745_c(); i++) {
            NBTTagCompound o = l.func_150305_b(i);
            int y = top + 40 + i * ROW;
            int bx = left + W - 80, by = y + 13;
            if (o.func_74767_n("done") || !in(mx, my, bx, by, 62, 18)) continue;
            ItemStack it = ItemStack.func_77949_a(o.func_74775_l("item"));
            if (it == null || have(it, o.func_74767_n("tool")) < o.func_74762_e("a")) continue;
            field_146297_k.func_147118_V().func_147682_a(
                    PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1.0F));
            Solvotra.network.sendToServer(new PacketNpcAction(npc.func_74762_e("npc"), i));
            return;
        }
    }
}
