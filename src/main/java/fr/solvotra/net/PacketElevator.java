/*
 * Carries one up/down flag from client to server as a single byte; the empty constructor lets the
 * framework create the message before fromBytes fills it.
 */
package fr.solvotra.net;

import fr.solvotra.content.BlockElevator;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketElevator implements IMessage
{
    public boolean up;

    public PacketElevator() { }
    public PacketElevator(boolean up) { this.up = up; }

    @Override
    public void fromBytes(ByteBuf buf) { up = buf.readBoolean(); }
    @Override
    public void toBytes(ByteBuf buf) { buf.writeBoolean(up); }

    public static class Handler implements IMessageHandler<PacketElevator, IMessage>
    {
        @Override
        public IMessage onMessage(final PacketElevator m, MessageContext ctx)
        {
            final EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            // The move is wrapped in a Runnable and handed to func_152344_a instead of running
            // inline. The handler returns null, so no reply goes back.
            p.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() { BlockElevator.move(p, m.up); }
            });
            return null;
        }
    }
}
