// Stand-in for Minecraft's GuiHopper: a container screen the mod may replace; drawing does nothing.
package net.minecraft.client.gui;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;

public class GuiHopper extends GuiContainer {
    public GuiHopper(Container container) { super(container); }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
    }
}
