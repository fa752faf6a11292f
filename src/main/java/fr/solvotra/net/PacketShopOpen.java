/*
 * Carries the shop catalogue built by ShopConfig.toNBT to the client, where the proxy opens GuiShop on it.
 */
package fr.solvotra.net;

import fr.solvotra.Solvotra;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketShopOpen implements IMessage
{
    /**
     * Empty on arrival until fromBytes reads it; the sending side sets it through the other
     * constructor.
     */
    public NBTTagCompound tag;

    /**
     * Needed by the channel to build the message before decoding it.
     */
    public PacketShopOpen() { }

    public PacketShopOpen(NBTTagCompound tag) { this.tag = tag; }

    @Override
    public void fromBytes(ByteBuf buf) { tag = ByteBufUtils.readTag(buf); }

    @Override
    public void toBytes(ByteBuf buf) { ByteBufUtils.writeTag(buf, tag); }

    public static class Handler implements IMessageHandler<PacketShopOpen, IMessage>
    {
        @Override
        public IMessage onMessage(PacketShopOpen m, MessageContext ctx)
        {
            // The client proxy queues the opening of GuiShop on the client thread; CommonProxy
            // ignores it, and no answer message is returned.
            Solvotra.proxy.handleShopOpen(m.tag);
            return null;
        }
    }
}
