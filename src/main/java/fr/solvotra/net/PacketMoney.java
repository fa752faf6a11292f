/*
 * Delivers an amount in cents plus a text message to the client, where Handler passes both to
 * Solvotra.proxy.handleMoney.
 */
package fr.solvotra.net;

import fr.solvotra.Solvotra;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketMoney implements IMessage
{
    public long cents;
    public String message;

    public PacketMoney() { }

    public PacketMoney(long cents, String message)
    {
        this.cents = cents;
        this.message = message;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // The long comes first and the length-prefixed string after it, mirroring toBytes.
        // Reordering only one side would break decoding.
        cents = buf.readLong();
        message = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeLong(cents);
        ByteBufUtils.writeUTF8String(buf, message);
    }

    public static class Handler implements IMessageHandler<PacketMoney, IMessage>
    {
        @Override
        public IMessage onMessage(PacketMoney m, MessageContext ctx)
        {
            Solvotra.proxy.handleMoney(m.cents, m.message);
            return null;
        }
    }
}
