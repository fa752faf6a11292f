// Stand-in for Minecraft's EntityList: maps entity names to classes (vanilla mobs here, mod entities added by the registry).
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.World;

/**
 * Maps entity names to classes in both directions and builds an entity by name through its World
 * constructor; registering a name already present silently overwrites it here, unlike Minecraft,
 * which throws, and no numeric entity ids are kept.
 */
public class EntityList {
    public static final Map<String, Class<? extends Entity>> field_75625_b = new HashMap<String, Class<? extends Entity>>();
    public static final Map<Class<? extends Entity>, String> field_75626_c = new HashMap<Class<? extends Entity>, String>();

    public static void func_75618_a(Class<? extends Entity> c, String name) {
        field_75625_b.put(name, c);
        field_75626_c.put(c, name);
    }

    public static Entity func_75620_a(String name, World w) {
        Class<? extends Entity> c = field_75625_b.get(name);
        if (c == null) return null;
        try {
            return c.getConstructor(World.class).newInstance(w);
        } catch (Exception e) {
            return null;
        }
    }

    public static String func_75621_b(Entity e) { return field_75626_c.get(e.getClass()); }

    static {
        func_75618_a(net.minecraft.entity.item.EntityItem.class, "Item");
        func_75618_a(net.minecraft.entity.item.EntityXPOrb.class, "XPOrb");
        func_75618_a(net.minecraft.entity.projectile.EntityArrow.class, "Arrow");
        func_75618_a(net.minecraft.entity.item.EntityFallingBlock.class, "FallingSand");
        func_75618_a(net.minecraft.entity.item.EntityArmorStand.class, "ArmorStand");
        func_75618_a(net.minecraft.entity.monster.EntityCreeper.class, "Creeper");
        func_75618_a(net.minecraft.entity.monster.EntitySkeleton.class, "Skeleton");
        func_75618_a(net.minecraft.entity.monster.EntitySpider.class, "Spider");
        func_75618_a(net.minecraft.entity.monster.EntityZombie.class, "Zombie");
        func_75618_a(net.minecraft.entity.monster.EntityGhast.class, "Ghast");
        func_75618_a(net.minecraft.entity.monster.EntityPigZombie.class, "PigZombie");
        func_75618_a(net.minecraft.entity.monster.EntityEnderman.class, "Enderman");
        func_75618_a(net.minecraft.entity.monster.EntityCaveSpider.class, "CaveSpider");
        func_75618_a(net.minecraft.entity.monster.EntityBlaze.class, "Blaze");
        func_75618_a(net.minecraft.entity.boss.EntityDragon.class, "EnderDragon");
        func_75618_a(net.minecraft.entity.boss.EntityWither.class, "WitherBoss");
        func_75618_a(net.minecraft.entity.monster.EntityWitch.class, "Witch");
        func_75618_a(net.minecraft.entity.passive.EntityPig.class, "Pig");
        func_75618_a(net.minecraft.entity.passive.EntitySheep.class, "Sheep");
        func_75618_a(net.minecraft.entity.passive.EntityCow.class, "Cow");
        func_75618_a(net.minecraft.entity.passive.EntityChicken.class, "Chicken");
        func_75618_a(net.minecraft.entity.passive.EntityHorse.class, "EntityHorse");
        func_75618_a(net.minecraft.entity.passive.EntityRabbit.class, "Rabbit");
        func_75618_a(net.minecraft.entity.passive.EntityVillager.class, "Villager");
    }
}
