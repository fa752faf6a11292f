/*
 * Server side of the proxy: the client-only calls from packets and items do nothing here.
 */
package fr.solvotra;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class CommonProxy {

    public void preInit() {}

    public void init() {}

    public Object clientGui(int id, EntityPlayer p, World w, int x, int y, int z) { return null; }

    public void handleJobUpdate(int job, int level, long xp, long need, long gained) {}

    public void handleMoney(long cents, String message) {}

    public void handleQuests(NBTTagCompound tag) {}

    public void handleShopOpen(NBTTagCompound tag) {}

    public void handleMarket(NBTTagCompound tag) {}

    public void openGuide() {}
}
