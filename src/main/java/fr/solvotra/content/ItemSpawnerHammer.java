/*
 * Pickaxe that acts when it starts breaking a Blocks.field_150474_ac block on the server. It reads
 * the spawner's mob id, adds one soul of that mob through SpawnerData to a matching Solvotra
 * spawner stack in the player's inventory, then removes the block itself. Every refusal still
 * returns true, so the block is never broken the normal way. Only client calls and other blocks
 * return false and break as usual.
 */
package fr.solvotra.content;

import fr.solvotra.compat.W;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;

/**
 * Marteau à spawners : casser un spawner avec ce marteau stocke l'âme du mob
 * dans un spawner Solvotra vide (ou du même type, pas au niveau max) de
 * l'inventaire.
 *
 * Déclenché au début de la casse (onBlockStartBreak) : le cassage normal est
 * annulé et le spawner est détruit ici, sans drop.
 */
public class ItemSpawnerHammer extends ItemPickaxe {

    public ItemSpawnerHammer(Item.ToolMaterial mat) {
        super(mat);
    }

    @Override
    public boolean onBlockStartBreak(ItemStack stack, BlockPos pos, EntityPlayer p) {
        int x = pos.func_177958_n(), y = pos.func_177956_o(), z = pos.func_177952_p();
        World w = p.field_70170_p;
        if (w.field_72995_K) return false;
        Block b = W.getBlock(w, x, y, z);
        if (b != Blocks.field_150474_ac) return false;
        // Les spawners de la dimension 0 ne donnent pas d'âme.
        if (w.field_73011_w.func_177502_q() == 0) {
            p.func_145747_a(new ChatComponentText(
                    "§cLe marteau à spawners ne marche pas dans le monde normal : cherche les spawners de la Farmland (/farmland)."));
            return true;
        }
        // The hunter level is checked after the dimension, so a low-level player in dimension 0
        // only gets the dimension message.
        if (JobData.getLevel(p, Job.HUNTER) < 15) {
            p.func_145747_a(new ChatComponentText(
                    "Il faut être niveau 15 de hunter pour utiliser ce marteau."));
            return true;
        }
        // Lire le type de mob du spawner ciblé
        String id = "";
        TileEntity te = W.tile(w, x, y, z);
        if (te != null) {
            // The mob id is read by writing the tile entity into a fresh compound and taking its
            // EntityId string; with no tile entity the id stays empty.
            NBTTagCompound en = new NBTTagCompound();
            te.func_145841_b(en);
            id = en.func_74779_i("EntityId");
        }
        if (id.isEmpty()) return true; // spawner vide : on bloque juste le cassage
        // Trouver un spawner Solvotra vide ou du même type (non max) dans l'inventaire
        Item spawnerItem = Item.func_150898_a(ModContent.farmSpawner);
        ItemStack target = null;
        for (ItemStack st : p.field_71071_by.field_70462_a) {
            if (st == null || st.func_77973_b() != spawnerItem) continue;
            String cur = SpawnerData.mob(st.func_77978_p());
            // The first matching slot wins: either an empty spawner, or one of the same mob below
            // level 4. A same-mob spawner at level 4 is skipped.
            if (cur.isEmpty() || (cur.equals(id) && SpawnerData.level(st.func_77978_p()) < 4)) {
                target = st; break;
            }
        }
        if (target == null) {
            p.func_145747_a(new ChatComponentText(
                    "Garde dans ton inventaire un spawner Solvotra vide ou du même type (" + id + ") et pas niveau max."));
            return true;
        }
        // target is the stack held in the inventory array itself, so the tag changes below apply
        // to the player's item directly.
        if (!target.func_77942_o()) target.func_77982_d(new NBTTagCompound());
        NBTTagCompound tag = target.func_77978_p();
        SpawnerData.addSoul(tag, id);
        int lvl = SpawnerData.level(tag);
        // When soulsNeeded returns 0 or less, the message shows (max) instead of a souls/needed
        // count.
        int need = SpawnerData.soulsNeeded(lvl);
        p.func_145747_a(new ChatComponentText("Âme absorbée : " + id + " niveau " + lvl
                + (need > 0 ? " (" + SpawnerData.souls(tag) + "/" + need + ")" : " (max)")));
        // Détruire (sans drop du spawner) + effet + usure du marteau
        W.playAux(w, 2001, x, y, z, Block.func_176210_f(w.func_180495_p(pos)));
        W.setAir(w, x, y, z);
        // The hammer takes one point of wear unless p.field_71075_bZ.field_75098_d is set.
        if (!p.field_71075_bZ.field_75098_d) stack.func_77972_a(1, p);
        return true;
    }
}
