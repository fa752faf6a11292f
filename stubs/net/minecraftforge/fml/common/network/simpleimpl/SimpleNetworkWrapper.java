// Stand-in for Forge's SimpleNetworkWrapper: in-process channel; toBytes into a netty ByteBuf, queued on the connection, fromBytes and the handler on the other side's tick; replies sent back.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.NetworkManager;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final Map<Integer, Class<? extends IMessage>> types = new HashMap<Integer, Class<? extends IMessage>>();
    private final Map<Class<?>, Integer> discriminators = new HashMap<Class<?>, Integer>();
    public final Map<Class<?>, IMessageHandler<IMessage, IMessage>> clientHandlers =
            new HashMap<Class<?>, IMessageHandler<IMessage, IMessage>>();
    public final Map<Class<?>, IMessageHandler<IMessage, IMessage>> serverHandlers =
            new HashMap<Class<?>, IMessageHandler<IMessage, IMessage>>();

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        try {
            (side == Side.CLIENT ? clientHandlers : serverHandlers)
                    .put(type, (IMessageHandler<IMessage, IMessage>) handler.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        types.put(discriminator, type);
        discriminators.put(type, discriminator);
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        NetHandlerPlayServer h = player.field_71135_a;
        if (h == null || h.field_147371_a == null || !h.field_147371_a.hasClient) return;
        final ByteBuf buf = encode(message);
        // Queues delivery for the receiving side's tick, here and in sendToServer, unlike Forge,
        // which runs handlers on Netty's network thread, so handlers here run on the game thread.
        h.field_147371_a.toClient.add(new Runnable() {
            @Override
            public void run() { receive(buf, Side.CLIENT, null); }
        });
    }

    public void sendToServer(IMessage message) {
        final NetworkManager nm = Minecraft.func_71410_x().networkManager;
        if (nm == null) return;
        final ByteBuf buf = encode(message);
        nm.toServer.add(new Runnable() {
            @Override
            public void run() {
                NetHandlerPlayServer h = serverHandler(nm);
                if (h != null) receive(buf, Side.SERVER, h);
            }
        });
    }

    private ByteBuf encode(IMessage message) {
        Integer d = discriminators.get(message.getClass());
        if (d == null) throw new IllegalArgumentException("unregistered message " + message.getClass().getName());
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(d);
        message.toBytes(buf);
        return buf;
    }

    private void receive(ByteBuf buf, Side side, NetHandlerPlayServer from) {
        Class<? extends IMessage> type = types.get((int) buf.readByte());
        IMessageHandler<IMessage, IMessage> handler = (side == Side.CLIENT ? clientHandlers : serverHandlers).get(type);
        if (handler == null) return;
        IMessage message;
        try {
            message = type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        message.fromBytes(buf);
        IMessage reply = handler.onMessage(message, new MessageContext(side, from));
        if (reply == null) return;
        if (side == Side.CLIENT) sendToServer(reply);
        else sendTo(reply, from.field_147369_b);
    }

    /** The server's net handler of the player connected through nm, or null if that player is gone. */
    private static NetHandlerPlayServer serverHandler(NetworkManager nm) {
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null) return null;
        for (Object o : server.func_71203_ab().field_72404_b) {
            NetHandlerPlayServer h = ((EntityPlayerMP) o).field_71135_a;
            if (h != null && h.field_147371_a == nm) return h;
        }
        return null;
    }
}
