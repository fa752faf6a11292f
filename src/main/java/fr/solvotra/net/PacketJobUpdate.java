/*
 * Pushes one job's progress to the client: the job index, level, current xp, xp needed and xp just
 * gained. Handler passes them unchanged to Solvotra.proxy.handleJobUpdate.
 */
package fr.solvotra.net;

import fr.solvotra.Solvotra;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketJobUpdate implements IMessage
{
    public int job;
    public int level;
    public long xp;
    public long need;
    public long gained;

    public PacketJobUpdate() { }

    public PacketJobUpdate(int job, int level, long xp, long need, long gained)
    {
        this.job = job;
        this.level = level;
        this.xp = xp;
        this.need = need;
        this.gained = gained;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // Fields are read in the order toBytes writes them, 1+2+8+8+8 = 27 bytes. job goes out as
        // a signed byte and level as a signed short, so values outside -128..127 and -32768..32767
        // arrive altered; a job of 200, for example, reads back as -56.
        job = buf.readByte();
        level = buf.readShort();
        xp = buf.readLong();
        need = buf.readLong();
        gained = buf.readLong();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeByte(job);
        buf.writeShort(level);
        buf.writeLong(xp);
        buf.writeLong(need);
        buf.writeLong(gained);
    }

    public static class Handler implements IMessageHandler<PacketJobUpdate, IMessage>
    {
        @Override
        public IMessage onMessage(PacketJobUpdate m, MessageContext ctx)
        {
            Solvotra.proxy.handleJobUpdate(m.job, m.level, m.xp, m.need, m.gained);
            return null;
        }
    }
}
