/*
 * Reacts to Forge and FML events to drive hunter, farmer and miner job progress, mob stacking,
 * tracking of player-placed pumpkins and melons, and the hang glider and travel armor. When a
 * stacked mob dies, onDeath spawns a copy holding one less in its stack and flags the dead one
 * with FAST_DEATH; onLivingUpdate then drops its experience orbs and removes it on the next server
 * update. onPlace and onBreak share the per-world PlacedCropData set, so a hand-placed pumpkin or
 * melon gives no farmer reward when broken. onPlayerTick keeps glide counters in the player's
 * entity NBT, changes motion on the client and resets the floating counter and wears the glider on
 * the server, while onFall cancels fall distance under the same armor or glider conditions.
 */
package fr.solvotra.event;

import fr.solvotra.content.BlockSpecialCrop;
import fr.solvotra.content.ItemHammer;
import fr.solvotra.content.ItemHangGlider;
import fr.solvotra.content.ItemTravelArmor;
import fr.solvotra.content.MineurXp;
import fr.solvotra.content.ModContent;
import fr.solvotra.content.PlacedCropData;
import fr.solvotra.content.SlotFurnaceXp;
import fr.solvotra.content.StackUtil;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;
import fr.solvotra.job.JobManager;
import fr.solvotra.quest.QuestManager;
import fr.solvotra.quest.QuestPool;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.monster.EntityBlaze;
import net.minecraft.entity.monster.EntityCaveSpider;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.monster.EntityGhast;
import net.minecraft.entity.monster.EntityPigZombie;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntitySpider;
import net.minecraft.entity.monster.EntityWitch;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntityRabbit;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerOpenContainerEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

/**
 * Mecaniques principales : metiers (mineur, chasseur, fermier), stacking
 * des mobs, suivi des cultures posees et planeur / armure de voyage.
 */
public class GameEvents {
    /**
     * A fixed UUID lets onPlayerTick find its own speed modifier each tick and replace it, instead
     * of adding a second one.
     */
    private static final UUID TRAVEL_UUID = UUID.fromString("5f3c1e9a-7a2b-4e55-9c1d-4a1b2c3d4e5f");
    /**
     * Used with attribute operation 2, which multiplies the final speed by 1 + 0.4 while it
     * applies.
     */
    private static final double SPEED_II = 0.4;
    /**
     * SPECIAL_XP and SPECIAL_REF are indexed by BlockSpecialCrop.index in onBreak, so that index
     * must be 0 to 2. For example, index 1 gives 90 farmer XP, with 60 as the last argument of
     * JobManager.addXp.
     */
    private static final int[] SPECIAL_XP = {40, 90, 150};
    private static final int[] SPECIAL_REF = {20, 60, 90};
    /**
     * onDeath sets this NBT flag on any dying mob whose stack count is at least one, and
     * onLivingUpdate acts only on entities that carry it.
     */
    static final String FAST_DEATH = "solvotraFastDeath";

    /**
     * Scans every stack in p.field_71071_by.field_70462_a for the exact item instance. A null item
     * returns false before the scan.
     */
    private static boolean has(EntityPlayer p, Item item) {
        if (item == null) return false;
        for (ItemStack s : p.field_71071_by.field_70462_a)
            if (s != null && s.func_77973_b() == item) return true;
        return false;
    }

    /**
     * Centres the item in the block cell. For example, block (10, 64, -3) spawns the item at
     * (10.5, 64.5, -2.5).
     */
    private static void spawn(World w, int x, int y, int z, ItemStack s) {
        w.func_72838_d(new EntityItem(w, x + 0.5, y + 0.5, z + 0.5, s));
    }

    // ---------------- Mineur : cuisson ----------------

    @SubscribeEvent
    public void onSmelted(PlayerEvent.ItemSmeltedEvent e) {
        // Only server players are rewarded, and no reward is given here while
        // SlotFurnaceXp.handling is set.
        if (e.player instanceof EntityPlayerMP && e.smelting != null && !SlotFurnaceXp.handling)
            MineurXp.rewardSmelt((EntityPlayerMP) e.player, e.smelting);
    }

    // ---------------- mobs empiles (stacking) ----------------

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent e) {
        EntityLivingBase t = e.entityLiving;
        // Continues only on the server, for an entity whose func_110143_aJ is at most zero and
        // whose field_70128_L is still false.
        if (t.field_70170_p.field_72995_K || t.func_110143_aJ() > 0 || t.field_70128_L) return;
        // Entities without the onDeath flag keep the normal death sequence.
        if (!t.getEntityData().func_74767_n(FAST_DEATH)) return;
        try {
            // Reads the private hit counter and attacking player by reflection, trying both field
            // names given.
            int hit = (Integer) ReflectionHelper.getPrivateValue(
                    EntityLivingBase.class, t, "recentlyHit", "field_70718_bc");
            EntityPlayer by = (EntityPlayer) ReflectionHelper.getPrivateValue(
                    EntityLivingBase.class, t, "attackingPlayer", "field_70717_bb");
            // Orbs drop only if the counter is positive and the doMobLoot game rule is on.
            if (hit > 0 && t.field_70170_p.func_82736_K().func_82766_b("doMobLoot")) {
                Method m = ReflectionHelper.findMethod(EntityLivingBase.class, t,
                        new String[]{"getExperiencePoints", "func_70693_a"}, EntityPlayer.class);
                int xp = (Integer) m.invoke(t, by);
                // Each pass asks EntityXPOrb.func_70527_a for an orb size out of what remains,
                // subtracts it and spawns an orb of that size at the mob's position.
                while (xp > 0) {
                    int part = EntityXPOrb.func_70527_a(xp);
                    xp -= part;
                    t.field_70170_p.func_72838_d(new EntityXPOrb(t.field_70170_p,
                            t.field_70165_t, t.field_70163_u, t.field_70161_v, part));
                }
            }
        } catch (Exception ex) {}
        // Because the catch swallows every exception, a flagged mob is always removed on its first
        // handled update, whether or not orbs were spawned.
        t.func_70106_y();
    }

    @SubscribeEvent
    public void onDeath(LivingDeathEvent e) {
        EntityLivingBase t = e.entityLiving;
        // Stacking runs on the server for every EntityLiving death, whatever the damage source.
        if (!t.field_70170_p.field_72995_K && t instanceof EntityLiving) {
            // A stack of 1 only sets the flag. A stack of 3 spawns a replacement with stack 2, so
            // each kill takes one mob off the stack.
            int st = StackUtil.getStack(t);
            if (st > 0) t.getEntityData().func_74757_a(FAST_DEATH, true);
            if (st > 1) {
                // Creates a fresh entity from the dead mob's registered name. If the result isn't
                // an EntityLiving, the remaining stack is not carried on.
                Object o = EntityList.func_75620_a(
                        EntityList.func_75621_b(t), t.field_70170_p);
                if (o instanceof EntityLiving) {
                    EntityLiving n = (EntityLiving) o;
                    // The new mob takes data from t through func_82149_j, and is marked by
                    // StackUtil.persist and setStack before func_72838_d adds it to the world.
                    n.func_82149_j(t);
                    StackUtil.persist(n);
                    StackUtil.setStack(n, st - 1);
                    t.field_70170_p.func_72838_d(n);
                }
            }
        }

        // Quest progress and hunter XP below apply only when the damage source's entity is a
        // server player.
        if (!(e.source.func_76346_g() instanceof EntityPlayerMP)) return;
        EntityPlayerMP p = (EntityPlayerMP) e.source.func_76346_g();
        // Horses with func_110248_bS true and mobs with func_70631_g_ true don't advance kill
        // quests. The quest target is the mob's registered name.
        if (!(t instanceof EntityHorse && ((EntityHorse) t).func_110248_bS()) && !t.func_70631_g_())
            QuestManager.progress(p, QuestPool.KILL, EntityList.func_75621_b(t), 1);

        int xp = 0, ref = 1;
        // Order matters in this chain: EntityCaveSpider is tested before EntitySpider, and
        // EntityPigZombie before EntityZombie so pigmen return with nothing. Skeletons are tested
        // after passive.
        if (t instanceof EntityWither) { xp = 750; ref = 40; }
        else if (t instanceof EntityGhast) { xp = 50; ref = 20; }
        else if (t instanceof EntityBlaze || t instanceof EntityEnderman) { xp = 40; ref = 15; }
        else if (t instanceof EntityWitch) { xp = 30; ref = 10; }
        else if (t instanceof EntityCreeper || t instanceof EntityCaveSpider) { xp = 20; ref = 5; }
        else if (t instanceof EntitySpider) { xp = 15; ref = 3; }
        else if (t instanceof EntityPigZombie) return;
        else if (t instanceof EntityZombie) { xp = 10; ref = 1; }
        else if (passive(t) > 0) { xp = passive(t); ref = 1; }
        else if (t instanceof EntitySkeleton) {
            // Skeleton type 1 earns 70 XP with reference 25. Any other type earns 15 with
            // reference 3.
            if (((EntitySkeleton) t).func_82202_m() == 1) { xp = 70; ref = 25; }
            else { xp = 15; ref = 3; }
        }
        // Targets left unmatched, including animals for which passive returns 0, end here with no
        // hunter XP.
        if (xp <= 0) return;

        int lvl = JobData.getLevel(p, Job.HUNTER);
        double mult = 1.0;
        // The bonuses add together. At level 90, in dimension -1 or 1 and holding the talisman,
        // mult is 1.30, so a 40 XP kill gives Math.round(52.0) = 52.
        if (lvl >= 90 && (t.field_71093_bK == -1 || t.field_71093_bK == 1)) mult += 0.25;
        if (lvl >= 50 && has(p, ModContent.talismanHunter)) mult += 0.05;
        JobManager.addXp(p, Job.HUNTER, Math.round(xp * mult), ref);
    }

    /**
     * Gives 0 when func_70631_g_ is true or a tameable's func_70909_n is true. Otherwise it gives
     * 5 for a horse with func_110248_bS false, 2 for chickens and rabbits, and 3 for pigs, sheep
     * and cows.
     */
    private static int passive(EntityLivingBase t) {
        if (t.func_70631_g_()) return 0;
        if (t instanceof EntityTameable && ((EntityTameable) t).func_70909_n()) return 0;
        if (t instanceof EntityHorse) return ((EntityHorse) t).func_110248_bS() ? 0 : 5;
        if (t instanceof EntityChicken || t instanceof EntityRabbit) return 2;
        if (t instanceof EntityPig || t instanceof EntitySheep || t instanceof EntityCow) return 3;
        return 0;
    }

    // ---------------- suivi des citrouilles / melons poses par le joueur ----------------

    @SubscribeEvent
    public void onPlace(BlockEvent.PlaceEvent e) {
        // Tracking happens on the server only.
        if (e.world.field_72995_K) return;
        Block b = e.placedBlock.func_177230_c();
        // Placing any other block clears that position, so an old entry can't hide a later pumpkin
        // or melon that was not placed by hand.
        if (b == Blocks.field_150423_aK || b == Blocks.field_150440_ba)
            PlacedCropData.get(e.world).add(e.pos.func_177958_n(), e.pos.func_177956_o(), e.pos.func_177952_p());
        else
            PlacedCropData.get(e.world).remove(e.pos.func_177958_n(), e.pos.func_177956_o(), e.pos.func_177952_p());
    }

    // ---------------- four, degats, butin, recoltes ----------------

    @SubscribeEvent
    public void onContainer(PlayerOpenContainerEvent e) {
        // Only server players get the slot installed.
        if (e.entityPlayer instanceof EntityPlayerMP)
            SlotFurnaceXp.install(e.entityPlayer);
    }

    @SubscribeEvent
    public void onHurt(LivingHurtEvent e) {
        if (!(e.source.func_76346_g() instanceof EntityPlayerMP)) return;
        EntityPlayerMP p = (EntityPlayerMP) e.source.func_76346_g();
        int lvl = JobData.getLevel(p, Job.HUNTER);
        ItemStack held = p.func_70694_bm();
        if (held != null) {
            // Items with no entry in swordLevel have no level requirement.
            Integer req = ModContent.swordLevel.get(held.func_77973_b());
            if (req != null && lvl < req) {
                // Below the required level, the hit deals exactly 1.0 and skips the IMob bonus.
                e.ammount = 1.0F; // 0,5 coeur
                // The chat warning is sent only on hits landing on ticks where func_70173_aa is a
                // multiple of 20.
                if (p.field_70173_aa % 20 == 0)
                    p.func_145747_a(new ChatComponentText(
                            "Il faut être niveau " + req + " de hunter pour utiliser cette arme."));
                return;
            }
        }
        // The bonus applies only to IMob targets. At level 80 with the talisman, mult is 1.25, so
        // 8.0 damage becomes 10.0.
        if (e.entityLiving instanceof IMob) {
            float mult = 1.0F;
            if (lvl >= 80) mult += 0.15F;
            if (lvl >= 50 && has(p, ModContent.talismanHunter)) mult += 0.10F;
            e.ammount *= mult;
        }
    }

    @SubscribeEvent
    public void onDrops(LivingDropsEvent e) {
        if (!(e.source.func_76346_g() instanceof EntityPlayerMP)) return;
        if (!(e.entityLiving instanceof IMob)) return;
        EntityPlayerMP p = (EntityPlayerMP) e.source.func_76346_g();
        int lvl = JobData.getLevel(p, Job.HUNTER);
        // Each drop is copied with a 10% chance from level 20 and a 25% chance from level 60.
        double chance = lvl >= 60 ? 0.25 : lvl >= 20 ? 0.10 : 0.0;
        if (chance <= 0) return;
        // Copies are collected apart and added after the loop, because adding to e.drops while
        // iterating it would throw ConcurrentModificationException.
        ArrayList<EntityItem> extra = new ArrayList<EntityItem>();
        for (EntityItem ei : e.drops)
            if (e.entityLiving.field_70170_p.field_73012_v.nextDouble() < chance)
                extra.add(new EntityItem(e.entityLiving.field_70170_p,
                        ei.field_70165_t, ei.field_70163_u, ei.field_70161_v, ei.func_92059_d().func_77946_l()));
        e.drops.addAll(extra);
    }

    @SubscribeEvent
    public void onBreak(BlockEvent.BreakEvent e) {
        if (!(e.getPlayer() instanceof EntityPlayerMP)) return;
        EntityPlayerMP p = (EntityPlayerMP) e.getPlayer();
        // Players with field_75098_d set earn nothing, but a broken pumpkin or melon is still
        // cleared from PlacedCropData.
        if (p.field_71075_bZ.field_75098_d) {
            Block cb = e.state.func_177230_c();
            if (cb == Blocks.field_150423_aK || cb == Blocks.field_150440_ba)
                PlacedCropData.get(e.world).remove(e.pos.func_177958_n(), e.pos.func_177956_o(), e.pos.func_177952_p());
            return;
        }
        Block b = e.state.func_177230_c();
        int meta = b.func_176201_c(e.state);
        World w = e.world;

        // Quests see every break not exempted above, before any of the early returns below.
        QuestManager.onBreak(p, e.state);

        // Mineur : pas d'xp au marteau ni au toucher de soie
        if (b == Blocks.field_150348_b) {
            // The block handled by rewardStone also needs canHarvestBlock to pass. It returns
            // either way, so it never reaches the farmer section.
            ItemStack held = p.func_70694_bm();
            boolean hammer = held != null && held.func_77973_b() instanceof ItemHammer;
            if (!hammer && !EnchantmentHelper.func_77502_d(p)
                    && b.canHarvestBlock(w, e.pos, p))
                MineurXp.rewardStone(p);
            return;
        }
        // Other miner blocks are chosen by MineurXp.xpOnBreak and go through the same tool checks,
        // returning before the farmer section.
        if (MineurXp.xpOnBreak(b)) {
            ItemStack held = p.func_70694_bm();
            boolean hammer = held != null && held.func_77973_b() instanceof ItemHammer;
            boolean silk = EnchantmentHelper.func_77502_d(p);
            if (!hammer && !silk && b.canHarvestBlock(w, e.pos, p))
                MineurXp.rewardBreak(p, b);
            return;
        }

        // Fermier : seules les recoltes mures rapportent ; citrouilles et melons
        // poses par un joueur ne comptent pas
        int xp = 0, ref = 1;
        // Cocoa keeps its stage in bits 2 and 3 of the metadata and needs stage 2 or more. For
        // example, meta 9 (binary 1001) gives (9 >> 2) & 3 = 2, which is accepted.
        boolean crop = false;
        // seed stays null for cocoa, so cocoa never triggers the talisman seed bonus.
        Item seed = null;
        // Wheat, carrots and potatoes pay only at metadata 7. Younger stages return with nothing.
        if (b == Blocks.field_150464_aj) { if (meta < 7) return; xp = 10; crop = true; seed = Items.field_151014_N; }
        else if (b == Blocks.field_150459_bM) { if (meta < 7) return; xp = 10; crop = true; seed = Items.field_151172_bF; }
        else if (b == Blocks.field_150469_bN) { if (meta < 7) return; xp = 10; crop = true; seed = Items.field_151174_bG; }
        else if (b == Blocks.field_150423_aK || b == Blocks.field_150440_ba) {
            // A pumpkin or melon found in the set was placed by hand: its entry is dropped and no
            // XP, quest progress or bonus follows.
            if (PlacedCropData.get(w).contains(e.pos.func_177958_n(), e.pos.func_177956_o(), e.pos.func_177952_p())) {
                PlacedCropData.get(w).remove(e.pos.func_177958_n(), e.pos.func_177956_o(), e.pos.func_177952_p());
                return;
            }
            xp = 15; crop = true;
            seed = (b == Blocks.field_150423_aK) ? Items.field_151080_bb : Items.field_151081_bc;
        }
        else if (b == Blocks.field_150375_by) { if (((meta >> 2) & 3) < 2) return; xp = 20; crop = true; }
        else if (b instanceof BlockSpecialCrop) {
            // Special crops are mature at meta 7 and take their XP, reference and seed from the
            // arrays by their index.
            if (meta < 7) return;
            int i = ((BlockSpecialCrop) b).index;
            xp = SPECIAL_XP[i]; ref = SPECIAL_REF[i]; crop = true;
            seed = ModContent.specialSeeds[i];
        }
        // Blocks not matched above give no farmer reward.
        if (!crop) return;

        JobManager.addXp(p, Job.FARMER, xp, ref);
        // Harvest quests receive a crop key. Special crops use "sc" plus their index, for example
        // "sc2".
        QuestManager.progress(p, QuestPool.HARVEST,
                b == Blocks.field_150464_aj ? "wheat" : b == Blocks.field_150459_bM ? "carrot"
                : b == Blocks.field_150469_bN ? "potato" : b == Blocks.field_150423_aK ? "pumpkin"
                : b == Blocks.field_150440_ba ? "melon" : b == Blocks.field_150375_by ? "cocoa"
                : (b instanceof BlockSpecialCrop) ? "sc" + ((BlockSpecialCrop) b).index : null, 1);

        int lvl = JobData.getLevel(p, Job.FARMER);
        // Bonus drops come at 10% from level 40 and 25% from level 80. getDrops with fortune 0
        // rolls a second, independent set, which is spawned as copies.
        double dbl = lvl >= 80 ? 0.25 : lvl >= 40 ? 0.10 : 0.0;
        if (dbl > 0 && w.field_73012_v.nextDouble() < dbl)
            for (ItemStack s : b.getDrops(w, e.pos, e.state, 0))
                spawn(w, e.pos.func_177958_n(), e.pos.func_177956_o(), e.pos.func_177952_p(), s.func_77946_l());
        // The seed bonus needs a non-null seed, level 50, the farmer talisman in the inventory and
        // a 15% roll.
        if (seed != null && lvl >= 50 && has(p, ModContent.talismanFarmer)
                && w.field_73012_v.nextDouble() < 0.15)
            spawn(w, e.pos.func_177958_n(), e.pos.func_177956_o(), e.pos.func_177952_p(), new ItemStack(seed));
    }

    // ---------------- armure de voyage et planeur ----------------

    private static int travelPieces(EntityLivingBase p) {
        // Counts equipment slots 1 to 4 of func_71124_b, skipping slot 0, that hold
        // ItemTravelArmor. The result is 0 to 4.
        int n = 0;
        for (int i = 0; i < 4; i++) {
            ItemStack s = p.func_71124_b(i + 1);
            if (s != null && s.func_77973_b() instanceof ItemTravelArmor) n++;
        }
        return n;
    }

    // Le planeur doit etre tenu en main et ouvert
    private static boolean gliding(EntityPlayer p) {
        // The stack passed to isOpen may be null when nothing is held.
        return ItemHangGlider.isOpen(p.func_70694_bm());
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // Runs once per tick at END on both sides. The sections below split the work by side where
        // needed.
        if (e.phase != TickEvent.Phase.END) return;
        EntityPlayer p = e.player;

        // nombre de pieces d'armure de voyage portees (0 a 4)
        int pieces = travelPieces(p);

        IAttributeInstance speed = p.func_110148_a(SharedMonsterAttributes.field_111263_d);
        AttributeModifier cur = speed.func_111127_a(TRAVEL_UUID);
        // The boost depends on TravelEvents.LEGS alone, not on the number of pieces worn.
        double want = TravelEvents.has(p, TravelEvents.LEGS) ? SPEED_II : 0.0;
        // The modifier changes only when its presence or amount differs from what is wanted. The
        // old one is removed first, because an attribute instance refuses a second modifier with
        // the same UUID.
        if (cur == null ? want > 0 : cur.func_111164_d() != want) {
            if (cur != null) speed.func_111124_b(cur);
            if (want > 0) speed.func_111121_a(new AttributeModifier(
                    TRAVEL_UUID, "solvotra.travel", want, 2));
        }

        // Tant qu'on plane, on remet a zero le compteur de flottement du serveur
        // pour que le joueur ne soit pas expulse pour vol.
        if (!p.field_70170_p.field_72995_K && gliding(p)) {
            // The net handler is checked for null before reflection writes 0 into its floating
            // counter. A failed write is ignored.
            if (p instanceof EntityPlayerMP && ((EntityPlayerMP) p).field_71135_a != null) {
                try {
                    ReflectionHelper.setPrivateValue(NetHandlerPlayServer.class,
                            ((EntityPlayerMP) p).field_71135_a, 0,
                            "floatingTickCount", "field_147365_f");
                } catch (Exception ignored) {}
            }

            // Atterrissage : apres plus de 6 ticks en l'air puis 5 ticks au sol,
            // on replie le planeur.
            NBTTagCompound d = p.getEntityData();
            // Probes the block 0.2 below the feet.
            BlockPos below = new BlockPos(
                    p.field_70165_t, p.field_70163_u - 0.2, p.field_70161_v);
            // Grounded needs field_70122_E plus func_175623_d false at that probe, or func_70090_H
            // true.
            boolean grounded = (p.field_70122_E && !p.field_70170_p.func_175623_d(below)) || p.func_70090_H();
            int air = d.func_74762_e("solvotraGlideAir");
            int ground = d.func_74762_e("solvotraGlideGround");
            // An air tick resets the ground count, while ground ticks leave the air count as it
            // is.
            if (!grounded) {
                d.func_74768_a("solvotraGlideAir", air + 1);
                d.func_74768_a("solvotraGlideGround", 0);
            } else {
                d.func_74768_a("solvotraGlideGround", ground + 1);
            }
            // The glider closes on the fifth straight ground tick after more than 6 air ticks. For
            // example, with air 7 and ground 4 stored, this tick closes it.
            if (grounded && ground + 1 >= 5 && air > 6) {
                d.func_74768_a("solvotraGlideAir", 0);
                ItemHangGlider.setOpen(p.func_70694_bm(), false);
                // Called after the held stack changes on the server, so the container reports the
                // change.
                p.field_71069_bz.func_75142_b();
            }
        }

        // Planeur : quand il est deploye et qu'on tombe, on annule la hauteur de
        // chute, on freine la descente et on pousse dans le sens du regard.
        if (gliding(p) && !p.field_70122_E && p.field_70181_x < -0.05 && !p.func_70090_H()
                && !p.field_71075_bZ.field_75100_b) {
            // Fall distance is cleared on both sides while these glide conditions hold.
            p.field_70143_R = 0.0F;
            // Motion is shaped only on the client. The server branch only wears the glider.
            if (p.field_70170_p.field_72995_K) {
                Vec3 look = p.func_70040_Z();
                // En plongeant (regard vers le bas), la descente s'accelere.
                double dive = look.field_72448_b < 0 ? look.field_72448_b * 0.20 : 0.0;
                // Looking straight down (y = -1) gives dive = -0.20, so the floor on descent goes
                // from -0.08 to -0.28 per tick. Looking up adds nothing.
                double target = -0.08 + dive;       // descente par tick
                // Only faster falls are clamped. For example, -0.5 becomes -0.08 when looking
                // level, and slower falls are left alone.
                if (p.field_70181_x < target) p.field_70181_x = target;
                // Armure de voyage complete = poussee et vitesse max plus fortes.
                double boost = (pieces == 4) ? 0.05 : 0.03;
                // Adds thrust along the look direction each tick, at 0.05 with all four pieces and
                // 0.03 otherwise.
                p.field_70159_w += look.field_72450_a * boost;
                p.field_70179_y += look.field_72449_c * boost;
                double max = (pieces == 4) ? 0.8 : 0.6;
                double h = Math.sqrt(p.field_70159_w * p.field_70159_w + p.field_70179_y * p.field_70179_y);
                // Scales horizontal speed down to max while keeping its direction. For example,
                // 0.6 and 0.8 (length 1.0) with max 0.6 become 0.36 and 0.48.
                if (h > max) { p.field_70159_w *= max / h; p.field_70179_y *= max / h; }
            } else if (p.field_70173_aa % 40 == 0) {
                // Only gliding ticks that fall on a multiple of 40 count, so a short glide may
                // wear nothing.
                p.func_70694_bm().func_77972_a(1, p); // usure : 1 point toutes les 2 s
                // The last point breaks the glider, so the emptied stack leaves the hand.
                if (p.func_70694_bm().field_77994_a <= 0) p.field_71071_by.func_70299_a(p.field_71071_by.field_70461_c, null);
            }
        }
    }

    @SubscribeEvent
    public void onFall(LivingFallEvent e) {
        if (!(e.entityLiving instanceof EntityPlayer)) return;
        EntityPlayer p = (EntityPlayer) e.entityLiving;
        // Checked at landing, separately from the per-tick clearing in onPlayerTick.
        if (travelPieces(p) == 4 || gliding(p)) e.distance = 0; // armure complete ou planeur deploye
    }
}
