// Stand-in for Minecraft's GuiScreen: keeps mc, size, font and buttons; init, key and mouse handling post Forge's GUI events.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    public int field_146294_l, field_146295_m;
    public FontRenderer field_146289_q;
    protected RenderItem field_146296_j;
    public List<GuiButton> field_146292_n = new ArrayList<GuiButton>();
    public boolean field_146291_p;

    /** Sets mc and the size, then initialises the screen between InitGuiEvent.Pre and Post. */
    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146296_j = mc.func_175599_af();
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        if (!MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Pre(this, field_146292_n))) {
            field_146292_n.clear();
            func_73866_w_();
        }
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(this, field_146292_n));
    }

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton b : new ArrayList<GuiButton>(field_146292_n)) b.func_146112_a(field_146297_k, mouseX, mouseY);
    }

    public void func_73876_c() {
    }

    public void func_146281_b() {
    }

    public boolean func_73868_f() { return true; }

    /** Escape closes the screen. */
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == Keyboard.KEY_ESCAPE) field_146297_k.func_147108_a(null);
    }

    /** A left click on a button runs actionPerformed between ActionPerformedEvent.Pre and Post. */
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) return;
        for (GuiButton b : new ArrayList<GuiButton>(field_146292_n)) {
            if (!b.func_146116_c(field_146297_k, mouseX, mouseY)) continue;
            GuiScreenEvent.ActionPerformedEvent.Pre pre = new GuiScreenEvent.ActionPerformedEvent.Pre(this, b, field_146292_n);
            if (MinecraftForge.EVENT_BUS.post(pre)) break;
            func_146284_a(pre.button);
            if (field_146297_k.field_71462_r == this)
                MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.ActionPerformedEvent.Post(this, pre.button, field_146292_n));
            break;
        }
    }

    protected void func_146284_a(GuiButton button) throws IOException {
    }

    /** Reads the current Keyboard event: a key press goes to keyTyped. */
    public void func_146282_l() throws IOException {
        if (Keyboard.getEventKeyState()) func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
    }

    /** Reads the current Mouse event, converts it to GUI coordinates; a button press goes to mouseClicked. */
    public void func_146274_d() throws IOException {
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        if (Mouse.getEventButtonState()) func_73864_a(x, y, Mouse.getEventButton());
    }

    public void func_146276_q_() {
    }

    protected void func_146285_a(ItemStack stack, int x, int y) {
    }

    protected void drawHoveringText(List textLines, int x, int y, FontRenderer font) {
    }
}
