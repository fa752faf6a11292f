// Stand-in for Minecraft's ModifiableAttributeInstance: base value plus modifiers kept by UUID.
package net.minecraft.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The base value and modifiers are only stored; unlike Minecraft, no attribute value is computed
 * from them.
 */
public class ModifiableAttributeInstance implements IAttributeInstance {
    private final Map<UUID, AttributeModifier> modifiers = new HashMap<UUID, AttributeModifier>();
    private double base;

    public void func_111128_a(double b) { base = b; }
    public AttributeModifier func_111127_a(UUID id) { return modifiers.get(id); }
    public void func_111121_a(AttributeModifier m) {
        if (modifiers.containsKey(m.func_111167_a())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(m.func_111167_a(), m);
    }
    public void func_111124_b(AttributeModifier m) { modifiers.remove(m.func_111167_a()); }
}
