// Stand-in for Minecraft's BlockState: a block's property list and its (cached, shared) state objects.
package net.minecraft.block.state;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

/**
 * Ignores its property list and makes states lazily, one per value map; unlike Minecraft, which
 * rejects unknown properties, any property is accepted and an unset one reads null.
 */
public class BlockState {
    private final Block block;
    private final Map<Map<IProperty, Comparable>, StateImpl> states = new HashMap<Map<IProperty, Comparable>, StateImpl>();
    private final StateImpl base;

    public BlockState(Block block, IProperty... properties) {
        this.block = block;
        this.base = get(Collections.<IProperty, Comparable>emptyMap());
    }

    public IBlockState func_177621_b() { return base; }

    private StateImpl get(Map<IProperty, Comparable> values) {
        StateImpl s = states.get(values);
        if (s == null) {
            s = new StateImpl(values);
            states.put(values, s);
        }
        return s;
    }

    private class StateImpl implements IBlockState {
        private final Map<IProperty, Comparable> values;

        StateImpl(Map<IProperty, Comparable> values) { this.values = values; }

        public Block func_177230_c() { return block; }
        public Comparable func_177229_b(IProperty property) { return values.get(property); }
        public IBlockState func_177226_a(IProperty property, Comparable value) {
            Map<IProperty, Comparable> m = new HashMap<IProperty, Comparable>(values);
            m.put(property, value);
            return get(m);
        }
    }
}
