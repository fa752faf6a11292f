// Stand-in for Forge's ModelLoader: records the model location set for each item and metadata.
package net.minecraftforge.client.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.item.Item;

public class ModelLoader {
    public static final Map<Item, Map<Integer, ModelResourceLocation>> MODELS = new HashMap<Item, Map<Integer, ModelResourceLocation>>();

    public static void setCustomModelResourceLocation(Item item, int meta, ModelResourceLocation model) {
        if (!MODELS.containsKey(item)) MODELS.put(item, new HashMap<Integer, ModelResourceLocation>());
        MODELS.get(item).put(meta, model);
    }
}
