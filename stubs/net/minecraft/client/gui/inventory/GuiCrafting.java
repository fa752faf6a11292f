// Stand-in for Minecraft's GuiCrafting: a container screen the mod may replace; drawing does nothing.
package net.minecraft.client.gui.inventory;

import net.minecraft.inventory.Container;

public class GuiCrafting extends GuiContainer {
    public GuiCrafting(Container container) { super(container); }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
    }
}
