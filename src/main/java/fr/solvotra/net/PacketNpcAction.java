/*
 * Asks the server to take the items for one offer of a quest NPC. npc is the entity id and index
 * is the offer's position, both resolved in NpcQuests.deliver.
 */
package fr.solvotra.net;

import fr.solvotra.quest.NpcQuests;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketNpcAction implements IMessage
{
    public int npc;
    public int index;

    public PacketNpcAction() { }

    public PacketNpcAction(int npc, int index)
    {
        this.npc = npc;
        this.index = index;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        npc = buf.readInt();
        // index travels as a signed byte. deliver rejects anything outside the offer list,
        // negative values included.
        index = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(npc);
        buf.writeByte(index);
    }

    public static class Handler implements IMessageHandler<PacketNpcAction, IMessage>
    {
        @Override
        public IMessage onMessage(final PacketNpcAction m, MessageContext ctx)
        {
            // Deferred through func_152344_a like the other action packets.
            final EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            p.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() { NpcQuests.deliver(p, m.npc, m.index); }
            });
            return null;
        }
    }
}
