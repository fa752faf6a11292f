/*
 * Sends a shop choice from client to server: a category, an item index and one of the four mode
 * constants. On arrival it runs Shop.handle for the sending player via func_152344_a.
 */
package fr.solvotra.net;

import fr.solvotra.economy.Shop;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Boutique : le client choisit un article et une action
 *  (achat d'1 ou d'une pile, vente d'1 ou de tout). */
public class PacketShopAction implements IMessage
{
    /**
     * These are the values placed in mode, which is sent as one signed byte.
     */
    public static final int BUY_ONE = 0, BUY_STACK = 1, SELL_ONE = 2, SELL_ALL = 3;
    public int category;
    public int index;
    public int mode;

    public PacketShopAction() { }

    public PacketShopAction(int category, int index, int mode)
    {
        this.category = category;
        this.index = index;
        this.mode = mode;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // The layout is category byte, index short, mode byte: 4 bytes in all. An index above
        // 32767 would read back negative.
        category = buf.readByte();
        index = buf.readShort();
        mode = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeByte(category);
        buf.writeShort(index);
        buf.writeByte(mode);
    }

    public static class Handler implements IMessageHandler<PacketShopAction, IMessage>
    {
        @Override
        public IMessage onMessage(final PacketShopAction m, MessageContext ctx)
        {
            final EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            p.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() { Shop.handle(p, m.category, m.index, m.mode); }
            });
            return null;
        }
    }
}
