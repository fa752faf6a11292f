// Stand-in for Minecraft's EntityLiving: a mob with a look target and a persistence flag; no AI.
package net.minecraft.entity;

import net.minecraft.entity.ai.EntityLookHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * Keeps a look helper and a PersistenceRequired flag; right-click goes straight to the interact
 * hook, with no leash handling.
 */
public abstract class EntityLiving extends EntityLivingBase {
    private final EntityLookHelper lookHelper = new EntityLookHelper();
    private boolean persistenceRequired;

    public EntityLiving(World w) { super(w); }

    public EntityLookHelper func_70671_ap() { return lookHelper; }
    public void func_110163_bv() { persistenceRequired = true; }
    protected boolean func_70692_ba() { return !persistenceRequired; }
    public boolean func_130002_c(EntityPlayer p) { return func_70085_c(p); }
    protected boolean func_70085_c(EntityPlayer p) { return false; }
    protected String func_70639_aQ() { return null; }
    protected String func_70621_aR() { return "game.neutral.hurt"; }

    public void func_70014_b(NBTTagCompound t) { super.func_70014_b(t); t.func_74757_a("PersistenceRequired", persistenceRequired); }
    public void func_70037_a(NBTTagCompound t) { super.func_70037_a(t); persistenceRequired = t.func_74767_n("PersistenceRequired"); }
}
