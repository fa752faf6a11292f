/*
 * Builds the guide's content as an ordered list of chapters and keeps it in a static cache after
 * the first call to chapters(). Each Chapter collects pages through small builder methods. A
 * recipe page gets its grids either from find, which scans the CraftingManager list, or from grid,
 * which takes a hand-written 3x3 key layout. A schematic page instead carries a Visual whose
 * height() gives the vertical space it needs. The helper methods turn items, blocks and arrays
 * into the ItemStack arrays and Row objects that build() passes to the chapters.
 */
package fr.solvotra.client;

import fr.solvotra.content.ItemHammer;
import fr.solvotra.content.ModContent;
import fr.solvotra.job.Job;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.item.crafting.ShapelessRecipes;

/** Le contenu du guide. Les recettes d'établi sont lues dans le CraftingManager
 *  et affichées en grille 3x3. */
public class GuideData {

    /**
     * One 3x3 grid to draw. It is filled either by find from the registry or by grid from a
     * hand-written layout. found stays false when find matched nothing, and then every cell is
     * still null. shapeless is set only by find, for shapeless matches.
     */
    public static class Recipe {
        public final ItemStack result;
        /**
         * The index is x + y * 3, so the middle of the bottom row is 1 + 2 * 3 = 7. Null cells are
         * left empty.
         */
        public final ItemStack[] cells = new ItemStack[9]; /** ordre à l'écran : haut-gauche à bas-droite **/
        /**
         * Set after construction. grid never sets it, so hand-declared grids always count as
         * shaped.
         */
        public boolean shapeless;
        /**
         * Callers can use it to tell an empty grid from a found recipe, because a failed lookup
         * still returns a Recipe object.
         */
        public boolean found;
        Recipe(ItemStack result) { this.result = result; }
    }

    /** Une étape d'un schéma : des objets à utiliser avec le bloc, et ce qui en sort */
    public static class Row {
        /**
         * The varargs array from inputs is stored by reference, with no copy.
         */
        public final ItemStack[] in;
        /**
         * Null for unlabelled rows. Visual.height() checks this field to give a row 44 or 22
         * pixels, so a labelled row must pass a non-null array.
         */
        public final String[] inLabels;
        /**
         * This stack's count is part of what the row shows; for example, stackOf(ingot, 12) shows
         * twelve ingots as the result.
         */
        public final ItemStack out;
        public final String outLabel;
        Row(ItemStack[] in, String[] inLabels, ItemStack out, String outLabel) {
            this.in = in; this.inLabels = inLabels; this.out = out; this.outLabel = outLabel;
        }
    }

    /** Schéma affiché sur une page : flux d'objets, structure ou interface du Grinder */
    public static class Visual {
        /**
         * Values for kind; height() checks kind in this order: FLOW, then STRUCT, and everything
         * else is treated as GRINDER.
         */
        public static final int FLOW = 0, STRUCT = 1, GRINDER = 2;
        public final int kind;
        public final String station; /** "Four", "Creuset" ... ; vide pour STRUCT et GRINDER **/
        /**
         * Null for STRUCT and GRINDER visuals. height() reads rows only when kind is FLOW, so
         * those kinds never touch the null array.
         */
        public final Row[] rows;
        public final int mode; /** GRINDER : 0 = fonte et coulée, 1 = améliorations **/
        Visual(int kind, String station, Row[] rows, int mode) {
            this.kind = kind; this.station = station; this.rows = rows; this.mode = mode;
        }
        /**
         * Space a schematic takes on the page. A FLOW costs 12 plus 22 per unlabelled row or 44
         * per labelled row. Four unlabelled furnace rows give 12 + 4 * 22 = 100, and the single
         * labelled lava row gives 12 + 44 = 56.
         */
        public int height() {
            if (kind == FLOW) {
                int h = 12;
                // The cost is chosen per row, so one flow can mix labelled and unlabelled rows.
                for (Row r : rows) h += (r.inLabels != null) ? 44 : 22;
                return h;
            }
            if (kind == STRUCT) return 84;
            // Any mode other than 0 takes the shorter 46 height, not only mode 1.
            return mode == 0 ? 62 : 46; /** GRINDER **/
        }
    }

    /**
     * A page is either recipe grids with a null visual, or a schematic with a zero-length crafts
     * array. Text-only pages have zero grids and no visual.
     */
    public static class Page {
        public final String title;
        public final String text;
        /**
         * Each inner array is one on-screen grid. page() gives arrays of length 1, while cycle()
         * and grids() can give longer ones, whose recipes the grid alternates through.
         */
        public final Recipe[][] crafts; /** un groupe de recettes par grille affichée **/
        public final Visual visual;
        /**
         * The arrays are stored as passed, with no copy.
         */
        Page(String title, String text, Recipe[][] crafts, Visual visual) {
            this.title = title; this.text = text; this.crafts = crafts; this.visual = visual;
        }
    }

    /**
     * A titled chapter with an icon stack. Its builder methods add pages in call order, which is
     * the reading order.
     */
    public static class Chapter {
        public final String name;
        public final ItemStack icon;
        /**
         * The builder methods add to this list only during build(). After that, the same instance
         * stays in the cache.
         */
        public final List<Page> pages = new ArrayList<Page>();
        Chapter(String name, ItemStack icon) { this.name = name; this.icon = icon; }

        /**
         * Each output gets its own group holding one recipe, so two outputs give two fixed grids
         * side by side. With no outputs the crafts array has length 0 and the page is text only.
         */
        Chapter page(String title, String text, ItemStack... outputs) {
            Recipe[][] r = new Recipe[outputs.length][];
            // find reads the crafting registry right now. That is when chapters() is first called,
            // so the registry must already hold the mod's recipes by then.
            for (int i = 0; i < outputs.length; i++) r[i] = new Recipe[] { find(outputs[i]) };
            pages.add(new Page(title, text, r, null));
            return this;
        }
        /** Une grille par groupe, qui alterne entre les recettes du groupe */
        Chapter cycle(String title, String text, ItemStack[]... groups) {
            // One grid per group, with each group's stacks resolved through find in order. A group
            // that metals() built from an array with nulls is shorter, so that grid cycles over
            // fewer recipes.
            Recipe[][] r = new Recipe[groups.length][];
            for (int i = 0; i < groups.length; i++) {
                r[i] = new Recipe[groups[i].length];
                // Every entry gets its own find result. An item with no registry recipe becomes an
                // empty, not-found cell set in the cycle rather than being dropped.
                for (int j = 0; j < groups[i].length; j++) r[i][j] = find(groups[i][j]);
            }
            pages.add(new Page(title, text, r, null));
            return this;
        }
        /** Grilles déclarées à la main */
        Chapter grids(String title, String text, Recipe[]... groups) {
            // The groups come from grid() calls made by the caller, so these recipes are always
            // marked found and the registry is not consulted.
            pages.add(new Page(title, text, groups, null));
            return this;
        }
        /** Schéma d'utilisation : les objets utilisés avec le bloc et ce qu'ils donnent */
        Chapter flow(String title, String text, String station, Row... rows) {
            // crafts is a zero-length array rather than null, so code that loops over the grids of
            // any page needs no null check.
            pages.add(new Page(title, text, new Recipe[0][], new Visual(Visual.FLOW, station, rows, 0)));
            return this;
        }
        /** Schéma des blocs de la structure 3x3 du Grinder */
        Chapter struct(String title, String text) {
            // No rows and an empty station string; the layout comes entirely from the STRUCT kind,
            // which height() sizes at 84.
            pages.add(new Page(title, text, new Recipe[0][], new Visual(Visual.STRUCT, "", null, 0)));
            return this;
        }
        /** Schéma de l'interface du Grinder (mode 0 = couler, mode 1 = améliorer) */
        Chapter grinder(String title, String text, int mode) {
            // mode is stored unchecked. height() gives 62 for 0 and 46 for any other value.
            pages.add(new Page(title, text, new Recipe[0][], new Visual(Visual.GRINDER, "", null, mode)));
            return this;
        }
    }

    /**
     * Filled on the first call to chapters() and never cleared. Recipe lookups therefore reflect
     * the registry at that first call.
     */
    private static List<Chapter> cache;

    /**
     * Lazy entry point: the first call runs build(), and every later call returns the same list
     * instance.
     */
    public static List<Chapter> chapters() {
        if (cache == null) cache = build();
        return cache;
    }

    /**
     * One-item stack of i, with the default count and metadata of the single-argument constructor.
     */
    private static ItemStack stack(Item i) { return new ItemStack(i); }
    /** Un bloc sans objet associé s'affiche comme du papier */
    private static ItemStack stack(Block b) {
        // When func_150898_a returns null for the block, the fallback stack built from
        // Items.field_151121_aF is used instead, so the caller always gets a non-null stack.
        Item i = Item.func_150898_a(b);
        return i == null ? new ItemStack(Items.field_151121_aF) : new ItemStack(i);
    }
    /**
     * Used where the displayed count matters, such as the five ingots fed to a hammer mould.
     */
    private static ItemStack stackOf(Item i, int n) { return new ItemStack(i, n); }
    /**
     * Turns an array of items into stacks, skipping null entries. So {a, null, c} gives two
     * stacks, and the cycling grid built from it simply has fewer frames.
     */
    private static ItemStack[] metals(Item[] arr) {
        List<ItemStack> l = new ArrayList<ItemStack>();
        for (Item i : arr) if (i != null) l.add(new ItemStack(i));
        // A typed array sized to the list, so the result length equals the number of non-null
        // items.
        return l.toArray(new ItemStack[l.size()]);
    }
    /**
     * Collects armour slot slot across the four metals, reading ModContent.armor[0..3][slot].
     * pieces(0) and pieces(1) feed the first armour page, and pieces(2) and pieces(3) feed the
     * second. armor must have at least four rows.
     */
    private static ItemStack[] pieces(int slot) {
        Item[] a = new Item[4];
        // The metal index m is the first subscript and the slot is the second.
        for (int m = 0; m < 4; m++) a[m] = ModContent.armor[m][slot];
        return metals(a);
    }

    /** Objets d'entrée d'une étape de schéma */
    private static ItemStack[] inputs(ItemStack... a) { return a; }
    /** Étape de schéma sans libellés */
    private static Row row(ItemStack[] in, ItemStack out) { return new Row(in, null, out, null); }
    /** Étape avec libellés sous chaque objet et sous le résultat */
    private static Row row(ItemStack[] in, String[] labels, ItemStack out, String outLabel) {
        // Labels are stored as passed. To give each input a caption, the array should be as long
        // as in.
        return new Row(in, labels, out, outLabel);
    }
    /**
     * Like inputs, it returns the varargs array itself, which just makes call sites read as
     * labels(...).
     */
    private static String[] labels(String... l) { return l; }

    /** Paliers d'un métier, pour les pages de récap */
    private static String paliers(Job j) {
        // One line per milestone in the form "Niv. <level> : <text>", each ending with a newline.
        // The loop is bounded by milestoneLevels, and milestoneTexts is read at the same index, so
        // it must be at least as long. Levels {10, 20} give two lines.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < j.milestoneLevels.length; i++) {
            sb.append("Niv. ").append(j.milestoneLevels[i]).append(" : ")
              .append(j.milestoneTexts[i]).append("\n");
        }
        // The trailing newline stays, so the hunter recap can append a sentence on its own line.
        return sb.toString();
    }

    /** Première recette avec ou sans forme fabriquant l'objet de out, dans l'ordre du registre */
    @SuppressWarnings("unchecked")
    public static Recipe find(ItemStack out) {
        // The result is created before the search, so the caller always gets a Recipe. It keeps
        // out as result even when a differently sized stack is what matched.
        Recipe res = new Recipe(out);
        // Walks the list in its own order and returns on the first usable match. If several
        // recipes make the same item, only the earliest one shown is the one listed first.
        List<IRecipe> all = CraftingManager.func_77594_a().func_77592_b();
        for (IRecipe r : all) {
            ItemStack ro = r.func_77571_b();
            // Entries whose func_77571_b is null are skipped. So are those whose func_77973_b is
            // not the same reference as out's. No other property of the two stacks is compared
            // here.
            if (ro == null || ro.func_77973_b() != out.func_77973_b()) continue;
            // Shaped matches copy their grid into the top-left of the 3x3 display. The source
            // index uses field_77576_b as the row stride, while the destination always uses 3. For
            // a stride 2 recipe, source cell x=1, y=2 is index 1 + 2 * 2 = 5 and lands on display
            // cell 1 + 2 * 3 = 7.
            if (r instanceof ShapedRecipes) {
                ShapedRecipes sr = (ShapedRecipes) r;
                // Both loops also stop at 3, so a pattern larger than 3 along either bound is
                // clipped rather than overflowing cells.
                for (int y = 0; y < sr.field_77577_c && y < 3; y++)
                    for (int x = 0; x < sr.field_77576_b && x < 3; x++)
                        res.cells[x + y * 3] = display(sr.field_77574_d[x + y * sr.field_77576_b]);
                // Any cells the pattern does not cover stay null and draw as empty slots.
                res.found = true;
                return res;
            }
            // A matching recipe that is neither shaped nor shapeless is not returned; the loop
            // moves on to later entries.
            if (r instanceof ShapelessRecipes) {
                List<ItemStack> items = ((ShapelessRecipes) r).field_77579_b;
                // Ingredients fill cells 0 to 8 in list order, so four items occupy the top row
                // and the first cell of the middle row. More than nine are cut off.
                for (int i = 0; i < items.size() && i < 9; i++) res.cells[i] = display(items.get(i));
                res.shapeless = true;
                res.found = true;
                return res;
            }
        }
        // No usable match: found stays false and every cell is still null.
        return res;
    }

    /** Grille déclarée à la main : 3 lignes de 3 touches, puis (touche -> objet).
     *  Une touche absente du mapping laisse la case vide. */
    private static Recipe grid(ItemStack out, String[] rows, Object... keys) {
        // The keys alternate character then stack. Because the loop requires i + 1 < keys.length,
        // a trailing unpaired key is ignored. A key of the wrong type makes the cast throw. When a
        // character appears twice, the later stack replaces the earlier one in the map.
        Recipe recipe = new Recipe(out);
        Map<Character, ItemStack> map = new HashMap<Character, ItemStack>();
        // Character literals such as 'L' arrive boxed as Character, which is why the cast to
        // Character works.
        for (int i = 0; i + 1 < keys.length; i += 2) map.put((Character) keys[i], (ItemStack) keys[i + 1]);
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 3; x++) recipe.cells[x + y * 3] = map.get(rows[y].charAt(x));
        // Marked found unconditionally, even if no key matched and every cell is null. shapeless
        // stays false.
        recipe.found = true;
        return recipe;
    }

    /** Copie affichable d'un ingrédient : la métadonnée joker (32767) est ramenée à 0 */
    private static ItemStack display(ItemStack st) {
        // Empty slots of a shaped pattern come through as null and must stay empty cells.
        if (st == null) return null;
        ItemStack copy = st.func_77946_l();
        // The metadata change is made on copy; st is only read here.
        if (copy.func_77952_i() == 32767) copy.func_77964_b(0);
        return copy;
    }

    /** Un marteau avec l'enchantement du module sur le schéma */
    private static ItemStack enchanted(Item hammer, Enchantment e, int level) {
        // Builds a fresh hammer stack and applies enchantment e at level. Only the displayed
        // result of a flow row uses it.
        ItemStack st = new ItemStack(hammer);
        st.func_77966_a(e, level);
        return st;
    }

    /**
     * Creates every chapter in reading order. Each chapter gets its pages, then is added to l, so
     * chapter order in the guide is the order of the l.add calls below.
     */
    private static List<Chapter> build() {
        List<Chapter> l = new ArrayList<Chapter>();
        // One variable is reused for every chapter. Each one must be added to l before c is
        // reassigned, or it is lost.
        Chapter c;

        /* ================= Bienvenue ================= */
        c = new Chapter("Bienvenue", stack(ModContent.guideBook));

        // Has a single output, so it shows one grid from the registry next to the text.
        c.page("Bienvenue sur Solvotra",
            "Solvotra est un mod de farm avec §e3 métiers§r : Mineur, "
            + "Farmer et Hunter, du niveau 1 au 100. Plus tu montes, plus "
            + "tu débloques d'objets.\n"
            + "Guide perdu ? Livre + lingot d'azurite.",
            stack(ModContent.guideBook));
        // Has no outputs, so it is text-only with a zero-length crafts array; the same holds for
        // every page() call below that passes only a title and text.
        c.page("Kit de départ",
            "Tu le reçois une seule fois :\n"
            + "- épée, pioche, hache et pelle en §eazurite§r\n"
            + "- armure en azurite déjà équipée\n"
            + "- 32 steaks et 16 torches\n"
            + "Pas de houe : elle se craft ou se débloque avec le métier "
            + "de Farmer.");
        // The § sequences in these strings are Minecraft formatting codes. For example, §e
        // switches to yellow and §r resets, and the renderer interprets them inside the text.
        c.page("Lire ce guide",
            "Trois sortes de recettes :\n"
            + "§eÉtabli§r : grille 3x3 dessinée. Quand plusieurs métaux "
            + "existent, la recette change toutes les 2 secondes "
            + "(azurite, rubellite, obscurium, solarite).\n"
            + "§eFour, Grinder, clic droit§r : un schéma avec les objets "
            + "à utiliser.\n"
            + "Survole un objet pour voir son nom.");
        c.page("Interface",
            "§eInventaire§r : onglets Métiers (détails, sources d'XP, "
            + "récompenses) et Quêtes.\n"
            + "§eTouche H§r : garde le panneau d'XP affiché en haut à droite.\n"
            + "§eTouche G§r : affiche ou cache les bordures de chunk.\n"
            + "§e/niveaux§r : tes niveaux dans le chat.\n"
            + "§e/dimension§r : ouvre ta dimension de minage pour 4 h "
            + "(et reviens avec la même commande).\n"
            + "§e/farmland§r : va dans la Farmland, un monde d'animaux "
            + "avec des donjons cachés (farmer niveau 5).");
        c.page("Homes",
            "§e/sethome [nom]§r : place un home là où tu es (5 maximum, "
            + "toutes dimensions).\n"
            + "§e/home [nom]§r : t'y téléporte.\n"
            + "§e/homes§r : la liste de tes homes.\n"
            + "§e/delhome <nom>§r : en supprime un.\n"
            + "Sans nom, c'est le home « home ». Tes homes restent après "
            + "une mort.");
        c.page("Argent et shop",
            "Chaque joueur commence avec §e1 000 $§r.\n"
            + "§e/money§r : ton solde. §e/pay <joueur> <montant>§r : envoie "
            + "de l'argent.\n"
            + "§e/shop§r (touche §eK§r, ou l'onglet de l'inventaire) : achète "
            + "et vends (minerais, cultures, blocs, butin de mobs, divers). "
            + "Le shop rachète toujours moins cher qu'il ne vend.");
        c.page("Market des joueurs",
            "§e/market§r (touche §eL§r, l'onglet de l'inventaire ou le "
            + "§dCourtier§r du spawn) : achète ce que les autres joueurs vendent.\n"
            + "Pour vendre : prends l'objet en main, mets ton prix, clique "
            + "§eVendre§r (ou §e/market vendre <prix>§r). 10 objets en vente maximum.\n"
            + "L'argent arrive même si tu n'es pas connecté. Taxe de "
            + "§e5 %§r sur chaque vente.\n"
            + "§eRetirer§r rend l'objet si personne ne l'a acheté.");
        c.page("Spawn et RTP",
            "Le spawn est une §ezone protégée§r : pas de blocs cassés ou "
            + "posés, pas de PvP, pas de monstres.\n"
            + "Les PNJ du spawn : §6Maître des quêtes§r, §aFermier§r, §bMineur§r, "
            + "§cChasseur§r et §eForgeron§r (chacun ses demandes), §2Marchand§r "
            + "(shop) et §dCourtier§r (market).\n"
            + "§e/spawn§r : retour au spawn (3 s sans bouger). §e/rtp§r : "
            + "téléportation au hasard loin du spawn, §e5 fois maximum§r, "
            + "une toutes les 10 min.\n"
            + "§e/aide§r : toutes les commandes du mod.");
        c.page("Terrains protégés",
            "§e/claim§r : protège le chunk où tu es (touche §eG§r pour voir "
            + "les bordures). Les 4 premiers sont offerts, puis 500 $, 1 000 $, "
            + "1 500 $... (32 maximum).\n"
            + "Personne ne peut y casser, poser, ouvrir tes coffres ou "
            + "taper tes animaux.\n"
            + "§e/trust <joueur>§r : donne l'accès à un ami. §e/untrust§r : "
            + "le retire.\n"
            + "§e/claims§r : tes terrains. §e/unclaim [tout]§r : libère.");
        c.page("Bonus du serveur",
            "§e/daily§r : récompense chaque jour, plus grosse sur une série "
            + "de 7 jours.\n"
            + "§e/kit fermier|mineur|chasseur§r : un kit par jour (niveau "
            + "10 du métier).\n"
            + "§e/top§r : classements. §e/reparer§r : répare l'objet en main "
            + "contre de l'argent.\n"
            + "§e/achathome§r : homes en plus. §e/tpa <joueur>§r : rejoindre "
            + "un ami.");
        c.page("XP et écart de niveau",
            "Chaque source d'XP a un §eniveau de référence§r : en dessous, "
            + "tu ne gagnes rien.\n"
            + "Si tu dépasses ce niveau de plus de 10, l'XP baisse de "
            + "5 % par niveau d'écart, jusqu'à un minimum de 10 %.\n"
            + "Cherche donc des sources plus difficiles en montant.\n"
            + "§eBonus de début§r : jusqu'au niveau 10, toute l'XP d'un "
            + "métier compte double.\n"
            + "Toute l'XP gagnée est réduite de §e20 %§r : les tableaux "
            + "donnent les valeurs de base, le menu Métiers montre ce que "
            + "tu gagnes vraiment.");
        c.page("Sommaire",
            "§eMineur§r : XP de fonte, paliers.\n"
            + "§eMinerais§r : les 4 minerais et leurs lingots.\n"
            + "§eÉquipement§r : outils, armures, moules, marteaux.\n"
            + "§eGrinder§r : structure, fonte, coulée, modules.\n"
            + "§eQuêtes§r : quêtes du jour, de la semaine et Maître des quêtes.\n"
            + "§eDimension§r : les mines et le Cave Block.\n"
            + "§eFarmer§r, §eHunter§r : XP, objets, spawner.\n"
            + "§eVoyage§r : stuff Travel et hang glider.");
        // The welcome chapter is complete here and becomes the first entry in the list.
        l.add(c);

        /* ================= Quêtes ================= */
        c = new Chapter("Quêtes", stack(Items.field_151099_bA));

        c.page("Quêtes du jour et de la semaine",
            "Ouvre l'onglet §eQuêtes§r de ton inventaire.\n"
            + "§e5 quêtes du jour§r : nouvelles chaque jour à minuit, "
            + "§e5 000 à 7 000 $§r chacune.\n"
            + "§eGrosse quête de la semaine§r : une nouvelle chaque lundi, "
            + "§e15 000 à 18 000 $§r.\n"
            + "Casser des blocs, tuer des mobs, récolter, fondre, gagner "
            + "de l'XP de métier : plus de 1 200 quêtes, adaptées à tes "
            + "niveaux. L'argent arrive tout seul quand c'est fini.");
        c.page("Maître des quêtes",
            "Un PNJ immortel posé par un admin (§e/pnjquete§r). Clic droit : "
            + "§e3 demandes§r renouvelées toutes les 6 h.\n"
            + "Il veut des minerais, des lingots, des marteaux, des pioches, "
            + "des armes, des récoltes ou du butin de mobs (plus de 230 "
            + "demandes possibles). Apporte-les et clique sur §eLivrer§r "
            + "pour être payé.");
        c.page("Admins : placer le PNJ",
            "§e/pnjquete§r : là où tu es.\n"
            + "§e/pnjquete x y z§r : aux coordonnées données.\n"
            + "§e/pnjquete aleatoire§r : à un endroit au hasard près du spawn.\n"
            + "§e/pnjquete supprimer§r : retire le plus proche (6 blocs).\n"
            + "Il ne bouge pas, ne meurt pas et ne disparaît pas.");
        l.add(c);

        /* ================= Mineur ================= */
        c = new Chapter("Mineur", stack(ModContent.pickaxes[0]));

        // Explanatory text only; the numbers in it are typed into the string and not computed from
        // any job data.
        c.page("Gagner de l'XP",
            "§eFer, or et minerais Solvotra§r : l'XP vient de la §efonte§r. "
            + "Chaque lingot obtenu au four ou avec un marteau §eFusion§r "
            + "rapporte de l'XP, Fortune comprise (1 lingot de fer = 15 XP).\n"
            + "§eCharbon, diamant, lapis, redstone§r : l'XP tombe dès que "
            + "tu §ecasses§r le minerai (1 fois par bloc, pas avec Toucher "
            + "de soie).\n"
            + "§ePierre§r : 0,5 XP par bloc cassé, sans niveau requis.\n"
            + "Il faut aussi avoir le niveau de référence.");
        c.page("Table d'XP (1/2)",
            "Source : XP (niveau de référence)\n"
            + "Pierre (cassée) : 0,5 (niv. 1)\n"
            + "Charbon (cassé) : 5 (niv. 1)\n"
            + "Lingot de fer : 15 (niv. 1)\n"
            + "Lingot d'or : 25 (niv. 5)\n"
            + "Redstone / lapis (cassés) : 30 (niv. 5)\n"
            + "Diamant (cassé) : 45 (niv. 8)");
        c.page("Table d'XP (2/2)",
            "Source : XP (niveau de référence)\n"
            + "Lingot d'azurite : 65 (niv. 10)\n"
            + "Lingot de rubellite : 100 (niv. 25)\n"
            + "Lingot d'obscurium : 175 (niv. 40)\n"
            + "Lingot de solarite : 250 (niv. 70)");
        // The recap text is generated from Job.MINEUR's milestone arrays, so it follows those
        // arrays rather than anything written here.
        c.page("Paliers du mineur", paliers(Job.MINEUR));
        l.add(c);

        /* ================= Minerais ================= */
        c = new Chapter("Minerais", stack(ModContent.ingots[0]));

        c.page("Les 4 minerais",
            "§eAzurite§r, §erubellite§r, §eobscurium§r et §esolarite§r.\n"
            + "On les trouve dans le monde normal (la solarite aussi dans "
            + "le Nether), mais la dimension des mineurs (/dimension) en "
            + "est bien plus riche.\n"
            + "Plus le métal est rare, plus il est solide : azurite < "
            + "rubellite < obscurium < solarite.");
        // Four unlabelled rows, one per ore and ingot index 0 to 3. By height() the schematic
        // takes 12 + 4 * 22 = 100.
        c.flow("Fonte au four",
            "Fonds chaque minerai au four (ou avec un marteau Fusion). "
            + "Chaque lingot rapporte de l'XP.",
            "Four : minerai -> lingot",
            row(inputs(stack(ModContent.ores[0])), stack(ModContent.ingots[0])),
            row(inputs(stack(ModContent.ores[1])), stack(ModContent.ingots[1])),
            row(inputs(stack(ModContent.ores[2])), stack(ModContent.ingots[2])),
            row(inputs(stack(ModContent.ores[3])), stack(ModContent.ingots[3])));
        c.page("À quoi servent les lingots",
            "Outils et armures (chapitre Équipement), moules et marteaux "
            + "(Grinder), modules Fortune, Cave Block, stuff Travel, "
            + "spawner, talismans et graines spéciales.\n"
            + "Les lingots sont aussi ce que tu fonds dans le creuset "
            + "du Grinder.");
        l.add(c);

        /* ================= Équipement ================= */
        c = new Chapter("Équipement", stack(ModContent.armor[0][1]));

        // Two groups give two grids, one cycling through the swords and one through the pickaxes.
        // Each group only holds the metals that are non-null in its array.
        c.cycle("Épée et pioche",
            "Les recettes alternent entre les 4 métaux : même forme, seul "
            + "le lingot change.\n"
            + "Aucun niveau requis (seule la lame ultime demande le niveau "
            + "100 de hunter).",
            metals(ModContent.swords), metals(ModContent.pickaxes));
        c.cycle("Hache et pelle",
            "Même chose : la forme ne change pas, remplace seulement le lingot.\n"
            + "Plus le métal est rare, plus les dégâts et la vitesse sont élevés.",
            metals(ModContent.axes), metals(ModContent.shovels));
        // The array is wrapped in an outer array, which makes one group and so a single grid that
        // cycles over the hoes.
        c.cycle("Houes",
            "Azurite, rubellite et obscurium (pas de solarite).\n"
            + "Zones : azurite 3x3 (niv. 15 de farmer), obscurium 7x7 "
            + "(niv. 70). La rubellite crée la terre fertile (voir Farmer).",
            new ItemStack[][] { metals(ModContent.hoes) });
        // Slots 0 and 1 of each metal, one grid per slot.
        c.cycle("Armures (1/2)",
            "Casque et plastron, en 4 métaux.\n"
            + "Points d'armure du set complet : azurite 18, rubellite 20, "
            + "obscurium 24, solarite 26.",
            pieces(0), pieces(1));
        c.cycle("Armures (2/2)",
            "Jambières et bottes, en 4 métaux.\n"
            + "Plus le métal est rare, plus l'armure est solide et durable.",
            pieces(2), pieces(3));
        // Single grid cycling over every non-null mould.
        c.cycle("Moules de marteau",
            "Un moule par métal. Il est §econservé§r à chaque coulée : "
            + "un seul suffit pour faire autant de marteaux que tu veux.",
            new ItemStack[][] { metals(ModContent.patterns) });
        c.page("Pioche Ascendante",
            "3 pioches du mod (azurite, rubellite, obscurium), 1 lingot "
            + "de solarite et 1 obsidienne.\n"
            + "Elle commence §eniveau 1§r et monte jusqu'au §eniveau 50§r "
            + "en cassant des blocs, avec des paliers de plus en plus "
            + "durs. Incassable.",
            stack(ModContent.ascendantPickaxe));
        c.page("Pioche Ascendante : niveaux",
            "Chaque niveau la rend plus rapide.\n"
            + "§eNiveau 30§r : elle casse §ctous les blocs en un coup§r "
            + "(environ 15 000 blocs).\n"
            + "Niveau 50 : environ 105 000 blocs, elle brille.\n"
            + "Elle change d'apparence tous les 10 niveaux : Éveillée, "
            + "Azurée, Cristalline, Ardente, Solaire, Divine.");
        // Two outputs give two separate fixed grids: the azurite hammer recipe and the rubellite
        // one.
        c.page("Marteaux à l'établi",
            "Azurite et rubellite : 5 lingots + 2 bâtons à l'établi.\n"
            + "Ces deux marteaux §cne prennent aucune amélioration§r (ni "
            + "Fortune, ni Fusion).",
            stack(ModContent.hammers[0]), stack(ModContent.hammers[1]));
        c.page("Sacs à dos",
            "Clic droit pour ouvrir. Le contenu reste dans le sac. On ne "
            + "met pas un sac dans un sac.\n"
            + "Sac en azurite (9 cases) : 8 cuirs + 1 lingot d'azurite.",
            stack(ModContent.backpacks[0]));
        // Eight L cells around a B at cell 4, shared by all three upgrade grids below.
        String[] ring = { "LLL", "LBL", "LLL" };
        // Hand-declared grids, not registry lookups. The first group is one fixed grid, and the
        // second alternates between the obscurium and solarite upgrades. Each grid puts the next
        // metal's ingot around the previous backpack.
        c.grids("Améliorer un sac à dos",
            "Le sac au centre, 8 lingots du minerai suivant autour. "
            + "§eLe contenu est gardé§r.\n"
            + "Rubellite 18 cases, obscurium 27, solarite 36.",
            new Recipe[] {
                grid(stack(ModContent.backpacks[1]), ring,
                        'L', stack(ModContent.ingots[1]), 'B', stack(ModContent.backpacks[0]))
            },
            new Recipe[] {
                grid(stack(ModContent.backpacks[2]), ring,
                        'L', stack(ModContent.ingots[2]), 'B', stack(ModContent.backpacks[1])),
                grid(stack(ModContent.backpacks[3]), ring,
                        'L', stack(ModContent.ingots[3]), 'B', stack(ModContent.backpacks[2]))
            });
        // One group listing all four wands explicitly, so unlike metals() nothing is filtered out
        // here.
        c.cycle("Builder wands",
            "Clic droit sur la face d'un bloc : pose le même bloc devant "
            + "tous les blocs pareils qui se touchent (contour doré en aperçu). "
            + "Blocs pris dans l'inventaire.\n"
            + "Azurite 9, rubellite 25, obscurium 49, solarite 81 blocs d'un coup.",
            new ItemStack[][] {
                { stack(ModContent.wands[0]), stack(ModContent.wands[1]),
                  stack(ModContent.wands[2]), stack(ModContent.wands[3]) }
            });
        c.page("Elevator",
            "Pose des elevators les uns au-dessus des autres (jusqu'à 32 "
            + "blocs d'écart, 2 blocs libres au-dessus).\n"
            + "Debout dessus : §esaute§r pour monter au suivant, §eaccroupis-toi§r "
            + "pour descendre.\n"
            + "Recette : 8 laines (n'importe quelle couleur) autour d'une "
            + "perle de l'Ender.",
            stack(ModContent.elevator));
        c.page("Tiroirs",
            "Clic droit : range l'objet tenu (§edouble clic§r : tout ton "
            + "inventaire du même type).\n"
            + "Clic gauche : prends 1 objet, §eaccroupi§r : un stack. "
            + "Cassé, il garde son contenu.\n"
            + "Tiroir : 32 stacks. Tiroir x4 : 4 compartiments de 8 stacks.",
            stack(ModContent.drawer1), stack(ModContent.drawer4));
        // Two grids: one cycles through the four capacity upgrades, and the other alternates
        // between the void upgrade and the key.
        c.cycle("Améliorations de tiroir",
            "Clic droit sur la façade. Capacité : azurite x2, rubellite x4, "
            + "obscurium x8, solarite x16 (une plus forte remplace l'autre, "
            + "qui t'est rendue). §5Vide§r : détruit le surplus.",
            new ItemStack[] { stack(ModContent.drawerUpgrades[0]),
                stack(ModContent.drawerUpgrades[1]), stack(ModContent.drawerUpgrades[2]),
                stack(ModContent.drawerUpgrades[3]) },
            new ItemStack[] { stack(ModContent.drawerVoid), stack(ModContent.drawerKey) });
        c.page("Clé de tiroir",
            "Clic droit avec la clé : le tiroir se §everrouille§r et garde "
            + "ses types d'objets même vide.\n"
            + "Accroupi, main vide, clic droit : infos du tiroir (capacité, "
            + "améliorations).",
            stack(ModContent.drawerKey));
        // Each row pairs a mould with five ingots of the same index and shows the hammer of that
        // index. Nothing checks that the arrays line up; matching indices are what keep each mould
        // paired with its metal.
        c.flow("Marteaux",
            "Obscurium et solarite : coulés dans le Grinder seulement "
            + "(azurite et rubellite aussi possibles).",
            "Grinder : coulée",
            row(inputs(stack(ModContent.patterns[0]), stackOf(ModContent.ingots[0], 5)), stack(ModContent.hammers[0])),
            row(inputs(stack(ModContent.patterns[1]), stackOf(ModContent.ingots[1], 5)), stack(ModContent.hammers[1])),
            row(inputs(stack(ModContent.patterns[2]), stackOf(ModContent.ingots[2], 5)), stack(ModContent.hammers[2])),
            row(inputs(stack(ModContent.patterns[3]), stackOf(ModContent.ingots[3], 5)), stack(ModContent.hammers[3])));
        l.add(c);

        /* ================= Grinder ================= */
        c = new Chapter("Grinder", stack(ModContent.grinder));

        c.page("Vue d'ensemble",
            "Le Grinder est une forge à bâtir, pas un simple bloc.\n"
            + "1. Fabrique les blocs de forge et le contrôleur.\n"
            + "2. Bâtis la structure 3x3.\n"
            + "3. Verse de la lave au centre.\n"
            + "4. Fonds des lingots, coule un marteau avec un moule.\n"
            + "5. Améliore ensuite le marteau fini avec des modules.");
        c.page("Blocs et contrôleur",
            "§eBloc de forge§r : 4 lingots de fer, 4 briques de pierre, "
            + "1 lingot d'azurite = 4 blocs. Il t'en faut §e16§r (4 crafts).\n"
            + "§eGrinder§r : le contrôleur. Clic droit dessus pour ouvrir "
            + "l'interface.",
            stack(ModContent.forgeCasing), stack(ModContent.grinder));
        // Schematic-only page; the structure drawing comes from the STRUCT kind and takes 84 in
        // height.
        c.struct("Bâtir la structure",
            "Sol : 9 blocs de forge. Par-dessus : anneau de 7 blocs de "
            + "forge + le Grinder au milieu d'un côté. Le centre reste "
            + "vide : c'est le creuset.");
        // A single labelled row, so the schematic is 12 + 44 = 56 tall. The output is twelve
        // ingots of index 0 with its own caption under it.
        c.flow("La chaleur",
            "Verse une source de §elave§r (seau) dans la case du centre. "
            + "Elle est §econsommée§r : le Grinder la prend tout seul "
            + "quand il doit fondre. La jauge orange montre la chaleur "
            + "restante.",
            "Creuset : lave -> chaleur",
            row(inputs(stack(Items.field_151129_at)), labels("1 source de lave"),
                stackOf(ModContent.ingots[0], 12), "12 lingots fondus"));
        // Mode 0 selects the smelting and casting layout with height 62. The numbers in the text
        // are the keys to that drawing.
        c.grinder("Interface : fonte et coulée",
            "1 Lingots à fondre (3 s chacun)\n"
            + "2 Creuset : 10 unités, un métal\n"
            + "3 Chaleur : lave du centre\n"
            + "4 Moule du même métal\n"
            + "5 Marteau coulé (5 s)\n"
            + "Bouton Vider : vide le creuset.",
            0);
        // Same four casting rows as the hammer page of the equipment chapter, repeated here so the
        // Grinder chapter stands alone.
        c.flow("Couler un marteau",
            "Moule + §e5 unités§r fondues du même métal = 1 marteau. "
            + "Le moule est conservé.",
            "Grinder : coulée",
            row(inputs(stack(ModContent.patterns[0]), stackOf(ModContent.ingots[0], 5)), stack(ModContent.hammers[0])),
            row(inputs(stack(ModContent.patterns[1]), stackOf(ModContent.ingots[1], 5)), stack(ModContent.hammers[1])),
            row(inputs(stack(ModContent.patterns[2]), stackOf(ModContent.ingots[2], 5)), stack(ModContent.hammers[2])),
            row(inputs(stack(ModContent.patterns[3]), stackOf(ModContent.ingots[3], 5)), stack(ModContent.hammers[3])));
        c.cycle("Fabriquer un moule",
            "Un moule par métal : 4 lingots et 1 papier à l'établi.",
            new ItemStack[][] { metals(ModContent.patterns) });
        // Mode 1 selects the upgrade layout, with height 46.
        c.grinder("Interface : améliorations",
            "6 Marteau déjà fabriqué\n"
            + "7 Module d'amélioration\n"
            + "8 Marteau amélioré : prends-le pour consommer le marteau "
            + "et le module.\n"
            + "Une amélioration ne s'applique jamais avant la fabrication.",
            1);
        // Two outputs give two grids, one per module, each looked up separately in the registry.
        c.page("Modules Fortune (1/2)",
            "Fortune I : 4 diamants + 1 lingot d'azurite.\n"
            + "Fortune II : Fortune I + 4 lingots de rubellite.\n"
            + "Chaque module demande le précédent. Un module plus faible "
            + "que l'existant est refusé.",
            stack(ModContent.moduleF1), stack(ModContent.moduleF2));
        c.page("Modules (2/2)",
            "Fortune III : Fortune II + 4 lingots d'obscurium.\n"
            + "§eModule Fusion§r : 4 bâtons de blaze + 1 four.",
            stack(ModContent.moduleF3), stack(ModContent.moduleSmelt));
        c.page("Module Vitesse",
            "§bVitesse§r : le marteau creuse §e50 % plus vite§r.\n"
            + "Uniquement sur le §emarteau en obscurium§r. Se cumule avec "
            + "Fortune et Fusion.\n"
            + "2 sucres, 2 blocs de redstone, 1 lingot d'obscurium.",
            stack(ModContent.moduleSpeed));
        // All four rows use hammer index 2. The first two outputs come from enchanted() with
        // levels 1 and 3, and the last two from ItemHammer's withFusion and withSpeed applied to a
        // fresh stack. The outputs are built once, when the guide is built.
        c.flow("Améliorer un marteau",
            "Cases du bas du Grinder : marteau fini + module = marteau "
            + "amélioré. Marteaux en obscurium et solarite seulement.",
            "Grinder : zone d'améliorations",
            row(inputs(stack(ModContent.hammers[2]), stack(ModContent.moduleF1)),
                enchanted(ModContent.hammers[2], Enchantment.field_77346_s, 1)),
            row(inputs(stack(ModContent.hammers[2]), stack(ModContent.moduleF3)),
                enchanted(ModContent.hammers[2], Enchantment.field_77346_s, 3)),
            row(inputs(stack(ModContent.hammers[2]), stack(ModContent.moduleSmelt)),
                ItemHammer.withFusion(stack(ModContent.hammers[2]))),
            row(inputs(stack(ModContent.hammers[2]), stack(ModContent.moduleSpeed)),
                ItemHammer.withSpeed(stack(ModContent.hammers[2]))));
        // One labelled row, so this schematic is 56 tall. Each input has a caption, as does the
        // result.
        c.flow("Fusion à l'établi",
            "On peut aussi donner Fusion à un marteau fini à l'établi, "
            + "sans forme, avec un bâton de blaze.",
            "Établi : sans forme",
            row(inputs(stack(ModContent.hammers[2]), stack(Items.field_151072_bj)),
                labels("Marteau fini", "Bâton de blaze"),
                ItemHammer.withFusion(stack(ModContent.hammers[2])), "Marteau Fusion"));
        // Text-only page closing the Grinder chapter.
        c.page("Zone du marteau",
            "Un marteau mine une zone de §e3x3§r d'un coup, quel que soit "
            + "son métal.\n"
            + "Les minerais autour du bloc visé restent en place : ils ne "
            + "cassent que si tu vises un minerai.\n"
            + "Fortune augmente les drops, Fusion cuit ce que le marteau "
            + "casse.");
        l.add(c);

        /* ================= Dimension ================= */
        c = new Chapter("Dimension", stack(ModContent.caveBlock));

        c.page("Dimension des mineurs",
            "§e/dimension§r (§eniveau 5 de mineur§r) ouvre §eta propre "
            + "dimension§r, toute neuve, pour §e4 h§r. Refais la commande "
            + "pour aller et venir pendant ces 4 h.\n"
            + "À la fin, tu es renvoyé dans le monde normal et elle est "
            + "§eeffacée§r : la suivante aura de nouveaux minerais. Pas de "
            + "home dedans.");
        c.page("Dans les mines",
            "On y voit clair même sans torche.\n"
            + "Un monde de §ecollines§r fait pour miner : sous l'herbe, de "
            + "la pierre pleine de grottes (2 fois moins que la normale). "
            + "§e50 % de minerais en plus§r dans la roche, presque jamais à "
            + "nu dans les grottes : creuse tout droit !\n"
            + "Pas de lave, pas de gravier, et le sable ne tombe pas.\n"
            + "La §esolarite§r y reste le minerai le plus rare : cherche-la "
            + "près du fond.");
        // One registry grid for the Cave Block, beside the description.
        c.page("Cave Block",
            "Craftable uniquement. Posé à moins de §e48 blocs§r de toi, il "
            + "rend les blocs §etroués§r : tu vois à travers la roche.\n"
            + "Exceptions : coffres, lave, eau, enclumes.\n"
            + "Recette : 4 azurite, 2 rubellite, 2 obscurium, 1 solarite.",
            stack(ModContent.caveBlock));
        l.add(c);

        /* ================= Farmer ================= */
        c = new Chapter("Farmer", stack(ModContent.hoes[1]));

        c.page("Gagner de l'XP",
            "Récolte des cultures §emûres§r.\n"
            + "Blé, carotte, patate : 10 (niv. 1)\n"
            + "Citrouille, pastèque : 15 (niv. 1), pas si posée à la main\n"
            + "Cacao : 20 (niv. 1)\n"
            + "Blé doré : 40 (niv. 20)\n"
            + "Carotte cristal : 90 (niv. 60)\n"
            + "Baie du vide : 150 (niv. 90)");
        c.page("La Farmland",
            "§e/farmland§r t'y envoie (§eniveau 5 de farmer§r), refais "
            + "la commande pour revenir.\n"
            + "Un monde normal (collines, forêts, rivières, biomes) plein "
            + "d'animaux : vaches, cochons, moutons, poulets, lapins, "
            + "chevaux. §cAucun minerai§r : pour miner, va dans ta dimension.\n"
            + "§aAucun monstre n'apparaît en surface§r, même la nuit : idéal "
            + "pour cultiver et élever.");
        c.page("Farmland : spawners",
            "Sous terre (rares) : des §edonjons§r en pierre moussue avec "
            + "des §cspawners de monstres§r (zombie, squelette, araignée, "
            + "creeper, enderman).\n"
            + "En surface (rares) : des §ecabanes de sorcière§r. Sous la "
            + "trappe du plancher, une cave noire cache un §cspawner de "
            + "sorcières§r : casse le socle en pierre moussue pour descendre.\n"
            + "Le détecteur de spawners les repère tous.");
        c.page("Villages abandonnés",
            "Rares, sur terrain plat : 4 maisons en ruine autour d'un vieux "
            + "puits, avec des coffres (pain, os, fer, pépites d'or, "
            + "lingots d'azurite ou de rubellite...).\n"
            + "§eSouvent 1, parfois jusqu'à 4 maisons§r ont une cave noire "
            + "avec un §cspawner de sorcières§r : cherche la trappe dans le "
            + "sol et casse le bloc dessous.");
        // Labelled row: two inputs with a caption each, plus a captioned result. The block comes
        // through stack(Block), so a missing item would show the fallback stack.
        c.flow("Terre fertile",
            "Clic droit avec §en'importe quelle houe du mod§r sur de la "
            + "terre, de l'herbe ou une terre labourée : elle devient un "
            + "bloc de §eterre fertile§r. Pas d'eau, jamais piétinée, "
            + "cultures §epoussent ×1,5§r. Se ramasse en terre à la pelle.",
            "Clic droit",
            row(inputs(stack(ModContent.hoes[1]), stack(Blocks.field_150346_d)),
                labels("Houe du mod", "Terre ou herbe"), stack(ModContent.fertileSoil),
                "Terre fertile"));
        // The azurite and obscurium hoes, hoes[0] and hoes[2], as two fixed grids.
        c.page("Houes de zone",
            "Azurite : 3x3 (niv. 15)\n"
            + "Obscurium : 7x7 (niv. 70)\n"
            + "Houe ultime : 9x9, récompense du niveau 100.\n"
            + "Houe en rubellite : récompense du niveau 2 (et craftable).",
            stack(ModContent.hoes[0]), stack(ModContent.hoes[2]));
        c.page("Semoir et talisman",
            "§eSemoir§r (niv. 30, récompense) : plante en 3x3 sur la terre "
            + "fertile depuis ton inventaire.\n"
            + "§eTalisman de graines§r (niv. 50) : sur toi, 15 % de chance "
            + "de récupérer une graine.\n"
            + "Les deux se craftent aussi.",
            stack(ModContent.seeder), stack(ModContent.talismanFarmer));
        // Two grids from the registry, one per special seed; a seed without a registry recipe
        // would show as an empty grid.
        c.page("Graines spéciales (1/2)",
            "Sans forme : une graine de base + un matériau rare.\n"
            + "§eBlé doré§r : graines de blé + lingot d'or, plantable dès "
            + "le niv. 20.\n"
            + "§eCarotte cristal§r : carotte + diamant, niv. 60.",
            stack(ModContent.specialSeeds[0]), stack(ModContent.specialSeeds[1]));
        c.page("Graines spéciales (2/2)",
            "§eBaie du vide§r : patate + lingot de solarite, niv. 90. La "
            + "plus grosse source d'XP du Farmer.\n"
            + "Double récolte : 10 % dès le niv. 40, 25 % dès le niv. 80.",
            stack(ModContent.specialSeeds[2]));
        // Farmer recap generated from Job.FARMER's milestones, like the miner one.
        c.page("Paliers du farmer", paliers(Job.FARMER));
        l.add(c);

        /* ================= Hunter ================= */
        c = new Chapter("Hunter", stack(ModContent.swords[2]));

        c.page("Gagner de l'XP (1/2)",
            "Animaux (adultes, non apprivoisés) : poulet, lapin 2 ; "
            + "cochon, mouton, vache 3 ; cheval 5.\n"
            + "Zombie : 10 (niv. 1)\n"
            + "Squelette, araignée : 15 (niv. 3)\n"
            + "Creeper, araignée venimeuse : 20 (niv. 5)\n"
            + "Sorcière : 30 (niv. 10)");
        c.page("Gagner de l'XP (2/2)",
            "Blaze, Enderman : 40 (niv. 15)\n"
            + "Ghast : 50 (niv. 20)\n"
            + "Wither squelette : 70 (niv. 25)\n"
            + "Wither : 750 (niv. 40)\n"
            + "Cochon zombie : aucune XP.");
        c.page("Spawner et marteau",
            "Niveau 15 de Hunter. Le spawner Solvotra est crafté §evide§r.\n"
            + "Spawner : 4 barreaux de fer, 4 azurite, 1 perle d'Ender.\n"
            + "Marteau spawner : 2 azurite, 3 obsidienne, 2 bâtons.",
            stack(ModContent.farmSpawner), stack(ModContent.spawnerHammer));
        // Labelled row whose second input is a vanilla block, with a caption under each object and
        // under the resulting Solvotra spawner.
        c.flow("Absorber une âme",
            "Garde le spawner Solvotra dans l'inventaire et casse un "
            + "spawner avec le marteau spawner : son âme est absorbée et "
            + "fixe le type de mob. §cPas dans le monde normal§r : les "
            + "spawners se récoltent dans la §eFarmland§r (et le Nether, "
            + "l'End).",
            "Clic gauche avec le marteau",
            row(inputs(stack(ModContent.spawnerHammer), stack(Blocks.field_150474_ac)),
                labels("Marteau spawner", "Spawner du monde"), stack(ModContent.farmSpawner),
                "Spawner Solvotra"));
        c.page("Niveaux du spawner",
            "1re âme : niveau 1 (fixe le type de mob).\n"
            + "Puis §e20§r âmes : niveau 2, §e40§r : niveau 3, §e80§r : "
            + "niveau 4.\n"
            + "Même mob uniquement. Plus le niveau est haut, plus il "
            + "apparaît vite et plus la pile monte (250 par niveau).");
        c.page("Mobs empilés",
            "Les mobs des spawners Solvotra sont §eempilés§r : un seul "
            + "corps représente jusqu'à 1000 mobs.\n"
            + "Quand tu le tues, son corps disparaît tout de suite et un "
            + "autre apparaît avec une unité en moins : tu farmes des "
            + "heures sans attendre.\n"
            + "Les §espawners normaux§r stackent aussi leurs mobs (pas "
            + "les mobs apparus naturellement). Le nombre se voit §eà "
            + "travers les blocs§r jusqu'à 64 blocs.");
        c.page("Détecteur de spawners",
            "Aucun niveau requis. §eÀ l'enclume§r, combine-le avec un "
            + "casque (5 niveaux) : le casque l'affiche quand tu le portes.\n"
            + "Tenu en main, il liste les spawners à 3 chunks : flèche, "
            + "type, §edistance en blocs§r, direction, hauteur et coordonnées.\n"
            + "Recette : 4 fer, 4 azurite, 1 boussole.",
            stack(ModContent.detector));
        // Two outputs give two grids, the compass and the hunter talisman.
        c.page("Boussole du chasseur",
            "Niveau 30 (récompense, craftable aussi). Flèche, nom et "
            + "distance du monstre hostile le plus proche.\n"
            + "Talisman de chasseur : niveau 50 (récompense, craftable "
            + "aussi), +5 % d'XP et +10 % de dégâts sur toi.",
            stack(ModContent.compass), stack(ModContent.talismanHunter));
        // paliers ends every line with a newline, so the appended sentence starts on its own line.
        // If the job had no milestones it would be the whole text.
        c.page("Paliers du hunter",
            paliers(Job.HUNTER) + "La lame ultime est une récompense : "
            + "elle ne se craft pas.");
        l.add(c);

        /* ================= Voyage ================= */
        c = new Chapter("Voyage", stack(ModContent.glider));

        // Two outputs give two grids, travel pieces 0 and 1, and the next page covers 2 and 3.
        c.page("Stuff Travel (1/2)",
            "Chaque pièce a son effet, sans niveau requis :\n"
            + "§eCasque§r : vision nocturne\n"
            + "§ePlastron§r : saut II\n"
            + "Casque : 3 azurite + 2 cuirs.\n"
            + "Plastron : 6 azurite + 2 plumes.",
            stack(ModContent.travel[0]), stack(ModContent.travel[1]));
        c.page("Stuff Travel (2/2)",
            "§eJambières§r : vitesse II\n"
            + "§eBottes§r : montent les blocs sans sauter\n"
            + "Jambières : 5 azurite + 2 cuirs.\n"
            + "Bottes : 2 azurite + 2 cuirs.\n"
            + "Le set complet annule aussi les dégâts de chute.",
            stack(ModContent.travel[2]), stack(ModContent.travel[3]));
        // Last page of the last chapter, a single grid for the glider.
        c.page("Hang Glider",
            "Tiens-le en main et fais §eclic droit§r pour l'ouvrir, puis "
            + "saute dans le vide : tu §eplanes§r.\n"
            + "Il se referme tout seul à l'atterrissage (ou refais clic droit).\n"
            + "Regarde vers le bas pour accélérer. Avec le stuff Travel "
            + "complet tu vas plus vite.\n"
            + "Il s'use pendant le vol et annule la chute.",
            stack(ModContent.glider));
        l.add(c);

        // The finished list; chapters() stores it in cache and returns this same instance on every
        // later call.
        return l;
    }
}
