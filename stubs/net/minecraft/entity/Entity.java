// Stand-in for Minecraft's Entity: position, motion, rotation, flags and Forge entity data as plain fields; no physics.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public abstract class Entity implements net.minecraft.command.ICommandSender {
    private static int nextId;

    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70142_S, field_70137_T, field_70136_U;
    public double field_70159_w, field_70181_x, field_70179_y;
    public float field_70177_z, field_70125_A;
    public boolean field_70122_E;
    public boolean field_70128_L;
    public float field_70143_R;
    public int field_70173_aa;
    public int field_71093_bK;
    public float field_70130_N = 0.6F, field_70131_O = 1.8F;
    public float field_70138_W;
    public Entity field_70153_n, field_70154_o;
    protected DataWatcher field_70180_af = new DataWatcher();
    protected UUID entityUniqueID = UUID.randomUUID();
    private final int entityId = nextId++;
    private NBTTagCompound customEntityData;
    private String customName = "";
    private boolean alwaysRenderName, sneaking;

    public Entity(World w) {
        field_70170_p = w;
        if (w != null) field_71093_bK = w.field_73011_w.func_177502_q();
        func_70088_a();
    }

    protected void func_70088_a() {}

    /**
     * Only records the last position and counts the tick; Minecraft's update also handles fire,
     * water and portals.
     */
    public void func_70071_h_() {
        field_70142_S = field_70165_t; field_70137_T = field_70163_u; field_70136_U = field_70161_v;
        field_70173_aa++;
    }

    public int func_145782_y() { return entityId; }
    public UUID func_110124_au() { return entityUniqueID; }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        field_70142_S = field_70165_t = x; field_70137_T = field_70163_u = y; field_70136_U = field_70161_v = z;
        field_70177_z = yaw; field_70125_A = pitch;
    }
    public void func_82149_j(Entity e) { func_70012_b(e.field_70165_t, e.field_70163_u, e.field_70161_v, e.field_70177_z, e.field_70125_A); }
    protected void func_70105_a(float w, float h) { field_70130_N = w; field_70131_O = h; }

    /**
     * Built fresh from position and size; Minecraft returns a stored box that movement updates.
     */
    public AxisAlignedBB func_174813_aQ() {
        double r = field_70130_N / 2.0;
        return new AxisAlignedBB(field_70165_t - r, field_70163_u, field_70161_v - r, field_70165_t + r, field_70163_u + field_70131_O, field_70161_v + r);
    }
    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double func_174818_b(BlockPos pos) { return func_70092_e(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()); }
    public double func_70068_e(Entity e) { return func_70092_e(e.field_70165_t, e.field_70163_u, e.field_70161_v); }
    public float func_70047_e() { return field_70131_O * 0.85F; }
    public Vec3 func_70040_Z() {
        double yaw = Math.toRadians(-field_70177_z) - Math.PI, pitch = Math.toRadians(-field_70125_A);
        double h = -Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * h, Math.sin(pitch), Math.cos(yaw) * h);
    }
    public EnumFacing func_174811_aO() {
        int i = (int) Math.floor(field_70177_z * 4.0F / 360.0F + 0.5D) & 3;
        return new EnumFacing[] { EnumFacing.SOUTH, EnumFacing.WEST, EnumFacing.NORTH, EnumFacing.EAST }[i];
    }

    public void func_70106_y() { field_70128_L = true; }
    public boolean func_70093_af() { return sneaking; }
    public void func_70095_a(boolean s) { sneaking = s; }
    /**
     * Always false; Minecraft reads the invisibility flag from the data watcher.
     */
    public boolean func_82150_aj() { return false; }
    public boolean func_70115_ae() { return field_70154_o != null; }
    /**
     * Always false, unlike Minecraft, which checks the surrounding blocks.
     */
    public boolean func_70090_H() { return false; }
    public boolean func_180799_ab() { return false; }
    /**
     * Only relinks the two fields; Minecraft also refuses a riding loop and moves the entity on
     * dismount.
     */
    public void func_70078_a(Entity e) {
        if (field_70154_o != null) field_70154_o.field_70153_n = null;
        field_70154_o = e;
        if (e != null) e.field_70153_n = this;
    }
    public void func_180430_e(float distance, float damageMultiplier) {}
    public boolean func_180431_b(DamageSource s) { return false; }
    public boolean func_70097_a(DamageSource s, float amount) { return false; }
    public boolean func_70104_M() { return false; }
    public void func_70108_f(Entity e) {}
    public boolean func_130002_c(net.minecraft.entity.player.EntityPlayer p) { return false; }

    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }
    public boolean func_145818_k_() { return !customName.isEmpty(); }
    public String func_95999_t() { return customName; }
    public void func_96094_a(String name) { customName = name == null ? "" : name; }
    public void func_174805_g(boolean b) { alwaysRenderName = b; }

    /**
     * Minecraft translates entity.<id>.name when there is no custom name; this returns the raw
     * EntityList name.
     */
    public String func_70005_c_() { String n = EntityList.func_75621_b(this); return func_145818_k_() ? customName : n != null ? n : "generic"; }
    public void func_145747_a(IChatComponent c) {}
    public boolean func_70003_b(int level, String command) { return false; }

    public void func_70014_b(NBTTagCompound t) {}
    public void func_70037_a(NBTTagCompound t) {}

    public void func_70109_d(NBTTagCompound t) {
        // Separate keys here; Minecraft saves Pos, Motion and Rotation as lists, plus fire and
        // air.
        t.func_74780_a("PosX", field_70165_t); t.func_74780_a("PosY", field_70163_u); t.func_74780_a("PosZ", field_70161_v);
        t.func_74780_a("MotionX", field_70159_w); t.func_74780_a("MotionY", field_70181_x); t.func_74780_a("MotionZ", field_70179_y);
        t.func_74776_a("Yaw", field_70177_z); t.func_74776_a("Pitch", field_70125_A);
        t.func_74776_a("FallDistance", field_70143_R);
        t.func_74757_a("OnGround", field_70122_E);
        t.func_74768_a("Dimension", field_71093_bK);
        t.func_74772_a("UUIDMost", entityUniqueID.getMostSignificantBits());
        t.func_74772_a("UUIDLeast", entityUniqueID.getLeastSignificantBits());
        if (func_145818_k_()) t.func_74778_a("CustomName", customName);
        t.func_74757_a("CustomNameVisible", alwaysRenderName);
        if (customEntityData != null) t.func_74782_a("ForgeData", customEntityData);
        func_70014_b(t);
    }

    public void func_70020_e(NBTTagCompound t) {
        func_70012_b(t.func_74769_h("PosX"), t.func_74769_h("PosY"), t.func_74769_h("PosZ"), t.func_74760_g("Yaw"), t.func_74760_g("Pitch"));
        field_70159_w = t.func_74769_h("MotionX"); field_70181_x = t.func_74769_h("MotionY"); field_70179_y = t.func_74769_h("MotionZ");
        field_70143_R = t.func_74760_g("FallDistance");
        field_70122_E = t.func_74767_n("OnGround");
        field_71093_bK = t.func_74762_e("Dimension");
        if (t.func_74764_b("UUIDMost")) entityUniqueID = new UUID(t.func_74763_f("UUIDMost"), t.func_74763_f("UUIDLeast"));
        customName = t.func_74779_i("CustomName");
        alwaysRenderName = t.func_74767_n("CustomNameVisible");
        if (t.func_74764_b("ForgeData")) customEntityData = t.func_74775_l("ForgeData");
        func_70037_a(t);
    }
}
