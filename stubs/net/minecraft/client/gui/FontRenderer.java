// Stand-in for Minecraft's FontRenderer: measures text at 6 px a character (colour codes take none); drawing does nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {

    public int func_78256_a(String text) {
        if (text == null) return 0;
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') i++;
            else w += 6;
        }
        return w;
    }

    public int func_78276_b(String text, int x, int y, int color) { return x + func_78256_a(text); }

    public int func_175063_a(String text, float x, float y, int color) { return (int) x + func_78256_a(text); }

    /** The longest start of the text that fits the width. */
    public String func_78269_a(String text, int width) {
        int end = 0;
        while (end < text.length() && func_78256_a(text.substring(0, end + 1)) <= width) end++;
        return text.substring(0, end);
    }

    /** Splits the text into lines that fit the width, breaking at spaces (or inside a too long word) and at newlines. */
    public List<String> func_78271_c(String text, int width) {
        List<String> lines = new ArrayList<String>();
        for (String para : text.split("\n", -1)) {
            String line = "";
            for (String word : para.split(" ")) {
                String next = line.isEmpty() ? word : line + " " + word;
                if (func_78256_a(next) <= width) { line = next; continue; }
                if (!line.isEmpty()) lines.add(line);
                line = word;
                while (func_78256_a(line) > width && func_78269_a(line, width).length() > 0) {
                    String part = func_78269_a(line, width);
                    lines.add(part);
                    line = line.substring(part.length());
                }
            }
            lines.add(line);
        }
        return lines;
    }
}
