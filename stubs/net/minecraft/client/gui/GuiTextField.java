// Stand-in for Minecraft's GuiTextField: a one-line text box; a click focuses it, typed characters append, Backspace deletes.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

/**
 * Edits only at the text's end: unlike Minecraft's field there is no cursor or selection, so
 * Delete and arrows are swallowed without effect, and drawing does nothing.
 */
public class GuiTextField extends Gui {
    private final int x, y, width, height;
    private String text = "";
    private int maxLength = 32;
    private boolean focused;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void func_146203_f(int max) {
        maxLength = max;
        if (text.length() > max) text = text.substring(0, max);
    }

    public void func_146180_a(String s) { text = s.length() > maxLength ? s.substring(0, maxLength) : s; }

    public String func_146179_b() { return text; }

    public boolean func_146206_l() { return focused; }

    /** Handles a key when focused; returns whether it was used. */
    public boolean func_146201_a(char c, int key) {
        if (!focused) return false;
        if (key == Keyboard.KEY_BACK) {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
            return true;
        }
        if (c >= 0x20 && c != 0x7F && c != '\u00a7') {
            if (text.length() < maxLength) text += c;
            return true;
        }
        return key == Keyboard.KEY_DELETE || key == Keyboard.KEY_LEFT || key == Keyboard.KEY_RIGHT;
    }

    public void func_146192_a(int mouseX, int mouseY, int button) {
        focused = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public void func_146194_f() {
    }

    public void func_146178_a() {
    }
}
