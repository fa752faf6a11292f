// Stand-in for Minecraft's IAttribute: identifies an entity attribute (speed, knockback resistance).
package net.minecraft.entity.ai.attributes;

public interface IAttribute {
}
