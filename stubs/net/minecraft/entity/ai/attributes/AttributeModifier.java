// Stand-in for Minecraft's AttributeModifier: an id, a name, an amount and an operation.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final int operation;

    public AttributeModifier(UUID id, String name, double amount, int operation) {
        this.id = id; this.name = name; this.amount = amount; this.operation = operation;
    }

    public UUID func_111167_a() { return id; }
    public double func_111164_d() { return amount; }
}
