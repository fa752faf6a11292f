/*
 * Holds the client's copy of three jobs' level, xp and xp needed, indexed 0 to 2, plus the last xp
 * gain and the last level-up that display code reads. update overwrites one index, merges close
 * gains on the same job and raises a level-up flag; fmt groups digits for display.
 */
package fr.solvotra.client;

/** Snapshot cote client des metiers (niveau, xp, xp requise). */
public class ClientJobState {

    public static final int[] level = new int[] {1, 1, 1};
    public static final long[] xp = new long[3];
    public static final long[] need = new long[] {800L, 800L, 4000L};

    // gains d'xp recents : cumul des gains successifs sur le meme metier (moins de 1,5 s d'ecart).
    public static volatile int lastJob = -1;
    public static volatile long lastGained;
    public static volatile long lastGainTime;

    // dernier passage de niveau, avec le son encore a jouer.
    public static volatile int levelUpJob = -1;
    public static volatile long levelUpTime;
    public static volatile boolean levelUpSoundPending;

    public static volatile boolean pinned;

    /**
     * Out-of-range indexes are ignored. A level rise is only flagged when the same update also
     * carries a positive gain, because that check sits inside the gain branch.
     */
    public static synchronized void update(int jobIndex, int newLevel, long newXp, long newNeed, long gained) {
        if (jobIndex < 0 || jobIndex >= level.length) return;
        long now = System.currentTimeMillis();
        int oldLevel = level[jobIndex];
        level[jobIndex] = newLevel;
        xp[jobIndex] = newXp;
        need[jobIndex] = newNeed;
        if (gained > 0L) {
            // Example: gains of 40 then 25 on job 1, 800 ms apart, leave lastGained at 65; a gain
            // on another job or after 1500 ms starts over.
            if (jobIndex == lastJob && now - lastGainTime < 1500L) lastGained += gained;
            else lastGained = gained;
            lastJob = jobIndex;
            lastGainTime = now;

            if (newLevel > oldLevel) {
                levelUpJob = jobIndex;
                levelUpTime = now;
                levelUpSoundPending = true;
            }
        }
    }

    public static String fmt(long n) {
        String s = Long.toString(n);
        StringBuilder b = new StringBuilder();
        int len = s.length();
        for (int i = 0; i < len; i++) {
            // A space goes before each digit that has a multiple of three digits after it: 1234567
            // gives "1 234 567".
            if (i > 0 && (len - i) % 3 == 0) b.append(' ');
            b.append(s.charAt(i));
        }
        return b.toString();
    }
}
