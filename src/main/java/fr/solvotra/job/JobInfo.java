/*
 * Holds the player-facing text for each job: a short description, a table of XP sources with the
 * job level each one expects, and one detail line per milestone. Each method switches on the job
 * and builds new arrays on every call, so a caller can change what it gets back without affecting
 * anyone else. The default branches serve HUNTER.
 */
package fr.solvotra.job;

/** Descriptions, sources d'XP et paliers d'objets des métiers. */
public class JobInfo {

    /** name = description affichée, xp = XP gagné par action, ref = niveau de référence (malus). */
    public static class Source {
        public final String name;
        /**
         * XP earned per action before any multiplier. Fractional values such as 0.5 for stone are
         * allowed.
         */
        public final double xp;
        /**
         * Reference level of the action. For MINEUR and FARMER these match entries of the job's
         * milestoneLevels, for example 5 for gold ingots and MINEUR's second milestone.
         */
        public final int ref;
        /**
         * False unless the four-argument constructor is used; only the stone entry sets it.
         */
        public final boolean fixed;

        Source(String name, double xp, int ref) {
            this(name, xp, ref, false);
        }

        Source(String name, double xp, int ref, boolean fixed) {
            this.name = name;
            this.xp = xp;
            this.ref = ref;
            this.fixed = fixed;
        }
    }

    public static String description(Job j) {
        // There is no HUNTER case: it is handled by default, as any other constant would be.
        switch (j) {
            case MINEUR:
                return "Pierre : 0,5 XP par bloc. Fer, or et minerais Solvotra : fonds-les (four "
                        + "ou marteau Fusion). Charbon, diamant, lapis et redstone : l'XP tombe "
                        + "quand tu casses le minerai. Plus le minerai est rare, plus il rapporte.";
            case FARMER:
                return "Récolte des cultures mûres. Les graines spéciales rapportent le plus. "
                        + "Les citrouilles et pastèques posées à la main ne rapportent rien. La "
                        + "terre fertile (houes du mod) fait pousser tes cultures ×1,5.";
            default:
                return "Tue des monstres et des animaux (adultes, non apprivoisés). Les mobs "
                        + "empilés des spawners Solvotra te permettent de farmer des heures.";
        }
    }

    public static Source[] sources(Job j) {
        switch (j) {
            case MINEUR:
                // Ordered by rising XP. Reference levels 1, 5, 8, 10, 25, 40 and 70 are exactly
                // MINEUR's milestone levels, so each ore belongs to the milestone that names it.
                return new Source[]{
                        new Source("Pierre (casse)", 0.5, 1, true), new Source("Charbon (casse)", 5, 1),
                        new Source("Lingot de fer", 15, 1), new Source("Lingot d'or", 25, 5),
                        new Source("Redstone / lapis (casse)", 30, 5),
                        new Source("Diamant (casse)", 45, 8), new Source("Lingot d'azurite", 65, 10),
                        new Source("Lingot de rubellite", 100, 25),
                        new Source("Lingot d'obscurium", 175, 40),
                        new Source("Lingot de solarite", 250, 70)};
            case FARMER:
                // Blé doré, carotte cristal and baie du vide use reference levels 20, 60 and 90,
                // the FARMER milestones whose text is Graine spéciale.
                return new Source[]{
                        new Source("Blé, carotte, patate", 10, 1), new Source("Citrouille, pastèque", 15, 1),
                        new Source("Cacao", 20, 1), new Source("Blé doré", 40, 20),
                        new Source("Carotte cristal", 90, 60), new Source("Baie du vide", 150, 90)};
            default:
                // Unlike the other tables, most of these reference levels (3, 5, 10, 25, 40) are
                // not HUNTER milestone levels.
                return new Source[]{
                        new Source("Poulet, lapin", 2, 1), new Source("Cochon, mouton, vache", 3, 1),
                        new Source("Cheval", 5, 1), new Source("Zombie", 10, 1),
                        new Source("Squelette, araignée", 15, 3),
                        new Source("Creeper, araignée venimeuse", 20, 5),
                        new Source("Sorcière", 30, 10), new Source("Blaze, Enderman", 40, 15),
                        new Source("Ghast", 50, 20), new Source("Wither squelette", 70, 25),
                        new Source("Wither", 750, 40)};
        }
    }

    /** Détail de chaque palier du métier. */
    public static String[] details(Job j) {
        // Returns one line per milestone in the order of milestoneLevels: 7 for MINEUR, 12 for
        // FARMER and 8 for HUNTER. Index i explains milestone i.
        switch (j) {
            case MINEUR:
                return new String[]{
                        "Casser du charbon (5 XP) ou fondre du fer (15 XP) donne de l'XP.",
                        "Or fondu (25 XP), redstone et lapis cassés (30 XP).",
                        "Casser un minerai de diamant rapporte 45 XP.",
                        "Lingot d'azurite : 65 XP.", "Lingot de rubellite : 100 XP.",
                        "Lingot d'obscurium : 175 XP.", "Lingot de solarite : 250 XP, la meilleure source."};
            case FARMER:
                // Lines marked Récompense offerte fall at levels 2, 30, 50 and 100, the levels
                // where JobRewards gives FARMER an item.
                return new String[]{
                        "Récompense offerte. Elle crée de la terre fertile, comme toutes les houes du mod.",
                        "Terre fertile (houes du mod : pousse ×1,5, sans eau) et /farmland : plaine sans monstres.",
                        "Houe en azurite (craft) : laboure en 3x3.",
                        "Graine de blé doré : 40 XP par récolte.",
                        "Récompense offerte. Plante en 3x3 sur la terre fertile.",
                        "10 % de chances de doubler une récolte.",
                        "Récompense offerte. 15 % de chances de récupérer une graine.",
                        "Graine de carotte cristal : 90 XP par récolte.",
                        "Houe en obscurium (craft) : laboure en 7x7.",
                        "La double récolte passe à 25 %.", "Graine de baie du vide : 150 XP par récolte.",
                        "Récompense offerte : laboure en 9x9."};
            default:
                // Here the gifted items fall at 30, 50 and 100, the levels JobRewards checks for
                // HUNTER.
                return new String[]{
                        "Spawner Solvotra et marteau spawner utilisables (le détecteur marche dès le niveau 1).",
                        "10 % de chances de doubler les drops. Ghast : 50 XP.",
                        "Récompense offerte : flèche, nom et distance du monstre le plus proche.",
                        "Récompense offerte : +5 % d'XP et +10 % de dégâts.",
                        "Les doubles drops passent à 25 %. Le Wither rapporte 750 XP.",
                        "+15 % de dégâts sur les monstres.", "+25 % d'XP dans le Nether et l'End.",
                        "Récompense offerte : la lame ultime."};
        }
    }
}
