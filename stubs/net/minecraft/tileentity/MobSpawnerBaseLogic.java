// Stand-in for Minecraft's MobSpawnerBaseLogic: holds the spawner's mob name and writes it as "EntityId".
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;

public class MobSpawnerBaseLogic {
    private String entityId = "Pig";

    public void func_98272_a(String name) { entityId = name; }

    public void func_98280_b(NBTTagCompound nbt) { nbt.func_74778_a("EntityId", entityId); }

    void read(NBTTagCompound nbt) { if (nbt.func_74764_b("EntityId")) entityId = nbt.func_74779_i("EntityId"); }
}
