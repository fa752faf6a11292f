// Stand-in for Forge's ByteBufUtils: strings as int length + UTF-8; compounds as int length + gzipped binary NBT (-1 = null).
package net.minecraftforge.fml.common.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

public class ByteBufUtils {
    public static void writeUTF8String(ByteBuf to, String string) {
        byte[] b = string.getBytes(StandardCharsets.UTF_8);
        // Writes the length as a fixed four-byte int with no size check, unlike Forge, which
        // writes a varint and rejects strings of 32767 bytes or more.
        to.writeInt(b.length);
        to.writeBytes(b);
    }

    public static String readUTF8String(ByteBuf from) {
        byte[] b = new byte[from.readInt()];
        from.readBytes(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    public static void writeTag(ByteBuf to, NBTTagCompound tag) {
        if (tag == null) {
            to.writeInt(-1);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            CompressedStreamTools.func_74799_a(tag, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        to.writeInt(out.size());
        to.writeBytes(out.toByteArray());
    }

    public static NBTTagCompound readTag(ByteBuf from) {
        int n = from.readInt();
        if (n < 0) return null;
        byte[] b = new byte[n];
        from.readBytes(b);
        try {
            return CompressedStreamTools.func_74796_a(new ByteArrayInputStream(b));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
