// Stand-in for Minecraft's IAttributeInstance: an attribute's base value and its modifiers.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

public interface IAttributeInstance {
    void func_111128_a(double base);
    AttributeModifier func_111127_a(UUID id);
    void func_111121_a(AttributeModifier m);
    void func_111124_b(AttributeModifier m);
}
