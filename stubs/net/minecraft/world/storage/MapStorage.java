// Stand-in for Minecraft's MapStorage: a world's saved data by name, read from and written to <folder>/<name>.dat as NBT.
package net.minecraft.world.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldSavedData;

public class MapStorage {
    private final File folder;
    private final Map<String, WorldSavedData> loaded = new HashMap<String, WorldSavedData>();

    public MapStorage(File folder) { this.folder = folder; }

    /** The data already loaded under this name, else read from its file, else null. */
    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> type, String name) {
        WorldSavedData data = loaded.get(name);
        if (data != null || folder == null) return data;
        File f = new File(folder, name + ".dat");
        if (!f.exists()) return null;
        try {
            data = type.getConstructor(String.class).newInstance(name);
            InputStream in = new FileInputStream(f);
            try {
                data.func_76184_a(CompressedStreamTools.func_74796_a(in).func_74775_l("data"));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // This stub throws on a failed load, unlike Minecraft, which prints the error and
            // carries on.
            throw new RuntimeException("Cannot load saved data " + f, e);
        }
        loaded.put(name, data);
        return data;
    }

    public void func_75745_a(String name, WorldSavedData data) { loaded.put(name, data); }

    /** Writes every dirty saved data to its file. */
    public void saveAllData() {
        if (folder == null) return;
        for (WorldSavedData data : loaded.values()) {
            if (!data.isDirty()) continue;
            NBTTagCompound inner = new NBTTagCompound();
            data.func_76187_b(inner);
            NBTTagCompound root = new NBTTagCompound();
            root.func_74782_a("data", inner);
            try {
                folder.mkdirs();
                OutputStream out = new FileOutputStream(new File(folder, data.getName() + ".dat"));
                try {
                    CompressedStreamTools.func_74799_a(root, out);
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                // A failed write throws here too, where Minecraft prints the error instead.
                throw new RuntimeException("Cannot save saved data " + data.getName(), e);
            }
            data.setDirty(false);
        }
    }
}
