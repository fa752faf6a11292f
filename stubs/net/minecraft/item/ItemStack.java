// Stand-in for Minecraft's ItemStack: an item, a count, a damage value and an optional NBT tag; written to NBT
// as id (registry name), Count, Damage and tag.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ResourceLocation;

public final class ItemStack {
    public int field_77994_a;
    private Item item;
    private int itemDamage;
    private NBTTagCompound stackTagCompound;

    public ItemStack(Block block) { this(block, 1); }
    public ItemStack(Block block, int amount) { this(block, amount, 0); }
    public ItemStack(Block block, int amount, int meta) { this(Item.func_150898_a(block), amount, meta); }
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int amount) { this(item, amount, 0); }
    public ItemStack(Item item, int amount, int meta) {
        this.item = item;
        this.field_77994_a = amount;
        this.itemDamage = Math.max(0, meta);
    }
    private ItemStack() {}

    public Item func_77973_b() { return item; }
    public int func_77960_j() { return itemDamage; }
    public int func_77952_i() { return itemDamage; }
    public void func_77964_b(int meta) { itemDamage = Math.max(0, meta); }
    public int func_77958_k() { return item.maxDamage; }
    public int func_77976_d() { return item.getItemStackLimit(this); }
    public boolean func_77985_e() { return func_77976_d() > 1 && (!func_77984_f() || !func_77951_h()); }
    public boolean func_77981_g() { return item.hasSubtypes; }
    /**
     * The stack's tag is ignored here; Minecraft treats a stack whose tag has Unbreakable set as
     * not damageable.
     */
    public boolean func_77984_f() { return item.maxDamage > 0; }
    public boolean func_77951_h() { return func_77984_f() && itemDamage > 0; }

    /** Wears the stack; past its maximum damage one item breaks. Creative players do not wear items. */
    public void func_77972_a(int amount, EntityLivingBase user) {
        if (!func_77984_f()) return;
        if (user instanceof EntityPlayer && ((EntityPlayer) user).field_71075_bZ.field_75098_d) return;
        // Every point of damage lands here; Minecraft first lets the Unbreaking enchantment cancel
        // points at random, and a break also shows the broken-item effect.
        itemDamage += amount;
        if (itemDamage > func_77958_k()) {
            field_77994_a--;
            if (field_77994_a < 0) field_77994_a = 0;
            itemDamage = 0;
        }
    }

    public ItemStack func_77979_a(int amount) {
        ItemStack s = new ItemStack(item, amount, itemDamage);
        if (stackTagCompound != null) s.stackTagCompound = (NBTTagCompound) stackTagCompound.func_74737_b();
        field_77994_a -= amount;
        return s;
    }

    public ItemStack func_77946_l() {
        ItemStack s = new ItemStack(item, field_77994_a, itemDamage);
        if (stackTagCompound != null) s.stackTagCompound = (NBTTagCompound) stackTagCompound.func_74737_b();
        return s;
    }

    public boolean func_77942_o() { return stackTagCompound != null; }
    public NBTTagCompound func_77978_p() { return stackTagCompound; }
    public void func_77982_d(NBTTagCompound tag) { stackTagCompound = tag; }

    public NBTTagList func_77986_q() {
        return stackTagCompound != null && stackTagCompound.func_74764_b("ench") ? stackTagCompound.func_150295_c("ench", 10) : null;
    }
    public boolean func_77948_v() { NBTTagList l = func_77986_q(); return l != null && l.func_74745_c() > 0; }

    public void func_77966_a(Enchantment e, int level) {
        if (stackTagCompound == null) stackTagCompound = new NBTTagCompound();
        if (!stackTagCompound.func_74764_b("ench")) stackTagCompound.func_74782_a("ench", new NBTTagList());
        NBTTagCompound t = new NBTTagCompound();
        // The id and level are written as int tags here; Minecraft stores them as shorts.
        t.func_74768_a("id", e.field_77352_x);
        t.func_74768_a("lvl", level);
        stackTagCompound.func_150295_c("ench", 10).func_74742_a(t);
    }

    public boolean func_82837_s() {
        return stackTagCompound != null && stackTagCompound.func_74775_l("display").func_74764_b("Name");
    }
    public ItemStack func_151001_c(String name) {
        if (stackTagCompound == null) stackTagCompound = new NBTTagCompound();
        if (!stackTagCompound.func_74764_b("display")) stackTagCompound.func_74782_a("display", new NBTTagCompound());
        stackTagCompound.func_74775_l("display").func_74778_a("Name", name);
        return this;
    }
    public String func_82833_r() {
        if (func_82837_s()) return stackTagCompound.func_74775_l("display").func_74779_i("Name");
        return item.func_77653_i(this);
    }

    public EnumAction func_77975_n() { return item.func_77661_b(this); }

    /** The tooltip: the name, the item's own lines, then ItemTooltipEvent lets handlers change them. */
    public java.util.List<String> func_82840_a(EntityPlayer player, boolean advanced) {
        java.util.List<String> lines = new java.util.ArrayList<String>();
        lines.add(func_82833_r());
        // This stub adds only the name and the item's own lines; Minecraft also adds enchantments,
        // attribute modifiers and name colour, plus durability and registry name in advanced mode.
        item.func_77624_a(this, player, lines, advanced);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.event.entity.player.ItemTooltipEvent(this, player, lines));
        return lines;
    }

    public NBTTagCompound func_77955_b(NBTTagCompound t) {
        ResourceLocation name = Item.field_150901_e.func_177774_c(item);
        t.func_74778_a("id", name == null ? "minecraft:air" : name.toString());
        t.func_74774_a("Count", (byte) field_77994_a);
        // Damage is written as an int here; Minecraft writes it as a short.
        t.func_74768_a("Damage", itemDamage);
        if (stackTagCompound != null) t.func_74782_a("tag", stackTagCompound);
        return t;
    }

    public static ItemStack func_77949_a(NBTTagCompound t) {
        // The id is looked up by name only; Minecraft also accepts a numeric id, given as a short
        // tag or as a number in the string.
        Item item = Item.field_150901_e.func_82594_a(new ResourceLocation(t.func_74779_i("id")));
        if (item == null) return null;
        ItemStack s = new ItemStack();
        s.item = item;
        s.field_77994_a = t.func_74771_c("Count");
        s.itemDamage = Math.max(0, t.func_74762_e("Damage"));
        if (t.func_74764_b("tag")) s.stackTagCompound = t.func_74775_l("tag");
        return s;
    }

    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a == null || b == null) return a == b;
        return a.stackTagCompound == null ? b.stackTagCompound == null : a.stackTagCompound.equals(b.stackTagCompound);
    }

    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a == null || b == null) return a == b;
        return a.field_77994_a == b.field_77994_a && a.item == b.item && a.itemDamage == b.itemDamage && func_77970_a(a, b);
    }
}
