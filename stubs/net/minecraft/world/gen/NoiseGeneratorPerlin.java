// Stand-in for Minecraft's NoiseGeneratorPerlin: no terrain noise here, every sample is 0.
package net.minecraft.world.gen;

import java.util.Random;

public class NoiseGeneratorPerlin {
    public NoiseGeneratorPerlin(Random random, int octaves) {}

    public double func_151601_a(double x, double z) { return 0.0; }
}
