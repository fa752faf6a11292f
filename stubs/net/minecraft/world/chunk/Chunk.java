// Stand-in for Minecraft's Chunk: a 16x16 column view onto its world's blocks (sections read and write the world).
package net.minecraft.world.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;

public class Chunk {
    private final World world;
    private final int x, z;
    private final byte[] biomes = new byte[256];
    private final ExtendedBlockStorage[] sections = new ExtendedBlockStorage[16];

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
        for (int i = 0; i < 16; i++) sections[i] = new ExtendedBlockStorage(world, x << 4, i << 4, z << 4);
    }

    /** A chunk made from a primer: the world then holds the primer's states (air where unset) in this column. */
    public Chunk(World world, ChunkPrimer primer, int x, int z) {
        this(world, x, z);
        for (int i = 0; i < 16; i++) for (int k = 0; k < 16; k++) for (int y = 0; y < 256; y++) {
            IBlockState s = primer.func_177856_a(i, y, k);
            BlockPos p = new BlockPos((x << 4) + i, y, (z << 4) + k);
            if (world.func_180495_p(p) != s) world.func_180501_a(p, s, 2);
        }
    }

    public ExtendedBlockStorage[] func_76587_i() { return sections; }

    public Map<BlockPos, TileEntity> func_177434_r() {
        Map<BlockPos, TileEntity> map = new HashMap<BlockPos, TileEntity>();
        for (TileEntity te : world.field_147482_g) {
            BlockPos p = te.func_174877_v();
            if (p.func_177958_n() >> 4 == x && p.func_177952_p() >> 4 == z) map.put(p, te);
        }
        return map;
    }

    public byte[] func_76605_m() { return biomes; }
    public void func_76603_b() {}
    public void func_76630_e() {}
}
