// Stand-in for Minecraft's EntityPlayer: a named player with an inventory, capabilities and open container.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.BlockPos;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.EntityInteractEvent;
import net.minecraftforge.event.entity.player.PlayerOpenContainerEvent;
import net.minecraftforge.fml.common.network.internal.FMLNetworkHandler;

/**
 * Unlike Minecraft, the UUID comes from the name as for an offline player, not from a profile. A
 * left-click always deals 1 damage, ignoring the attack-damage attribute and enchantments. Block
 * edits are always allowed. The bed location is always null. A dropped item keeps the usual
 * 40-tick pickup delay but gets no throw motion.
 */
public abstract class EntityPlayer extends net.minecraft.entity.EntityLivingBase {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public Container field_71069_bz;
    public Container field_71070_bA;
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    private final String name;

    public EntityPlayer(World w, String name) {
        super(w);
        this.name = name;
        entityUniqueID = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        func_70105_a(0.6F, 1.8F);
        field_71069_bz = new ContainerPlayer(field_71071_by, this);
        field_71070_bA = field_71069_bz;
    }

    public String func_70005_c_() { return name; }

    /** A tick; while another container than the inventory is open, Forge's PlayerOpenContainerEvent. */
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_71070_bA != field_71069_bz) MinecraftForge.EVENT_BUS.post(new PlayerOpenContainerEvent(this));
    }
    public float func_70047_e() { return 1.62F; }

    public void func_146105_b(IChatComponent message) { func_145747_a(message); }
    public BlockPos getBedLocation(int dimension) { return null; }

    public ItemStack func_70694_bm() { return field_71071_by.func_70448_g(); }
    public ItemStack func_71124_b(int slot) { return slot == 0 ? func_70694_bm() : field_71071_by.field_70460_b[slot - 1]; }
    public ItemStack func_71011_bu() { return null; }
    public int func_71052_bv() { return 0; }
    public void func_71038_i() {}
    public boolean func_175151_a(BlockPos pos, EnumFacing side, ItemStack stack) { return true; }

    /** Drops the stack in front of the player as an item entity. */
    public EntityItem func_71019_a(ItemStack stack, boolean traceItem) {
        if (stack == null || stack.field_77994_a == 0) return null;
        EntityItem e = new EntityItem(field_70170_p, field_70165_t, field_70163_u + func_70047_e() - 0.3, field_70161_v, stack);
        e.func_174867_a(40);
        field_70170_p.func_72838_d(e);
        return e;
    }

    /** Right-click on an entity: posts the interact event, then lets the entity react. */
    public boolean func_70998_m(net.minecraft.entity.Entity e) {
        if (MinecraftForge.EVENT_BUS.post(new EntityInteractEvent(this, e))) return false;
        return e.func_130002_c(this);
    }

    /** Left-click on an entity: posts the attack event, then deals 1 point of player damage. */
    public void func_71059_n(net.minecraft.entity.Entity e) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, e))) return;
        e.func_70097_a(DamageSource.func_76365_a(this), 1.0F);
    }

    public void openGui(Object mod, int id, World w, int x, int y, int z) {
        FMLNetworkHandler.openGui(this, mod, id, w, x, y, z);
    }

    public void func_70014_b(NBTTagCompound t) {
        super.func_70014_b(t);
        t.func_74782_a("Inventory", field_71071_by.func_70442_a(new net.minecraft.nbt.NBTTagList()));
        t.func_74768_a("SelectedItemSlot", field_71071_by.field_70461_c);
    }
    public void func_70037_a(NBTTagCompound t) {
        super.func_70037_a(t);
        field_71071_by.func_70443_b(t.func_150295_c("Inventory", 10));
        field_71071_by.field_70461_c = t.func_74762_e("SelectedItemSlot");
    }
}
