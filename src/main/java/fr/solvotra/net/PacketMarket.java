/*
 * Carries the market offers built by Market.send to the client, where the proxy hands them to GuiMarket.receive.
 */
package fr.solvotra.net;

import fr.solvotra.Solvotra;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketMarket implements IMessage
{
    /**
     * Null on the receiving side until fromBytes fills it.
     */
    public NBTTagCompound tag;

    /**
     * SimpleNetworkWrapper builds the message with this constructor before calling fromBytes.
     */
    public PacketMarket() { }

    public PacketMarket(NBTTagCompound tag) { this.tag = tag; }

    @Override
    public void fromBytes(ByteBuf buf) { tag = ByteBufUtils.readTag(buf); }

    @Override
    public void toBytes(ByteBuf buf) { ByteBufUtils.writeTag(buf, tag); }

    public static class Handler implements IMessageHandler<PacketMarket, IMessage>
    {
        @Override
        public IMessage onMessage(PacketMarket m, MessageContext ctx)
        {
            // The tag goes to the proxy, which on the client queues it for GuiMarket; the null
            // return means no reply is sent.
            Solvotra.proxy.handleMarket(m.tag);
            return null;
        }
    }
}
