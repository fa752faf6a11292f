// Stand-in for Minecraft's EntityPlayerMP: a server player with a name-derived UUID; chat goes out through its net handler; its open container's changed slots reach the client, and the client's closing closes it.
package net.minecraft.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ICrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.play.server.S02PacketChat;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.ItemInWorldManager;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer implements ICrafting {
    public final MinecraftServer field_71133_b;
    public NetHandlerPlayServer field_71135_a;
    public final ItemInWorldManager field_71134_c = new ItemInWorldManager(this);

    public EntityPlayerMP(MinecraftServer server, WorldServer world, String name) {
        super(world, name);
        field_71133_b = server;
    }

    public WorldServer func_71121_q() { return (WorldServer) field_70170_p; }

    public void func_145747_a(IChatComponent message) {
        if (field_71135_a != null) field_71135_a.func_147359_a(new S02PacketChat(message));
    }

    /** Ops (level 4) may use every command; other players only level-0 ones. */
    public boolean func_70003_b(int level, String command) {
        return level <= 0 || field_71133_b != null && field_71133_b.func_71203_ab().isOp(func_70005_c_());
    }

    public void func_71112_a(Container container, int id, int value) {}

    /** The client closed its screen: the open container is closed and the player's inventory is open again. */
    public void func_71128_l() {
        field_71070_bA.func_75134_a(this);
        field_71070_bA = field_71069_bz;
    }

    /** Each tick the open container sends its changed slots. */
    public void func_70071_h_() {
        super.func_70071_h_();
        field_71070_bA.func_75142_b();
    }

    /** A changed slot: the attached client puts it into its open container of the same window id. */
    public void func_71111_a(final Container container, final int slot, final ItemStack stack) {
        if (field_71135_a == null || !field_71135_a.field_147371_a.hasClient) return;
        field_71135_a.field_147371_a.toClient.add(new Runnable() {
            public void run() {
                EntityPlayer p = Minecraft.func_71410_x().field_71439_g;
                Container open = p == null ? null : p.field_71070_bA;
                if (open == null || open == container || open.field_75152_c != container.field_75152_c
                        || slot >= open.field_75151_b.size() || ItemStack.func_77989_b(open.func_75139_a(slot).func_75211_c(), stack)) return;
                open.func_75141_a(slot, stack == null ? null : stack.func_77946_l());
            }
        });
    }
}
