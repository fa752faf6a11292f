// Stand-in for Minecraft's S35PacketUpdateTileEntity: a tile entity's update packet; keeps its NBT data.
package net.minecraft.network.play.server;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;
import net.minecraft.util.BlockPos;

public class S35PacketUpdateTileEntity implements Packet {
    private final NBTTagCompound data;

    public S35PacketUpdateTileEntity(BlockPos pos, int kind, NBTTagCompound data) { this.data = data; }

    public NBTTagCompound func_148857_g() { return data; }
}
