// Stand-in for Minecraft's EntityItem: a dropped stack with a pickup delay; no physics.
package net.minecraft.entity.item;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * Saves only its pickup delay and stack; unlike Minecraft, it keeps no age or health, never
 * despawns and is never picked up.
 */
public class EntityItem extends net.minecraft.entity.Entity {
    private ItemStack stack;
    private int pickupDelay;

    public EntityItem(World w) { super(w); func_70105_a(0.25F, 0.25F); }

    public EntityItem(World w, double x, double y, double z, ItemStack stack) {
        this(w);
        func_70012_b(x, y, z, 0.0F, 0.0F);
        this.stack = stack;
    }

    public ItemStack func_92059_d() { return stack; }
    public void func_174867_a(int ticks) { pickupDelay = ticks; }
    public void func_174869_p() { pickupDelay = 0; }

    public void func_70014_b(NBTTagCompound t) {
        t.func_74768_a("PickupDelay", pickupDelay);
        if (stack != null) t.func_74782_a("Item", stack.func_77955_b(new NBTTagCompound()));
    }
    public void func_70037_a(NBTTagCompound t) {
        pickupDelay = t.func_74762_e("PickupDelay");
        stack = ItemStack.func_77949_a(t.func_74775_l("Item"));
    }
}
