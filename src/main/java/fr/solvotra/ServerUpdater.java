/*
 * Release hashes for VersionCheck: the SHA-1 of the jar this server started from (taken once), and the newest
 * release's SHA-1 as given by the release server (SolvotraConfig.updateUrl, plain text).
 */
package fr.solvotra;

import fr.solvotra.server.VersionCheck;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public final class ServerUpdater {

    /** SHA-1 de la derniere version publiee, en minuscules ; null tant qu'inconnu. */
    public static volatile String latestSha;

    private static String running;
    private static boolean runningLooked;

    private ServerUpdater() {}

    /** SHA-1 du jar depuis lequel le serveur a charge le mod, releve une fois ; null hors d'un jar. */
    public static synchronized String runningSha() {
        if (!runningLooked) {
            runningLooked = true;
            running = VersionCheck.ownSha();
        }
        return running;
    }

    /** Redemande le SHA-1 de la derniere version ; null si le serveur de versions ne repond pas. */
    public static String refreshLatest() {
        if (SolvotraConfig.updateUrl.isEmpty()) return null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SolvotraConfig.updateUrl).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                String sha = in.hasNext() ? in.next().trim().toLowerCase() : "";
                if (!sha.matches("[0-9a-f]{40}")) return null;
                latestSha = sha;
                return sha;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
