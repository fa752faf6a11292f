// Stand-in for Minecraft's WorldSavedData: named NBT-backed data of a world with a dirty flag (saved by MapStorage).
package net.minecraft.world;

import net.minecraft.nbt.NBTTagCompound;

public abstract class WorldSavedData {
    private final String name;
    private boolean dirty;

    public WorldSavedData(String name) { this.name = name; }

    public abstract void func_76184_a(NBTTagCompound tag);
    public abstract void func_76187_b(NBTTagCompound tag);

    public void func_76185_a() { dirty = true; }

    public String getName() { return name; }
    public boolean isDirty() { return dirty; }
    public void setDirty(boolean dirty) { this.dirty = dirty; }
}
