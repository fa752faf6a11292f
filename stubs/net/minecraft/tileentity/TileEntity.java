// Stand-in for Minecraft's TileEntity: world and position, NBT save/load with an id, classes registered by id.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class TileEntity {
    private static final Map<String, Class<? extends TileEntity>> BY_ID = new HashMap<String, Class<? extends TileEntity>>();
    private static final Map<Class<? extends TileEntity>, String> IDS = new HashMap<Class<? extends TileEntity>, String>();

    /** Set by the world when the tile is placed. */
    public World field_145850_b;
    public BlockPos field_174879_c = BlockPos.field_177992_a;

    /** Registers a tile entity class under an id (used by GameRegistry.registerTileEntity). */
    public static void addMapping(Class<? extends TileEntity> c, String id) {
        // A repeated id overwrites here; Minecraft throws IllegalArgumentException.
        BY_ID.put(id, c);
        IDS.put(c, id);
    }

    public BlockPos func_174877_v() { return field_174879_c; }
    public World func_145831_w() { return field_145850_b; }
    /**
     * Empty here; Minecraft's markDirty flags the chunk as changed and updates comparators.
     */
    public void func_70296_d() {}

    public void func_145839_a(NBTTagCompound nbt) {
        field_174879_c = new BlockPos(nbt.func_74762_e("x"), nbt.func_74762_e("y"), nbt.func_74762_e("z"));
    }

    public void func_145841_b(NBTTagCompound nbt) {
        String id = IDS.get(getClass());
        // An unmapped class writes no id here; Minecraft throws a RuntimeException.
        if (id != null) nbt.func_74778_a("id", id);
        nbt.func_74768_a("x", field_174879_c.func_177958_n());
        nbt.func_74768_a("y", field_174879_c.func_177956_o());
        nbt.func_74768_a("z", field_174879_c.func_177952_p());
    }

    public static TileEntity func_145827_c(NBTTagCompound nbt) {
        Class<? extends TileEntity> c = BY_ID.get(nbt.func_74779_i("id"));
        if (c == null) return null;
        try {
            TileEntity te = c.newInstance();
            te.func_145839_a(nbt);
            return te;
        } catch (Exception e) {
            return null;
        }
    }

    public Packet func_145844_m() { return null; }

    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) {}
}
