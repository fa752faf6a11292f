// Stand-in for Minecraft's I18n: no language files, so a key translates to itself.
package net.minecraft.client.resources;

public class I18n {
    public static String func_135052_a(String key, Object... args) { return key; }
}
