// Stand-in for Minecraft's Material: a block's material with its solid and liquid flags.
package net.minecraft.block.material;

public class Material {
    public static final Material field_151576_e = new Material(true, false);
    public static final Material field_151573_f = new Material(true, false);
    public static final Material field_151575_d = new Material(true, false);
    public static final Material field_151580_n = new Material(true, false);
    public static final Material field_151592_s = new Material(true, false);
    public static final Material field_151588_w = new Material(true, false);
    public static final Material field_151587_i = new Material(false, true);
    public static final Material field_151581_o = new Material(false, false);
    public static final Material field_151570_A = new Material(true, false);
    public static final Material field_151584_j = new Material(true, false);

    private final boolean solid, liquid;

    /** Other stand-ins (e.g. the vanilla blocks) make air, water, lava with this. */
    public Material(boolean solid, boolean liquid) { this.solid = solid; this.liquid = liquid; }

    public boolean func_76220_a() { return solid; }
    public boolean func_76224_d() { return liquid; }
    public boolean func_76230_c() { return solid; }
}
