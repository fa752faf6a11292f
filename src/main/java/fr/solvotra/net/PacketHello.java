/*
 * Sends a string field sha from client to server, encoded as UTF-8 by ByteBufUtils, and on arrival
 * passes it with the sending player to VersionCheck.hello.
 */
package fr.solvotra.net;

import fr.solvotra.server.VersionCheck;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketHello implements IMessage
{
    public String sha = "";

    public PacketHello() { }
    public PacketHello(String sha) { this.sha = sha; }

    @Override
    public void fromBytes(ByteBuf buf) { sha = ByteBufUtils.readUTF8String(buf); }
    @Override
    public void toBytes(ByteBuf buf) { ByteBufUtils.writeUTF8String(buf, sha); }

    public static class Handler implements IMessageHandler<PacketHello, IMessage>
    {
        @Override
        public IMessage onMessage(final PacketHello m, MessageContext ctx)
        {
            // The player comes from getServerHandler, so this handler only fits server-bound
            // messages. The check itself is deferred through func_152344_a, the same pattern the
            // other action packets use.
            final EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            p.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() { VersionCheck.hello(p, m.sha); }
            });
            return null;
        }
    }
}
