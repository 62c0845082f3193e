// Stand-in for Minecraft's StringSplitter (not served by any registry): where the next word
// boundary lies, for the text widgets.
package net.minecraft.client;

public final class StringSplitter {
    private StringSplitter() {
    }

    /** Past the blanks, then past the word, towards the start (direction < 0) or the end. */
    public static int getWordPosition(String text, int direction, int cursor) {
        int pos = Math.max(0, Math.min(cursor, text.length()));
        if (direction < 0) {
            while (pos > 0 && Character.isWhitespace(text.charAt(pos - 1))) {
                pos--;
            }
            while (pos > 0 && !Character.isWhitespace(text.charAt(pos - 1))) {
                pos--;
            }
        } else {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
            while (pos < text.length() && !Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }
        return pos;
    }
}
