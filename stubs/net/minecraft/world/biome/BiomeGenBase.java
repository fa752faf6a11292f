// Stand-in for Minecraft's BiomeGenBase: a biome with an id and (empty) spawn lists.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EnumCreatureType;

public class BiomeGenBase {
    public static final BiomeGenBase field_76772_c = new BiomeGenBase(1);

    public final int field_76756_M;

    public BiomeGenBase(int id) { this.field_76756_M = id; }

    public List<SpawnListEntry> func_76747_a(EnumCreatureType type) { return new ArrayList<SpawnListEntry>(); }

    public static class SpawnListEntry {
    }
}
