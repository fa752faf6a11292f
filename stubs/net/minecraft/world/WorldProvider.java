// Stand-in for Minecraft's WorldProvider: describes a dimension (id, chunk generator, names, respawn rules).
package net.minecraft.world;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.biome.WorldChunkManager;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.ChunkProviderGenerate;

public abstract class WorldProvider {
    protected World field_76579_a;
    protected WorldChunkManager field_76578_c;
    protected final float[] field_76573_f = new float[16];
    private int dimensionId;

    /** Called by World's constructor: binds the provider, then builds its chunk manager and brightness table. */
    final void attach(World world, int dimension) {
        this.field_76579_a = world;
        this.dimensionId = dimension;
        func_76572_b();
        func_76556_a();
    }

    protected void func_76572_b() { field_76578_c = new WorldChunkManager(field_76579_a.func_72905_C(), WorldType.field_77137_b, ""); }

    protected void func_76556_a() {
        // This stub fills the brightness table as a straight ramp from 0 to 1, unlike Minecraft,
        // whose table follows a curve that stays darker at low light levels.
        for (int i = 0; i <= 15; i++) field_76573_f[i] = i / 15.0F;
    }

    public IChunkProvider func_76555_c() {
        return new ChunkProviderGenerate(field_76579_a, field_76579_a.func_72905_C(), true, "");
    }

    public int func_177502_q() { return dimensionId; }
    public int func_76557_i() { return 64; }
    public abstract String func_80007_l();
    public abstract String func_177498_l();
    public boolean func_76567_e() { return true; }
    public int getRespawnDimension(EntityPlayerMP player) { return func_76567_e() ? dimensionId : 0; }
}
