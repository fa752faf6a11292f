// Stand-in for Minecraft's World: block states and tile entities in maps over a flat ground, entities in lists.
// Flat ground where nothing was set or generated: bedrock at y=0, stone y 1..59, dirt y 60..62, grass y 63, air elsewhere.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.border.WorldBorder;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.storage.MapStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.fml.common.IWorldGenerator;
import net.minecraftforge.fml.common.registry.GameRegistry;

public abstract class World implements IBlockAccess {
    public final boolean field_72995_K;
    public final WorldProvider field_73011_w;
    public final Random field_73012_v = new Random();
    public final List<Entity> field_72996_f;
    public final List<EntityPlayer> field_73010_i;
    public final List<TileEntity> field_147482_g;

    private final Map<BlockPos, IBlockState> blocks;
    private final Map<BlockPos, TileEntity> tiles;
    private final Map<Long, Chunk> chunks;
    private final List<Object[]> scheduled = new ArrayList<Object[]>();
    private final GameRules gameRules = new GameRules();
    private final WorldBorder border = new WorldBorder();
    private BlockPos spawn = new BlockPos(0, 64, 0);
    private IChunkProvider chunkProvider;
    protected MapStorage perWorldStorage = new MapStorage(null);
    private final long seed;
    protected long totalTime;

    /** The provider is attached to this world and its dimension set to {@code dimension}. */
    public World(WorldProvider provider, int dimension, long seed, boolean remote) {
        this.field_72995_K = remote;
        this.seed = seed;
        this.field_73011_w = provider;
        field_72996_f = new ArrayList<Entity>();
        field_73010_i = new ArrayList<EntityPlayer>();
        field_147482_g = new ArrayList<TileEntity>();
        blocks = new HashMap<BlockPos, IBlockState>();
        tiles = new HashMap<BlockPos, TileEntity>();
        chunks = new HashMap<Long, Chunk>();
        provider.attach(this, dimension);
    }

    /** The client's world: a view of the server's world, with the same provider, blocks, tile entities and entities. */
    protected World(World shown) {
        field_72995_K = true;
        seed = shown.seed;
        field_73011_w = shown.field_73011_w;
        field_72996_f = shown.field_72996_f;
        field_73010_i = shown.field_73010_i;
        field_147482_g = shown.field_147482_g;
        blocks = shown.blocks;
        tiles = shown.tiles;
        chunks = shown.chunks;
        spawn = shown.spawn;
    }

    // -- blocks --------------------------------------------------------------

    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState s = blocks.get(pos);
        return s != null ? s : flat(pos.func_177956_o()).func_176223_P();
    }

    private static Block flat(int y) {
        if (y == 0) return Blocks.field_150357_h;
        if (y >= 1 && y <= 59) return Blocks.field_150348_b;
        if (y >= 60 && y <= 62) return Blocks.field_150346_d;
        if (y == 63) return Blocks.field_150349_c;
        return Blocks.field_150350_a;
    }

    /** Sets a state; a changed block gets its breakBlock / onBlockAdded and a new tile entity if it has one. */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        // Flags are ignored here, so there are no neighbour updates or client notification, and
        // true comes back even for an unchanged state. Minecraft honours the flags, returns false
        // for an unchanged state and also rejects x or z beyond its world limit.
        if (pos.func_177956_o() < 0 || pos.func_177956_o() > 255) return false;
        IBlockState old = func_180495_p(pos);
        Block oldBlock = old.func_177230_c(), block = state.func_177230_c();
        if (oldBlock != block) oldBlock.func_180663_b(this, pos, old);
        blocks.put(pos, state);
        if (oldBlock != block) {
            func_175713_t(pos);
            if (block instanceof BlockContainer) {
                TileEntity te = ((BlockContainer) block).func_149915_a(this, block.func_176201_c(state));
                if (te != null) func_175690_a(pos, te);
            }
            block.func_176213_c(this, pos, state);
        }
        return true;
    }

    public boolean func_175698_g(BlockPos pos) { return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3); }
    public boolean func_175623_d(BlockPos pos) { return func_180495_p(pos).func_177230_c() == Blocks.field_150350_a; }
    /**
     * Every position counts as loaded, where Minecraft asks whether its chunk is loaded.
     */
    public boolean func_175667_e(BlockPos pos) { return true; }
    public void func_175689_h(BlockPos pos) {}
    public void func_175718_b(int type, BlockPos pos, int data) {}
    /**
     * Combined light is always 0 here, not Minecraft's packed sky and block light.
     */
    public int func_175626_b(BlockPos pos, int light) { return 0; }

    /** First air position above the highest non-air block of the column. */
    public BlockPos func_175645_m(BlockPos pos) {
        for (int y = 255; y >= 0; y--) {
            BlockPos p = new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
            if (!func_175623_d(p)) return p.func_177984_a();
        }
        return new BlockPos(pos.func_177958_n(), 0, pos.func_177952_p());
    }

    /** Position above the highest block that is solid or liquid. */
    public BlockPos func_175672_r(BlockPos pos) {
        for (int y = 255; y >= 0; y--) {
            BlockPos p = new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
            if (func_180495_p(p).func_177230_c().func_149688_o().func_76230_c()
                    || func_180495_p(p).func_177230_c().func_149688_o().func_76224_d()) return p.func_177984_a();
        }
        return new BlockPos(pos.func_177958_n(), -1, pos.func_177952_p());
    }

    public void func_175684_a(BlockPos pos, Block block, int delay) {
        scheduled.add(new Object[] { pos, block, totalTime + delay });
    }

    // -- tile entities -------------------------------------------------------

    public TileEntity func_175625_s(BlockPos pos) { return tiles.get(pos); }

    public void func_175690_a(BlockPos pos, TileEntity te) {
        func_175713_t(pos);
        te.field_145850_b = this;
        te.field_174879_c = pos;
        tiles.put(pos, te);
        field_147482_g.add(te);
    }

    public void func_175713_t(BlockPos pos) {
        // The removed tile entity is not invalidated, as Minecraft's removeTileEntity does.
        TileEntity te = tiles.remove(pos);
        if (te != null) field_147482_g.remove(te);
    }

    // -- entities ------------------------------------------------------------

    /** Adds the entity unless an EntityJoinWorldEvent cancels it. */
    public boolean func_72838_d(Entity e) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(e, this))) return false;
        e.field_70170_p = this;
        if (!field_72996_f.contains(e)) field_72996_f.add(e);
        if (e instanceof EntityPlayer && !field_73010_i.contains(e)) field_73010_i.add((EntityPlayer) e);
        return true;
    }

    /** Takes the entity out of this world's lists (it is not killed). */
    public void removeEntity(Entity e) {
        // Minecraft's removeEntity instead calls setDead and drops non-players from the list only
        // on a later tick.
        field_72996_f.remove(e);
        field_73010_i.remove(e);
    }

    public Entity func_73045_a(int id) {
        for (Entity e : field_72996_f) if (e.func_145782_y() == id) return e;
        return null;
    }

    public <T extends Entity> List<T> func_72872_a(Class<? extends T> type, AxisAlignedBB box) {
        List<T> out = new ArrayList<T>();
        for (Entity e : field_72996_f) {
            if (type.isInstance(e) && !e.field_70128_L && intersects(e.func_174813_aQ(), box)) out.add(type.cast(e));
        }
        return out;
    }

    private static boolean intersects(AxisAlignedBB a, AxisAlignedBB b) {
        return a != null && a.field_72336_d > b.field_72340_a && a.field_72340_a < b.field_72336_d
                && a.field_72337_e > b.field_72338_b && a.field_72338_b < b.field_72337_e
                && a.field_72334_f > b.field_72339_c && a.field_72339_c < b.field_72334_f;
    }

    public EntityPlayer func_72977_a(double x, double y, double z, double dist) {
        EntityPlayer best = null;
        double bestSq = dist < 0 ? Double.MAX_VALUE : dist * dist;
        for (EntityPlayer p : field_73010_i) {
            double dx = p.field_70165_t - x, dy = p.field_70163_u - y, dz = p.field_70161_v - z;
            double d = dx * dx + dy * dy + dz * dz;
            if (d < bestSq) { bestSq = d; best = p; }
        }
        return best;
    }

    public EntityPlayer func_72890_a(Entity e, double dist) {
        return func_72977_a(e.field_70165_t, e.field_70163_u, e.field_70161_v, dist);
    }

    /** Unit boxes of the movement-blocking blocks inside the box. */
    public List<AxisAlignedBB> func_72945_a(Entity e, AxisAlignedBB box) {
        // Each solid-material block gives a whole unit cube, and entities add nothing. Minecraft
        // asks each block for its own boxes, such as a half slab's, and adds nearby entities'
        // collision boxes.
        List<AxisAlignedBB> out = new ArrayList<AxisAlignedBB>();
        for (BlockPos p : inside(box)) {
            if (func_180495_p(p).func_177230_c().func_149688_o().func_76230_c()) {
                out.add(new AxisAlignedBB(p, p.func_177982_a(1, 1, 1)));
            }
        }
        return out;
    }

    public boolean func_72953_d(AxisAlignedBB box) {
        for (BlockPos p : inside(box)) if (func_180495_p(p).func_177230_c().func_149688_o().func_76224_d()) return true;
        return false;
    }

    private static List<BlockPos> inside(AxisAlignedBB b) {
        List<BlockPos> out = new ArrayList<BlockPos>();
        for (int x = MathHelper.func_76128_c(b.field_72340_a); x < Math.ceil(b.field_72336_d); x++)
            for (int y = MathHelper.func_76128_c(b.field_72338_b); y < Math.ceil(b.field_72337_e); y++)
                for (int z = MathHelper.func_76128_c(b.field_72339_c); z < Math.ceil(b.field_72334_f); z++)
                    out.add(new BlockPos(x, y, z));
        return out;
    }

    /** Steps along the segment and returns the first non-air block entered, with the face crossed. */
    public MovingObjectPosition func_147447_a(Vec3 from, Vec3 to, boolean liquids, boolean ignoreNoBox, boolean lastUncollidable) {
        // Sampling every 0.01 blocks treats any non-air block as a full cube, skips the starting
        // block and ignores the last two flags. Minecraft walks block by block, checks the
        // starting block and tests each block's bounds for an exact hit point on the face.
        double len = from.func_72438_d(to);
        int steps = (int) Math.ceil(len / 0.01);
        BlockPos last = new BlockPos(from.field_72450_a, from.field_72448_b, from.field_72449_c);
        for (int i = 1; i <= steps; i++) {
            double t = (double) i / steps;
            Vec3 v = new Vec3(from.field_72450_a + (to.field_72450_a - from.field_72450_a) * t,
                    from.field_72448_b + (to.field_72448_b - from.field_72448_b) * t,
                    from.field_72449_c + (to.field_72449_c - from.field_72449_c) * t);
            BlockPos p = new BlockPos(v.field_72450_a, v.field_72448_b, v.field_72449_c);
            if (p.equals(last)) continue;
            EnumFacing side = EnumFacing.UP;
            for (EnumFacing f : EnumFacing.values()) if (p.func_177972_a(f).equals(last)) side = f;
            last = p;
            Block b = func_180495_p(p).func_177230_c();
            if (b != Blocks.field_150350_a && (liquids || !b.func_149688_o().func_76224_d())) {
                return new MovingObjectPosition(v, side, p);
            }
        }
        return null;
    }

    public void func_72956_a(Entity e, String sound, float volume, float pitch) {}
    public void func_72908_a(double x, double y, double z, String sound, float volume, float pitch) {}

    // -- world data ----------------------------------------------------------

    public long func_72905_C() { return seed; }
    public long func_82737_E() { return totalTime; }
    public BlockPos func_175694_M() { return spawn; }
    public GameRules func_82736_K() { return gameRules; }
    public WorldBorder func_175723_af() { return border; }
    /**
     * Every position gives the same biome here.
     */
    public BiomeGenBase func_180494_b(BlockPos pos) { return BiomeGenBase.field_76772_c; }
    public MapStorage getPerWorldStorage() { return perWorldStorage; }

    public IChunkProvider func_72863_F() {
        if (chunkProvider == null) chunkProvider = field_73011_w.func_76555_c();
        return chunkProvider;
    }

    /**
     * The chunk view at these chunk coordinates. The first request generates it: the chunk provider makes it (its
     * blocks go into this world), populates it, the registered world generators run on it, then ChunkEvent.Load.
     */
    public Chunk func_72964_e(int cx, int cz) {
        long key = ((long) cx << 32) ^ (cz & 0xFFFFFFFFL);
        Chunk c = chunks.get(key);
        if (c == null) {
            IChunkProvider gen = func_72863_F();
            c = gen.func_73154_d(cx, cz);
            chunks.put(key, c);
            // A chunk is populated as soon as it is made, with no wait for its neighbours as in
            // Minecraft, and the generators get this seed rather than Forge's own per-chunk seed.
            gen.func_73153_a(gen, cx, cz);
            for (IWorldGenerator g : GameRegistry.worldGenerators.keySet()) {
                g.generate(new Random(seed + 31L * cx + 1000003L * cz), cx, cz, this, gen, gen);
            }
            MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(this, c));
        }
        return c;
    }

    public Chunk func_175726_f(BlockPos pos) { return func_72964_e(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4); }

    // -- tick ----------------------------------------------------------------

    /** One world tick: time, due scheduled block updates, ticking tile entities, living entities, dead removal. */
    public void tick() {
        totalTime++;
        List<Object[]> due = new ArrayList<Object[]>();
        for (Iterator<Object[]> it = scheduled.iterator(); it.hasNext();) {
            Object[] s = it.next();
            if ((Long) s[2] <= totalTime) { due.add(s); it.remove(); }
        }
        for (Object[] s : due) {
            BlockPos pos = (BlockPos) s[0];
            IBlockState state = func_180495_p(pos);
            if (state.func_177230_c() == s[1]) state.func_177230_c().func_180650_b(this, pos, state, field_73012_v);
        }
        for (TileEntity te : new ArrayList<TileEntity>(field_147482_g)) {
            if (te instanceof ITickable && tiles.get(te.field_174879_c) == te) ((ITickable) te).func_73660_a();
        }
        for (Entity e : new ArrayList<Entity>(field_72996_f)) {
            if (!e.field_70128_L) e.func_70071_h_();
        }
        for (Entity e : new ArrayList<Entity>(field_72996_f)) if (e.field_70128_L) removeEntity(e);
    }
}
