// Stand-in for Minecraft's Potion: a potion kind identified by its numeric id.
package net.minecraft.potion;

public class Potion {
    public static final Potion field_76424_c = new Potion(1);  // speed
    public static final Potion field_76430_j = new Potion(8);  // jump boost
    public static final Potion field_76439_r = new Potion(16); // night vision

    public final int field_76415_H;

    protected Potion(int id) { field_76415_H = id; }
}
