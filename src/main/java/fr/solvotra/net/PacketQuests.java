/*
 * Ships a whole NBT compound built by NpcQuests.send to the client: an npc compound with title,
 * offers, entity id and seconds left, plus an open flag. Handler gives it unchanged to
 * Solvotra.proxy.handleQuests.
 */
package fr.solvotra.net;

import fr.solvotra.Solvotra;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketQuests implements IMessage
{
    public NBTTagCompound tag;

    public PacketQuests() { }

    public PacketQuests(NBTTagCompound tag) { this.tag = tag; }

    @Override
    public void fromBytes(ByteBuf buf) { tag = ByteBufUtils.readTag(buf); }

    @Override
    public void toBytes(ByteBuf buf) { ByteBufUtils.writeTag(buf, tag); }

    public static class Handler implements IMessageHandler<PacketQuests, IMessage>
    {
        @Override
        public IMessage onMessage(PacketQuests m, MessageContext ctx)
        {
            // Calls the proxy straight from onMessage, without the func_152344_a deferral the
            // server-bound packets use.
            Solvotra.proxy.handleQuests(m.tag);
            return null;
        }
    }
}
