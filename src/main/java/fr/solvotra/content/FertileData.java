/*
 * Keeps a per-world set of marked block positions. get loads the record from per-world storage or
 * registers a new empty one. add and remove mark it dirty only when the set actually changed.
 * Saving unpacks each long into x, y, z, and loading packs them again.
 */
package fr.solvotra.content;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.WorldSavedData;

/**
 * Per-world set of fertile block positions, each packed into a long and saved
 * as a flat int array of x, y, z triples.
 */
public class FertileData extends WorldSavedData {

    public static final String KEY = "solvotra_fertile";

    private final Set<Long> positions = new HashSet<Long>();

    public FertileData(String name) { super(name); }

    public static FertileData get(World world) {
        FertileData data = (FertileData) world.getPerWorldStorage().func_75742_a(FertileData.class, KEY);
        if (data == null) {
            data = new FertileData(KEY);
            world.getPerWorldStorage().func_75745_a(KEY, data);
        }
        return data;
    }

    // 26 bits x, 26 bits z, 12 bits y
    public static long pack(int x, int y, int z) {
        // Example: x=1, y=64, z=-1 gives (1<<38) | (0x3FFFFFF<<12) | 64; x and z keep 26 bits and
        // y keeps 12 bits.
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    /**
     * The arithmetic shift sign-extends the top 26 bits, so negative x comes back.
     */
    public static int unpackX(long key) { return (int) (key >> 38); }
    /**
     * Moving z to the top, then shifting right 38 sign-extends it, so z=-1 comes back as -1.
     */
    public static int unpackZ(long key) { return (int) ((key << 26) >> 38); }
    /**
     * y is not sign-extended and always reads as 0 to 4095.
     */
    public static int unpackY(long key) { return (int) (key & 0xFFF); }

    public boolean contains(int x, int y, int z) { return positions.contains(pack(x, y, z)); }

    public void add(int x, int y, int z) {
        if (positions.add(pack(x, y, z))) func_76185_a();
    }

    public void remove(int x, int y, int z) {
        if (positions.remove(pack(x, y, z))) func_76185_a();
    }

    public boolean isEmpty() { return positions.isEmpty(); }

    /**
     * A new array is returned, so callers can iterate while the set changes.
     */
    public Long[] snapshot() { return positions.toArray(new Long[positions.size()]); }

    @Override
    public void func_76184_a(NBTTagCompound tag) {
        positions.clear();
        int[] raw = tag.func_74759_k("p");
        // Only whole triples are read, and one or two trailing ints are ignored; a missing tag
        // gives an empty array and an empty set.
        for (int i = 0; i + 2 < raw.length; i += 3)
            positions.add(pack(raw[i], raw[i + 1], raw[i + 2]));
    }

    @Override
    public void func_76187_b(NBTTagCompound tag) {
        int[] raw = new int[positions.size() * 3];
        int i = 0;
        for (long key : positions) {
            raw[i++] = unpackX(key);
            raw[i++] = unpackY(key);
            raw[i++] = unpackZ(key);
        }
        tag.func_74783_a("p", raw);
    }
}
