// Stand-in for Minecraft's StatCollector: there are no language files, so no key translates and a key reads as itself.
package net.minecraft.util;

public class StatCollector {
    public static String func_74838_a(String key) { return key; }

    public static boolean func_94522_b(String key) { return false; }
}
