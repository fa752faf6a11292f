/*
 * Loads the shop catalogue from a JSON file in the config folder, writing a built-in default
 * catalogue when the file is missing, unreadable, empty or on an older version. Gson fills Shop,
 * Category and Entry, and load then turns every text id into an ItemStack, drops unknown ids and
 * clamps prices so that buying then reselling never makes money. get loads lazily into a static
 * cache; init sets the file and clears that cache, so init should run before the first get for the
 * file to be used. toNBT packs the resolved catalogue, with prices in cents, into an NBT tree for
 * the client.
 */
package fr.solvotra.economy;

import fr.solvotra.Renames;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Catalogue du shop, éditable à volonté dans {@code <dossier config>/solvotra_shop.json}.<br>
 * Objets identifiés par leur identifiant texte
 * (ex. {@code minecraft:iron_ingot}, {@code solvotra:golden_wheat}).
 */
public final class ShopConfig {

    private static final Logger LOG = LogManager.getLogger("Solvotra");

    /** Version du fichier : un fichier plus ancien est remplacé par le catalogue par défaut. */
    public static final int VERSION = 4;

    /**
     * One catalogue line as stored in the JSON; prices are in whole currency units as doubles and
     * turned into cents only by buyCents and sellCents.
     */
    public static class Entry {
        public String id;      // « minecraft:iron_ingot », « solvotra:golden_wheat »
        public int meta;
        /** Prix d'achat : ce que paie le joueur (0 = pas en vente). */
        public double achat;
        /** Prix de vente : ce que donne le shop au joueur (0 = pas racheté). */
        public double vente;
        /**
         * Transient, so Gson neither reads nor writes it; load fills it and removes entries whose
         * id does not resolve, so every entry kept after load has a non-null stack, which toNBT
         * and Shop rely on.
         */
        public transient ItemStack stack;

        /**
         * No-argument constructor used when Gson builds entries from the file.
         */
        public Entry() {}

        Entry(String id, int meta, double achat, double vente) {
            this.id = id;
            this.meta = meta;
            this.achat = achat;
            this.vente = vente;
        }

        public long buyCents() {
            // Rounds to the nearest cent, e.g. 22.5 gives 2250 and 0.07 gives 7; a price of 0
            // gives 0, which Shop treats as not for sale.
            return Math.round(achat * 100);
        }

        public long sellCents() {
            return Math.round(vente * 100);
        }
    }

    /**
     * icone is resolved with meta 0 into iconStack, which falls back to the first valid item when
     * the id is unknown.
     */
    public static class Category {
        public String nom;
        public String icone;
        public List<Entry> objets = new ArrayList<Entry>();
        public transient ItemStack iconStack;

        public Category() {}

        Category(String nom, String icone) {
            this.nom = nom;
            this.icone = icone;
        }

        /**
         * Returns this so defaults can chain additions into one category.
         */
        Category add(String id, int meta, double achat, double vente) {
            objets.add(new Entry(id, meta, achat, vente));
            return this;
        }

        Category add(String id, double achat, double vente) {
            return add(id, 0, achat, vente);
        }
    }

    /**
     * Root object of the JSON file; info is written into the file only as guidance for whoever
     * edits it and is never read by the code.
     */
    public static class Shop {
        /**
         * A file without this field reads as 0, which is below VERSION, so load moves it aside and
         * writes the defaults.
         */
        public int version;
        public String info = "achat = prix payé par le joueur, vente = prix que le shop lui donne ;"
                + " 0 = désactivé. L'achat doit rester plus cher que la vente.";
        public List<Category> categories = new ArrayList<Category>();
    }

    /**
     * Cached catalogue; null means the next get triggers load.
     */
    private static Shop shop;
    /**
     * Null until init runs; load then skips both reading and writing and uses the defaults in
     * memory only.
     */
    private static File file;

    public static Shop get() {
        if (shop == null) load();
        return shop;
    }

    public static void init(File configDir) {
        file = new File(configDir, "solvotra_shop.json");
        // Clearing the cache makes the next get reload from the new path.
        shop = null;
    }

    /** Charge (ou crée le fichier par défaut s'il manque) et résout les objets. Renvoie le nombre de prix de vente corrigés. */
    public static int load() {
        // HTML escaping is disabled so characters such as the apostrophe and equals sign in the
        // info text stay readable in the written file instead of becoming unicode escapes.
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        Shop s = null;

        if (file != null && file.exists()) {
            try (Reader r = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                s = gson.fromJson(r, Shop.class);
            } catch (Exception e) {
                // s stays null, so the defaults are used and then written over this unreadable
                // file at the step below.
                LOG.error("solvotra_shop.json illisible, prix par défaut utilisés", e);
            }
        }
        // ancien schéma : nouveau fichier par défaut, l'ancien conservé à côté (version 0 si absent)
        if (s != null && s.version < VERSION && file != null) {
            LOG.info("solvotra_shop.json : nouveaux prix (v" + VERSION + "), l'ancien fichier est "
                    + "gardé dans solvotra_shop.old.json");
            File old = new File(file.getParentFile(), "solvotra_shop.old.json");
            // Any earlier backup is deleted first so the rename can take its name; the return
            // values of both calls are not checked.
            old.delete();
            file.renameTo(old);
            s = null;
        }
        // A file that parses but has no categories is treated the same as a missing one.
        if (s == null || s.categories == null || s.categories.isEmpty()) {
            s = defaults();
            if (file != null) {
                try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
                    gson.toJson(s, w);
                } catch (Exception e) {
                    LOG.error("Impossible d'écrire solvotra_shop.json", e);
                }
            }
        }

        // Counts the entries whose sell price had to be lowered; load returns it.
        int bad = 0;
        for (Category c : s.categories) {
            c.iconStack = stack(c.icone, 0);
            List<Entry> ok = new ArrayList<Entry>();
            for (Entry e : c.objets) {
                e.stack = stack(e.id, e.meta);
                if (e.stack == null) {
                    LOG.warn("Shop : objet inconnu " + e.id);
                    continue;
                }
                // Negative prices become 0, which means disabled.
                e.achat = Math.max(0, e.achat);
                e.vente = Math.max(0, e.vente);
                // acheter puis revendre ne doit jamais rapporter ;
                // une vente ≥ achat serait une faille économique → la vente est baissée à 30 % de l'achat
                if (e.achat > 0 && e.vente >= e.achat) {
                    LOG.warn("Shop : " + e.id + " se vend plus cher qu'il ne s'achète,"
                            + " vente ramenée à 30 % de l'achat");
                    // Example: buy 10 and sell 12 give floor(300) / 100 = 3.0; buy 0.07 and sell
                    // 0.1 give floor(2.1) / 100 = 0.02. Only the in-memory entry changes; the file
                    // keeps its value.
                    e.vente = Math.floor(e.achat * 30) / 100.0;
                    bad++;
                }
                ok.add(e);
            }
            // Unknown ids are dropped only in memory, so they stay in the JSON and are warned
            // about again on each load.
            c.objets = ok;
            if (c.iconStack == null && !ok.isEmpty()) c.iconStack = ok.get(0).stack;
        }
        // The cache is assigned only after every stack is resolved, so get never returns a
        // catalogue whose entries still lack stacks.
        shop = s;
        return bad;
    }

    /**
     * The id goes through Renames.fix before the lookup; a null id or an unknown name yields null,
     * which makes load skip the entry or fall back for the icon.
     */
    static ItemStack stack(String id, int meta) {
        if (id == null) return null;
        Item it = Item.field_150901_e.func_82594_a(new ResourceLocation(Renames.fix(id)));
        // The stack has size 1 and the given meta; Shop copies it and sets its own size.
        return it == null ? null : new ItemStack(it, 1, meta);
    }

    /** Catalogue prêt pour le réseau : liste des objets par catégorie + icône (sous clé « i »). */
    public static NBTTagCompound toNBT() {
        NBTTagCompound t = new NBTTagCompound();
        NBTTagList cats = new NBTTagList();
        for (Category c : get().categories) {
            NBTTagCompound ct = new NBTTagCompound();
            ct.func_74778_a("n", c.nom);
            // A category with no resolvable icon and no items has no i key, so the client has to
            // cope with its absence.
            if (c.iconStack != null) {
                ct.func_74782_a("i", c.iconStack.func_77955_b(new NBTTagCompound()));
            }
            NBTTagList items = new NBTTagList();
            for (Entry e : c.objets) {
                NBTTagCompound it = e.stack.func_77955_b(new NBTTagCompound());
                // Prices go out as longs in cents under a and v, the same values handle charges
                // and pays.
                it.func_74772_a("a", e.buyCents());
                it.func_74772_a("v", e.sellCents());
                items.func_74742_a(it);
            }
            ct.func_74782_a("o", items);
            cats.func_74742_a(ct);
        }
        t.func_74782_a("c", cats);
        return t;
    }

    /** Catalogue par défaut (version {@link #VERSION}). */
    private static Shop defaults() {
        // Every default entry has a sell price below its buy price or a buy price of 0, so load
        // lowers none of them.
        Shop s = new Shop();
        // Setting the current version keeps the file written from these defaults from being moved
        // aside on the next load.
        s.version = VERSION;

        s.categories.add(new Category("Minerais", "minecraft:diamond")
                .add("minecraft:coal", 12, 1)
                .add("minecraft:iron_ingot", 35, 3)
                .add("minecraft:gold_ingot", 55, 5)
                .add("minecraft:redstone", 8, 0.5)
                .add("minecraft:dye", 4, 10, 0.75)     // lapis-lazuli
                .add("minecraft:quartz", 12, 1)
                .add("minecraft:diamond", 250, 22.5)
                .add("minecraft:emerald", 200, 17.5)
                .add("solvotra:ingot_azurite", 250, 15)
                .add("solvotra:ingot_rubellite", 500, 27.5)
                .add("solvotra:ingot_obscurium", 1000, 55));

        // The three solvotra crops have a buy price of 0, so they can only be sold to the shop.
        s.categories.add(new Category("Cultures", "minecraft:wheat")
                .add("minecraft:wheat", 4, 0.25)
                .add("minecraft:carrot", 4, 0.25)
                .add("minecraft:potato", 4, 0.25)
                .add("minecraft:reeds", 4, 0.15)
                .add("minecraft:melon", 2, 0.07)
                .add("minecraft:pumpkin", 10, 0.5)
                .add("minecraft:dye", 3, 6, 0.25)      // cacao
                .add("minecraft:cactus", 4, 0.1)
                .add("minecraft:nether_wart", 10, 0.5)
                .add("minecraft:apple", 6, 0.5)
                .add("minecraft:egg", 4, 0.15)
                .add("minecraft:wheat_seeds", 2, 0.03)
                .add("minecraft:pumpkin_seeds", 3, 0.05)
                .add("minecraft:melon_seeds", 3, 0.05)
                .add("solvotra:golden_wheat", 0, 6)
                .add("solvotra:crystal_carrot", 0, 15)
                .add("solvotra:void_berry", 0, 30));

        // The four log entries share one id and differ only by meta, and matches compares meta, so
        // each wood is bought and sold separately.
        s.categories.add(new Category("Blocs", "minecraft:stonebrick")
                .add("minecraft:stone", 3, 0.05)
                .add("minecraft:cobblestone", 2, 0)
                .add("minecraft:dirt", 2, 0)
                .add("minecraft:sand", 3, 0.05)
                .add("minecraft:gravel", 3, 0.05)
                .add("minecraft:glass", 5, 0.1)
                .add("minecraft:log", 0, 8, 0.25)      // chêne
                .add("minecraft:log", 1, 8, 0.25)      // sapin
                .add("minecraft:log", 2, 8, 0.25)      // bouleau
                .add("minecraft:log", 3, 8, 0.25)      // acajou
                .add("minecraft:stonebrick", 4, 0.1)
                .add("minecraft:clay", 6, 0.25)
                .add("minecraft:wool", 8, 0.25)
                .add("minecraft:obsidian", 40, 2)
                .add("minecraft:glowstone", 20, 1)
                .add("minecraft:quartz_block", 50, 3)
                .add("minecraft:netherrack", 1, 0)
                .add("minecraft:soul_sand", 8, 0.25)
                .add("minecraft:end_stone", 8, 0.25)
                .add("minecraft:ice", 10, 0.5));

        // Rotten flesh has a buy price of 0 and can only be sold.
        s.categories.add(new Category("Mobs", "minecraft:bone")
                .add("minecraft:rotten_flesh", 0, 0.03)
                .add("minecraft:bone", 5, 0.15)
                .add("minecraft:string", 5, 0.15)
                .add("minecraft:spider_eye", 6, 0.2)
                .add("minecraft:gunpowder", 12, 0.4)
                .add("minecraft:slime_ball", 16, 0.5)
                .add("minecraft:ender_pearl", 60, 2)
                .add("minecraft:blaze_rod", 80, 3)
                .add("minecraft:ghast_tear", 120, 6)
                .add("minecraft:leather", 8, 0.4)
                .add("minecraft:feather", 3, 0.05)
                .add("minecraft:beef", 6, 0.2)
                .add("minecraft:porkchop", 6, 0.2)
                .add("minecraft:chicken", 5, 0.15)
                .add("minecraft:mutton", 6, 0.2)
                .add("minecraft:rabbit", 6, 0.2));

        // Entries with a sell price of 0 can be bought but the shop never takes them back.
        s.categories.add(new Category("Divers", "minecraft:book")
                .add("minecraft:bread", 8, 0.25)
                .add("minecraft:cooked_beef", 10, 0.4)
                .add("minecraft:cooked_porkchop", 10, 0.4)
                .add("minecraft:saddle", 200, 0)       // achat seul
                .add("minecraft:name_tag", 250, 0)
                .add("minecraft:lava_bucket", 60, 0)   // achat seul
                .add("minecraft:torch", 1, 0)          // achat seul
                .add("minecraft:book", 20, 0.5));

        return s;
    }
}
