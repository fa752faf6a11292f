// Stand-in for Minecraft's TextureUtil: mipmaps by keeping every 2^level-th pixel; an upload keeps its texels, by where they go.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

public class TextureUtil {
    /** The texels last uploaded at "x,y" of the bound texture: one array per mipmap level, as on the graphics card. */
    public static final Map<String, int[][]> uploaded = new HashMap<String, int[][]>();

    public static void func_147955_a(int[][] data, int width, int height, int x, int y, boolean blur, boolean clamp) {
        int[][] copy = new int[data.length][];
        for (int lv = 0; lv < data.length; lv++) copy[lv] = data[lv].clone();
        uploaded.put(x + "," + y, copy);
    }

    public static int[][] func_147949_a(int levels, int width, int[][] data) {
        int height = data[0].length / width;
        int[][] out = new int[levels + 1][];
        out[0] = data[0];
        for (int lv = 1; lv <= levels; lv++) {
            int w = Math.max(1, width >> lv), h = Math.max(1, height >> lv);
            out[lv] = new int[w * h];
            for (int i = 0; i < w * h; i++) out[lv][i] = data[0][((i / w) << lv) * width + ((i % w) << lv)];
        }
        return out;
    }
}
