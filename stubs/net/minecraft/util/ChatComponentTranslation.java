// Stand-in for Minecraft's ChatComponentTranslation: a key translated through StatCollector, then formatted with its arguments.
package net.minecraft.util;

import java.util.IllegalFormatException;

public class ChatComponentTranslation implements IChatComponent {
    private final String key;
    private final Object[] args;

    public ChatComponentTranslation(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String func_150260_c() {
        String s = StatCollector.func_74838_a(key);
        try {
            return args.length == 0 ? s : String.format(s, args);
        } catch (IllegalFormatException e) {
            return s;
        }
    }
}
