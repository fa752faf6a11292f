/*
 * Release hashes for VersionCheck: the SHA-1 of the jar this server started from, and the newest
 * release's SHA-1 as given by the release server (SolvotraConfig.updateUrl, plain text).
 */
package fr.solvotra;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Scanner;

public final class ServerUpdater {

    /** SHA-1 de la derniere version publiee, en minuscules ; null tant qu'inconnu. */
    public static volatile String latestSha;

    private ServerUpdater() {}

    /** SHA-1 du jar depuis lequel le serveur a charge le mod ; null hors d'un jar. */
    public static String runningSha() {
        try {
            File f = new File(ServerUpdater.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (!f.isFile() || !f.getName().endsWith(".jar")) return null;
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            try (InputStream in = new FileInputStream(f)) {
                byte[] b = new byte[65536];
                int n;
                while ((n = in.read(b)) > 0) md.update(b, 0, n);
            }
            StringBuilder s = new StringBuilder();
            for (byte x : md.digest()) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            return null;
        }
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
