package fr.solvotra;

import example.Host;
import fr.solvotra.content.ModContent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.network.Packet;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

/** Test support: a host in a fresh folder, and what a player was shown or the client drew. */
public final class Play {

    private Play() {}

    public static Host start(String... players) throws Exception {
        return startWith("", players);
    }

    /** A host whose config/solvotra.cfg holds the given lines. */
    public static Host startWith(String cfg, String... players) throws Exception {
        File dir = Files.createTempDirectory("solvotra").toFile();
        new File(dir, "config").mkdirs();
        Files.write(new File(dir, "config/solvotra.cfg").toPath(), cfg.getBytes("UTF-8"));
        return new Host(dir, players);
    }

    /** Chat and action-bar lines the server sent to the player so far, colour codes removed. */
    public static List<String> seen(EntityPlayerMP p) {
        List<String> lines = new ArrayList<String>();
        for (Packet packet : p.field_71135_a.sent) lines.add(packet.toString());
        return lines;
    }

    /** The player types a line; returns what the server sent the player in answer. */
    public static List<String> type(Host host, String player, String line) {
        EntityPlayerMP p = host.players.get(player);
        int before = p.field_71135_a.sent.size();
        host.type(host.players.keySet().iterator().next().equals(player) ? line : player + ": " + line);
        host.tick();
        return seen(p).subList(before, p.field_71135_a.sent.size());
    }

    /** The last line the player was shown. */
    public static String last(EntityPlayerMP p) {
        List<String> seen = seen(p);
        return seen.get(seen.size() - 1);
    }

    /** How many of an item (or a block's item) the player's main inventory holds. */
    public static int count(EntityPlayerMP p, Object item) {
        Item want = item instanceof Block ? Item.func_150898_a((Block) item) : (Item) item;
        int n = 0;
        for (ItemStack s : p.field_71071_by.field_70462_a) if (s != null && s.func_77973_b() == want) n += s.field_77994_a;
        return n;
    }

    /** Puts the stack in the player's selected hotbar slot. */
    public static EntityPlayerMP hold(EntityPlayerMP p, ItemStack s) {
        p.field_71071_by.field_70462_a[p.field_71071_by.field_70461_c] = s;
        return p;
    }

    /** Puts the player on the ground at x, z, looking along yaw and pitch. */
    public static EntityPlayerMP at(Host host, String name, double x, double z, float yaw, float pitch) {
        EntityPlayerMP p = host.players.get(name);
        p.func_70012_b(x, 64, z, yaw, pitch);
        return p;
    }

    /** What a crafting grid gives, as the crafting table asks the recipe list; cells are stacks, items, blocks or null. */
    public static ItemStack craft(Object... cells) {
        InventoryCrafting grid = new InventoryCrafting(null, 3, 3);
        for (int i = 0; i < cells.length; i++) {
            Object o = cells[i];
            grid.func_70299_a(i, o == null ? null : o instanceof ItemStack ? (ItemStack) o
                    : o instanceof Item ? new ItemStack((Item) o) : new ItemStack((Block) o));
        }
        for (IRecipe r : CraftingManager.func_77594_a().func_77592_b()) if (r.func_77569_a(grid, null)) return r.func_77572_b(grid);
        return null;
    }

    /**
     * The player, holding 64 cobblestone, right-clicks the front of a drawer set at drawer (its front faces north) and
     * the west face of a stone set at outside, to build into the block west of it.
     */
    public static void fillDrawerAndBuildFrom(EntityPlayerMP p, BlockPos drawer, BlockPos outside) {
        World w = p.field_70170_p;
        w.func_180501_a(drawer, ModContent.drawer1.func_176223_P(), 3);
        w.func_180501_a(outside, Blocks.field_150348_b.func_176223_P(), 3);
        hold(p, new ItemStack(Blocks.field_150347_e, 64));
        p.field_71134_c.func_180236_a(p, w, p.func_70694_bm(), drawer, EnumFacing.NORTH, 0.5F, 0.5F, 0F);
        p.field_71134_c.func_180236_a(p, w, p.func_70694_bm(), outside, EnumFacing.WEST, 0F, 0.5F, 0.5F);
    }

    /** A font that keeps the text drawn with it, colour codes removed. */
    public static final class Font extends FontRenderer {
        public final List<String> drawn = new ArrayList<String>();

        @Override
        public int func_78276_b(String text, int x, int y, int color) {
            drawn.add(text.replaceAll("\u00a7.", ""));
            return super.func_78276_b(text, x, y, color);
        }

        @Override
        public int func_175063_a(String text, float x, float y, int color) {
            drawn.add(text.replaceAll("\u00a7.", ""));
            return super.func_175063_a(text, x, y, color);
        }
    }

    /** Gives the client a recording font; screens opened from now on draw with it. */
    public static Font font(Host host) {
        Font f = new Font();
        host.client.field_71466_p = f;
        return f;
    }
}
