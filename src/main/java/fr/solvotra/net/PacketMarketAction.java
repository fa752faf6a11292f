/*
 * Sends a market request from client to server as a mode byte, an id and a price. On arrival it
 * runs Market.handle for the sending player through func_152344_a.
 */
package fr.solvotra.net;

import fr.solvotra.economy.Market;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketMarketAction implements IMessage
{
    public int mode;
    public long id;
    public long price;

    public PacketMarketAction() { }

    public PacketMarketAction(int mode, long id, long price)
    {
        this.mode = mode;
        this.id = id;
        this.price = price;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // Reads mode, id and price in the same order toBytes writes them, 17 bytes in all. mode
        // must fit a signed byte because readByte sign-extends: 130 would arrive as -126.
        mode = buf.readByte();
        id = buf.readLong();
        price = buf.readLong();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeByte(mode);
        buf.writeLong(id);
        buf.writeLong(price);
    }

    public static class Handler implements IMessageHandler<PacketMarketAction, IMessage>
    {
        @Override
        public IMessage onMessage(final PacketMarketAction m, MessageContext ctx)
        {
            // Same deferral as the other server-bound packets, and nothing is returned to the
            // client.
            final EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            p.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() { Market.handle(p, m.mode, m.id, m.price); }
            });
            return null;
        }
    }
}
