/*
 * Decides, for server-side Overworld events, whether their position lies in the protected area,
 * and cancels or trims the event if so. Data holds the switch and the rectangle and is read
 * through data() by inside(), which every handler calls, either directly or via blocked().
 * blocked() adds the player checks, and bypass() adds the OP-in-creative exemption. Handlers that
 * stop player actions run at HIGHEST priority, so they act before handlers of lower priority.
 * Every check calls data() again, so a change to Data applies from the next event.
 */
package fr.solvotra.event;

import java.util.Iterator;

import net.minecraft.block.Block;
import net.minecraft.block.BlockButton;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockEnchantmentTable;
import net.minecraft.block.BlockEnderChest;
import net.minecraft.block.BlockFenceGate;
import net.minecraft.block.BlockLever;
import net.minecraft.block.BlockTrapDoor;
import net.minecraft.block.BlockWorkbench;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityHanging;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;
import net.minecraft.world.WorldSavedData;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.entity.player.EntityInteractEvent;
import net.minecraftforge.event.entity.player.FillBucketEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.UseHoeEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.ExplosionEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** Spawn protection in the Overworld — one rectangle (all Y) given by two
 *  corners, or, while no rectangle is set, a ≤150 box around the world spawn.
 *
 *  Inside the area (unless the player is an OP in creative mode): no breaking,
 *  placing, block interaction (doors, trapdoors, gates, buttons, levers,
 *  workbenches, ender chests and enchantment tables stay usable), buckets,
 *  hoeing or bonemeal; no interacting with or hitting hanging entities and
 *  armor stands; no PvP; no hostile mob spawns; explosions spare the blocks,
 *  players, hanging entities and armor stands. The area can be switched off
 *  while keeping the rectangle. Data lives in the Overworld per-world storage. */
public class SpawnProtection {

    /**
     * Persisted settings. The four bounds are inclusive block coordinates, kept in min ≤ max order
     * by box().
     */
    public static class Data extends WorldSavedData {
        public static final String KEY = "solvotra_protection";
        public boolean on = true;     // enforcement gate; rectangle kept when false
        public boolean set = false;   // a rectangle has been drawn?
        public int minX, minZ, maxX, maxZ;
        /**
         * The String constructor is the one the per-world storage uses when it loads the data by
         * KEY.
         */
        public Data(String k) { super(k); }
        @Override public void func_76184_a(NBTTagCompound t) {
            // on defaults to true when no flag was stored
            on = !t.func_74764_b("on") || t.func_74767_n("on");
            // A missing set flag reads as false, so absent data falls back to the spawn box. x1/z1
            // hold the minimum corner and x2/z2 the maximum.
            set = t.func_74767_n("set");
            minX = t.func_74762_e("x1"); minZ = t.func_74762_e("z1");
            maxX = t.func_74762_e("x2"); maxZ = t.func_74762_e("z2");
        }
        @Override public void func_76187_b(NBTTagCompound t) {
            t.func_74757_a("on", on); t.func_74757_a("set", set);
            t.func_74768_a("x1", minX); t.func_74768_a("z1", minZ);
            t.func_74768_a("x2", maxX); t.func_74768_a("z2", maxZ);
        }
        /**
         * Takes two corners in any order and sorts each axis: box(10, -5, -20, 30) gives minX -20,
         * maxX 10, minZ -5, maxZ 30. It turns set on but leaves on as it is.
         */
        public void box(int x1, int z1, int x2, int z2) {
            minX = Math.min(x1, x2); maxX = Math.max(x1, x2);
            minZ = Math.min(z1, z2); maxZ = Math.max(z1, z2);
            set = true; func_76185_a();
        }
    }

    /** The protection settings, stored in the Overworld's per-world data and
     *  created there on first use. */
    public static Data data() {
        // Always the dimension-0 world of the running server, whatever world the caller is in.
        World w = MinecraftServer.func_71276_C().func_71218_a(0);
        Data d = (Data) w.getPerWorldStorage().func_75742_a(Data.class, Data.KEY);
        // On first use, a fresh Data with its field defaults (on true, set false) is registered
        // under KEY, so the spawn-box fallback applies until box() is called.
        if (d == null) { d = new Data(Data.KEY); w.getPerWorldStorage().func_75745_a(Data.KEY, d); }
        return d;
    }

    /** Is this position in the protected area? Server-side Overworld only: the
     *  drawn rectangle, or, with no rectangle, ≤150 around world spawn (all Y). */
    public static boolean inside(World w, BlockPos p) {
        // Client worlds and a null world never count as protected, so the client-side pass of
        // every handler lets the action through.
        if (w == null || w.field_72995_K) return false;
        if (w.field_73011_w.func_177502_q() != 0) return false;  // Overworld-only
        Data d = data();
        if (!d.on) return false;      // deactivated → no enforcement (rect kept)
        if (!d.set) {                 // fallback: a ≤150 box around spawn, all Y
            BlockPos sp = w.func_175694_M();
            // Both bounds are inclusive. With spawn at x=0, z=0, a block at x=150, z=-150 is
            // inside and one at x=151 is outside, at any height.
            return Math.abs(p.func_177958_n() - sp.func_177958_n()) <= 150
                && Math.abs(p.func_177952_p() - sp.func_177952_p()) <= 150;
        }
        // Example: with minX -20, maxX 10, minZ -5, maxZ 30, the block (10, 3, 31) is outside
        // because its z exceeds maxZ.
        return p.func_177958_n() >= d.minX && p.func_177958_n() <= d.maxX
            && p.func_177952_p() >= d.minZ && p.func_177952_p() <= d.maxZ;   // 2D horizontal bounds, all Y
    }

    /**
     * Tests the block containing the entity, in the entity's own world.
     */
    public static boolean inside(Entity e) { return inside(e.field_70170_p, new BlockPos(e)); }

    /**
     * Implements the OP-in-creative exemption. All three conditions must hold, so a player that is
     * not an EntityPlayerMP never bypasses.
     */
    private static boolean bypass(EntityPlayer p) {
        return p != null && p.field_71075_bZ.field_75098_d
            && p instanceof EntityPlayerMP && ((EntityPlayerMP) p).func_70003_b(2, "protection");
    }
    /**
     * True when the action must be stopped. A null player, a null position, a client world or a
     * bypassing player never blocks, and the area test runs last.
     */
    private static boolean blocked(EntityPlayer p, World w, BlockPos pos) {
        return p != null && !w.field_72995_K && !bypass(p) && pos != null && inside(w, pos);
    }
    // Chat warning, at most once every 3 seconds per player
    private static void warn(EntityPlayer p) {
        // Because denied actions can repeat every tick, the 3000 ms gate keeps chat from flooding.
        // A second attempt 2 s later is silent; one 4 s later warns again.
        if (p.getEntityData().func_74763_f("solvotraProtMsg") + 3000 < System.currentTimeMillis()) {
            p.getEntityData().func_74772_a("solvotraProtMsg", System.currentTimeMillis());
            p.func_146105_b(new ChatComponentText("§cLe spawn est une zone protégée."));
        }
    }

    /**
     * Whitelist for the right-click exception in onInteract. It matches by instanceof, so
     * subclasses of these blocks are usable too.
     */
    private static boolean usable(Block b) {
        return b instanceof BlockDoor || b instanceof BlockTrapDoor || b instanceof BlockFenceGate
            || b instanceof BlockButton || b instanceof BlockLever || b instanceof BlockWorkbench
            || b instanceof BlockEnderChest || b instanceof BlockEnchantmentTable;
    }

    // ── Block protection: break / place ──────────────────────────────────────
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onBreak(BlockEvent.BreakEvent e) {
        // Break and place both send a warning, since the player tried to change the terrain.
        if (blocked(e.getPlayer(), e.world, e.pos)) { e.setCanceled(true); warn(e.getPlayer()); }
    }
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onPlace(BlockEvent.PlaceEvent e) {
        if (blocked(e.player, e.world, e.pos)) { e.setCanceled(true); warn(e.player); }
    }

    // ── Block protection: clicks on blocks ───────────────────────────────────
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onInteract(PlayerInteractEvent e) {
        // Clicks in the air carry no block to protect.
        if (e.pos == null || e.action == PlayerInteractEvent.Action.RIGHT_CLICK_AIR) return;
        if (!blocked(e.entityPlayer, e.world, e.pos)) return;
        // Right-clicking a usable block inside the area still works, for example opening a door.
        // The held item is denied, so it has no effect on that click.
        if (e.action == PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK
                && usable(e.world.func_180495_p(e.pos).func_177230_c())) {
            e.useItem = Event.Result.DENY;   // allow using the block, deny the held item
            return;
        }
        // Left clicks, and right clicks on any other block, are cancelled outright.
        e.setCanceled(true);                 // deny everything else
        // Only right-clicks on a block where func_70694_bm returns non-null get a warning. Other
        // denied clicks stay silent.
        if (e.action == PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK && e.entityPlayer.func_70694_bm() != null) warn(e.entityPlayer);
    }

    // ── No buckets on the protected area.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onBucket(FillBucketEvent e) {
        // With no targeted block there is no position to test, so the bucket is left alone. A
        // denied bucket gets no chat warning.
        if (e.target == null || e.target.func_178782_a() == null) return;
        if (blocked(e.entityPlayer, e.world, e.target.func_178782_a())) e.setCanceled(true);
    }

    // ── Hoe: no tilling inside the area.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onHoe(UseHoeEvent e) {
        // Hoeing and bonemeal are cancelled silently, with no warn() call.
        if (blocked(e.entityPlayer, e.world, e.pos)) e.setCanceled(true);
    }

    // ── Bonemeal: no bonemeal inside the area.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onBonemeal(BonemealEvent e) {
        if (blocked(e.entityPlayer, e.world, e.pos)) e.setCanceled(true);
    }

    // ── No hostile mob spawns inside the protected area.
    @SubscribeEvent
    public void onSpawn(LivingSpawnEvent.CheckSpawn e) {
        // Any IMob is refused by the DENY result rather than by cancellation. No player is
        // involved, so the OP exemption doesn't apply, and mobs that aren't IMob still spawn.
        if (e.entity instanceof IMob && inside(e.world, new BlockPos(e.x, e.y, e.z)))
            e.setResult(Event.Result.DENY);
    }

    // ── No interacting with hanging entities or armor stands ─────────────────
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onEntityInteract(EntityInteractEvent e) {
        // The test uses the target's world and position, not the player's. A player standing
        // outside still can't use a frame or stand that is inside.
        Entity t = e.target;
        if ((t instanceof EntityHanging || t instanceof EntityArmorStand)
                && blocked(e.entityPlayer, t.field_70170_p, new BlockPos(t))) e.setCanceled(true);
    }

    // ── Players can't hit hanging entities, armor stands or other players
    //    standing inside the area.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onAttack(AttackEntityEvent e) {
        Entity t = e.target;
        // Client-side calls and exempt players are let through first. Only the target's position
        // counts here; onHurt also checks the attacker's.
        if (e.entityPlayer.field_70170_p.field_72995_K || bypass(e.entityPlayer)) return;
        if ((t instanceof EntityHanging || t instanceof EntityArmorStand || t instanceof EntityPlayer)
                && inside(t)) e.setCanceled(true);
    }

    // ── No PvP damage when either the victim or the attacking player is in the area.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onHurt(LivingAttackEvent e) {
        // Only players are protected as victims, so mobs can still be hurt by players anywhere.
        if (e.entity.field_70170_p.field_72995_K) return;
        if (e.entity instanceof EntityPlayer) {
            Entity src = e.source.func_76346_g();
            // Damage is blocked if either side is inside: an outside player hitting one inside, or
            // an inside player hitting one outside. Unlike the other player checks, this has no OP
            // exemption. Self-inflicted damage still goes through.
            if (src instanceof EntityPlayer && src != e.entity
                    && (inside(e.entity) || inside(src))) e.setCanceled(true);
        }
    }

    // ── Inside the area, explosions spare the terrain, players, hanging
    //    entities and armor stands. ──
    @SubscribeEvent
    public void onExplode(ExplosionEvent.Detonate e) {
        // Runs at default priority on the explosion's already computed lists. Removing entries
        // spares only those blocks and entities.
        if (e.world.field_72995_K) return;
        Iterator<BlockPos> bi = e.getAffectedBlocks().iterator();
        while (bi.hasNext()) if (inside(e.world, bi.next())) bi.remove();
        Iterator<Entity> ei = e.getAffectedEntities().iterator();
        while (ei.hasNext()) { Entity x = ei.next();
            // Any other entity, such as a mob inside the area, stays in the list and is still
            // affected.
            if ((x instanceof EntityPlayer || x instanceof EntityHanging
                    || x instanceof EntityArmorStand) && inside(x)) ei.remove(); }
    }

}
