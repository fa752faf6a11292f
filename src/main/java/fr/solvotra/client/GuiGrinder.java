/*
 * Draws the grinder screen in three stacked sections above the player inventory: melting and
 * casting, upgrades, and status text. Every value is read from the TileGrinder fields each frame:
 * melt, cast, tankAmount, tankMetal, heat, lava and missing. The gauge constants are shared
 * between drawing and the tooltip hit tests, so moving a gauge means changing only these
 * constants. The single button, which is enabled only while the tank holds metal, sends button 0
 * for this container's window id to the server through the player controller.
 */
package fr.solvotra.client;

import fr.solvotra.content.ContainerGrinder;
import fr.solvotra.content.GrinderLogic;
import fr.solvotra.content.ModContent;
import fr.solvotra.content.TileGrinder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class GuiGrinder extends GuiContainer {

    /**
     * The colours are indexed by tankMetal; the tank is only filled in when the index is inside
     * this array.
     */
    private static final int[] METAL_COLOR =
            {0xFFB0C6E0, 0xFFCC80F5, 0xFFFA8A26, 0xFF78EC6E};

    /**
     * The coordinates are relative to the window's top-left corner. Both gauges span 36 pixels of
     * height (66 - 30), which is the 36 used in the fill formulas.
     */
    private static final int TANK_X0 = 56, TANK_X1 = 70, GAUGE_Y0 = 30, GAUGE_Y1 = 66;
    private static final int HEAT_X0 = 77, HEAT_X1 = 83;

    private final TileGrinder tile;

    public GuiGrinder(InventoryPlayer playerInv, TileGrinder tile) {
        super(new ContainerGrinder(playerInv, tile));
        // The tile is read back from the container rather than taken from the constructor
        // argument, so the screen draws whatever the container holds.
        this.tile = ((ContainerGrinder) field_147002_h).getTile();
        this.field_146999_f = 176;
        // The height of 254 fits the three sections plus the player inventory, which starts below
        // y = 163.
        this.field_147000_g = 254;
    }

    private static class UiButton extends GuiButton {
        UiButton(int id, int x, int y, int w, int h, String s) { super(id, x, y, w, h, s); }
        @Override
        public void func_146112_a(Minecraft mc, int mx, int my) {
            // A hidden button draws nothing.
            if (!field_146125_m) return;
            // The hover test is half-open, so the pixel just past the right or bottom edge does
            // not count.
            boolean hover = mx >= field_146128_h && my >= field_146129_i
                    && mx < field_146128_h + field_146120_f && my < field_146129_i + field_146121_g;
            UiKit.button(mc.field_71466_p, field_146128_h, field_146129_i, field_146120_f, field_146121_g,
                    field_146126_j, hover, field_146124_l);
        }
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Button id 0 sits at (48, 69) relative to the window, which is inside the melting
        // section.
        field_146292_n.add(new UiButton(0, field_147003_i + 48, field_147009_r + 69, 27, 10, "Vider"));
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        // The enabled state is refreshed every update tick, so the button turns off as soon as the
        // tank is empty.
        for (GuiButton b : field_146292_n) b.field_146124_l = tile.tankAmount > 0;
    }

    @Override
    protected void func_146284_a(GuiButton btn) throws IOException {
        if (btn.field_146127_k == 0) {
            // Only the id and the window id are sent; any emptying of the tank has to happen on
            // the server when it receives them.
            field_146297_k.field_71442_b.func_78756_a(field_147002_h.field_75152_c, 0);
        }
    }

    private void centered(String s, int centerX, int y, int color) {
        // The x position is the centre minus half the text width; for example, a 30-pixel label
        // centred at 100 starts at 85.
        field_146297_k.field_71466_p.func_78276_b(s, centerX - field_146297_k.field_71466_p.func_78256_a(s) / 2, y, color);
    }

    @Override
    protected void func_146976_a(float partial, int mouseX, int mouseY) {
        int lx = field_147003_i, ty = field_147009_r;
        UiKit.window(field_146297_k.field_71466_p, lx, ty, lx + field_146999_f, ty + field_147000_g,
                "Grinder", "Forge à marteaux", new ItemStack(ModContent.grinder));

        // ---- Section Fonte et coulée
        UiKit.section(field_146297_k.field_71466_p, lx + 5, ty + 17, lx + field_146999_f - 5, ty + 81, "Fonte et coulée");
        int labels = 0xFFA09AAC;
        // Each label is centred over its slot: the slot's POS x plus 8, half of a 16-pixel slot.
        centered("Lingots", lx + ContainerGrinder.POS[0][0] + 8, ty + 31, labels);
        centered("Moule",   lx + ContainerGrinder.POS[1][0] + 8, ty + 31, labels);
        centered("Sortie",  lx + ContainerGrinder.POS[2][0] + 8, ty + 31, labels);

        // melt is shown as a fraction of 60 and cast as a fraction of 100.
        UiKit.arrow(lx + 34, ty + 47, 18, tile.melt / (float) TileGrinder.MELT_TICKS, 0xFFFF9A30);
        UiKit.arrow(lx + 120, ty + 47, 22, tile.cast / (float) TileGrinder.CAST_TICKS, 0xFFE8B440);

        // Creuset + jauge de chaleur, dessinés à la main
        UiKit.gauge(lx + TANK_X0, ty + GAUGE_Y0, lx + TANK_X1, ty + GAUGE_Y1);
        if (tile.tankAmount > 0 && tile.tankMetal >= 0 && tile.tankMetal < METAL_COLOR.length) {
            // The fill is tankAmount out of 10, capped at full, scaled to 36 pixels; for example,
            // 5 units give 18 pixels and 12 units still give 36.
            int filled = Math.round(36f * Math.min(1f, tile.tankAmount / (float) TileGrinder.TANK_MAX));
            int col = METAL_COLOR[tile.tankMetal];
            func_73734_a(lx + TANK_X0, ty + GAUGE_Y1 - filled, lx + TANK_X1, ty + GAUGE_Y1, col);
            // A 1-pixel white line marks the surface of the metal, with a translucent streak down
            // its left side.
            func_73734_a(lx + TANK_X0, ty + GAUGE_Y1 - filled, lx + TANK_X1, ty + GAUGE_Y1 - filled + 1, 0xFFFFFFFF);
            func_73734_a(lx + TANK_X0 + 1, ty + GAUGE_Y1 - filled + 1, lx + TANK_X0 + 3, ty + GAUGE_Y1, 0x55FFFFFF);
        }
        // Repère d'une coulée, à mi-hauteur du creuset
        int mark = 48;
        func_73734_a(lx + TANK_X0, ty + mark, lx + TANK_X0 + 4, ty + mark + 1, 0xFFFFFFFF);
        func_73734_a(lx + TANK_X1 - 4, ty + mark, lx + TANK_X1, ty + mark + 1, 0xFFFFFFFF);

        UiKit.gauge(lx + HEAT_X0, ty + GAUGE_Y0, lx + HEAT_X1, ty + GAUGE_Y1);
        if (tile.heat > 0) {
            // Heat is counted out of 12; for example, 6 gives 18 pixels and anything from 12 up
            // gives the full 36.
            int filled = Math.round(36f * Math.min(1f, tile.heat / (float) TileGrinder.LAVA_HEAT));
            func_73733_a(lx + HEAT_X0, ty + GAUGE_Y1 - filled,
                    lx + HEAT_X1, ty + GAUGE_Y1, 0xFFFFC040, 0xFFD02810);
        }

        // Voyant de lave : allumé quand de la lave est présente au centre.
        UiKit.gauge(lx + HEAT_X0, ty + GAUGE_Y1 + 3, lx + HEAT_X1, ty + GAUGE_Y1 + 8);
        // The small box just below the heat gauge shows one of two colours depending on whether
        // lava equals 1.
        func_73734_a(lx + HEAT_X0, ty + GAUGE_Y1 + 3, lx + HEAT_X1, ty + GAUGE_Y1 + 8,
                tile.lava == 1 ? 0xFFFF7A18 : 0xFF3A2630);

        // ---- Section Améliorations
        UiKit.section(field_146297_k.field_71466_p, lx + 5, ty + 82, lx + field_146999_f - 5, ty + 122, "Améliorations");
        centered("Outil",    lx + ContainerGrinder.POS[3][0] + 8,  ty + 93, labels);
        // The Module label uses an offset of 11 rather than 8, so it is centred differently from
        // the others.
        centered("Module",   lx + ContainerGrinder.POS[4][0] + 11, ty + 93, labels);
        centered("Résultat", lx + ContainerGrinder.POS[5][0] + 8,  ty + 93, labels);
        field_146297_k.field_71466_p.func_78276_b("+", lx + 35, ty + 107, 0xFFE8B440);
        // The upgrade arrow is drawn full whenever slot 5 holds a stack, and empty otherwise.
        boolean ready = field_147002_h.func_75139_a(TileGrinder.OUT_UPGRADE).func_75216_d();
        UiKit.arrow(lx + 68, ty + 107, 26, ready ? 1f : 0f, 0xFFE8B440);

        // ---- Section état
        UiKit.section(field_146297_k.field_71466_p, lx + 5, ty + 123, lx + field_146999_f - 5, ty + 161, null);
        func_73734_a(lx + 6, ty + 124, lx + 8, ty + 160, 0xFF966818);
        int ty2 = ty + 128;
        // The forge status is printed first. While missing is non-zero the upgrade status is
        // skipped and the forge text may use up to 4 lines; otherwise each status gets at most 2.
        // Lines wrap to 152 pixels and advance 9 pixels each.
        GrinderLogic.Status[] sts = {GrinderLogic.forge(tile), GrinderLogic.upgrade(tile)};
        for (int k = 0; k < sts.length; k++) {
            if (k == 1 && tile.missing != 0) break;
            List lines = field_146297_k.field_71466_p.func_78271_c(sts[k].text, field_146999_f - 24);
            int max = tile.missing != 0 ? 4 : 2;
            for (int i = 0; i < lines.size() && i < max; i++) {
                field_146297_k.field_71466_p.func_78276_b((String) lines.get(i), lx + 10, ty2, sts[k].color);
                ty2 += 9;
            }
        }

        UiKit.label(field_146297_k.field_71466_p, "Inventaire", lx + 8, ty + 163);
        for (Slot s : field_147002_h.field_75151_b) {
            // The first six container slots are the machine's; 2 and 5 are its outputs and get the
            // brighter colour.
            boolean machine = s.field_75222_d < 6;
            boolean result = s.field_75222_d == TileGrinder.OUT_CAST || s.field_75222_d == TileGrinder.OUT_UPGRADE;
            UiKit.slotAt(lx + s.field_75223_e, ty + s.field_75221_f,
                    machine ? (result ? 0xFFE8B440 : 0xFF966818) : 0xFF46424E);
        }
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // The mouse is converted to window-relative coordinates, so the same gauge constants can
        // be used for the hit tests and the tooltip can be drawn at that position on this layer.
        int rx = mouseX - field_147003_i, ry = mouseY - field_147009_r;
        List tip = null;
        if (rx >= TANK_X0 && rx < TANK_X1 && ry >= GAUGE_Y0 && ry < GAUGE_Y1) {
            tip = new ArrayList();
            if (tile.tankAmount > 0 && tile.tankMetal >= 0) {
                tip.add("Métal fondu : " + GrinderLogic.MAT[tile.tankMetal]);
                tip.add(tile.tankAmount + " / " + TileGrinder.TANK_MAX + " unités");
            } else tip.add("Creuset vide");
            tip.add("§7Une coulée coûte " + TileGrinder.CAST_COST + " unités.");
        } else if (rx >= HEAT_X0 && rx < HEAT_X1 && ry >= GAUGE_Y0 && ry < GAUGE_Y1 + 10) {
            tip = new ArrayList();
            tip.add("Chaleur : " + tile.heat + " / " + TileGrinder.LAVA_HEAT + " lingots");
            tip.add(tile.lava == 1 ? "§6Lave présente au centre" : "§cPas de lave au centre");
            tip.add("§71 lave = " + TileGrinder.LAVA_HEAT + " lingots fondus");
        }
        if (tip != null) drawHoveringText(tip, rx, ry, field_146297_k.field_71466_p);
    }
}
