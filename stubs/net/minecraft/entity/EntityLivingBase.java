// Stand-in for Minecraft's EntityLivingBase: health, attributes and potion effects kept plainly; damage and death
// post Forge's living events (a landing posts LivingFallEvent); dead entities are removed 20 ticks after death. No AI.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Health is clamped to a fixed 20 rather than the max-health attribute, and an attribute is
 * created on first lookup, unlike Minecraft, which returns null for one never registered. Damage
 * skips armour, potions and the hurt-resistance window, so every hit that passes the events lands.
 * The drop list starts empty: only listeners of the drops event add items, since no loot is
 * generated here.
 */
public abstract class EntityLivingBase extends Entity {
    private final Map<IAttribute, IAttributeInstance> attributes = new HashMap<IAttribute, IAttributeInstance>();
    private final Map<Integer, PotionEffect> effects = new HashMap<Integer, PotionEffect>();
    private float health = 20.0F;
    private int deathTime;
    public float field_70759_as, field_70761_aq;
    // recentlyHit and attackingPlayer (the mod reads them by name through reflection)
    protected int field_70718_bc;
    protected EntityPlayer field_70717_bb;

    public EntityLivingBase(World w) {
        super(w);
        field_70138_W = 0.6F;
        func_110147_ax();
    }

    protected void func_110147_ax() {}

    public IAttributeInstance func_110148_a(IAttribute a) {
        IAttributeInstance i = attributes.get(a);
        if (i == null) attributes.put(a, i = new ModifiableAttributeInstance());
        return i;
    }

    public float func_110143_aJ() { return health; }
    public void func_70606_j(float h) { health = Math.max(0.0F, Math.min(20.0F, h)); }

    public boolean func_70097_a(DamageSource s, float amount) {
        if (func_180431_b(s) || field_70128_L || health <= 0.0F) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, s))) return false;
        if (s.func_76346_g() instanceof EntityPlayer) {
            field_70718_bc = 100;
            field_70717_bb = (EntityPlayer) s.func_76346_g();
        }
        LivingHurtEvent hurt = new LivingHurtEvent(this, s, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        func_70606_j(health - hurt.ammount);
        if (health <= 0.0F) func_70645_a(s);
        return true;
    }

    /** Death: posts the death event, then the drops event, and spawns the drops left in its list. */
    public void func_70645_a(DamageSource s) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, s))) return;
        List<EntityItem> drops = new ArrayList<EntityItem>();
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, s, drops)))
            for (EntityItem e : drops) field_70170_p.func_72838_d(e);
    }

    protected int func_70693_a(EntityPlayer p) { return 0; }

    public void func_70071_h_() {
        super.func_70071_h_();
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
        if (field_70718_bc > 0) field_70718_bc--;
        for (PotionEffect e : effects.values().toArray(new PotionEffect[0]))
            if (!e.func_76455_a(this)) effects.remove(e.func_76456_a());
        if (health <= 0.0F && ++deathTime >= 20) func_70106_y();
        func_70636_d();
    }
    public void func_70636_d() {}

    /** Landing (called by whoever moves the entity): LivingFallEvent, then 1 damage per block past 3. */
    public void func_180430_e(float distance, float damageMultiplier) {
        LivingFallEvent e = new LivingFallEvent(this, distance);
        if (MinecraftForge.EVENT_BUS.post(e)) return;
        int damage = (int) Math.ceil((e.distance - 3.0F) * damageMultiplier);
        if (damage > 0) func_70097_a(new DamageSource("fall", null) {}, damage);
    }
    public void func_70612_e(float strafe, float forward) {}
    protected void func_82167_n(Entity e) {}

    public boolean func_70631_g_() { return false; }
    public boolean func_70617_f_() { return false; }
    public ItemStack func_70694_bm() { return func_71124_b(0); }
    public ItemStack func_71124_b(int slot) { return null; }

    public boolean func_70644_a(Potion p) { return effects.containsKey(p.field_76415_H); }
    public PotionEffect func_70660_b(Potion p) { return effects.get(p.field_76415_H); }
    public void func_70690_d(PotionEffect e) { effects.put(e.func_76456_a(), e); }
    public void func_82170_o(int id) { effects.remove(id); }

    public void func_70014_b(NBTTagCompound t) { t.func_74776_a("Health", health); }
    public void func_70037_a(NBTTagCompound t) { if (t.func_74764_b("Health")) health = t.func_74760_g("Health"); }
}
