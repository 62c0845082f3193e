/*
 * Holds character-level rules for text from the clipboard or from typing. One set of code points
 * is dropped, one set becomes a regular space, and typographic quotes are folded to ASCII.
 * sanitize applies all three in a single pass, and the mixins also call the single-character tests
 * directly.
 */
package dorbetor.macos_fixes.text;

import org.jetbrains.annotations.Nullable;

public final class ClipboardSanitizer {
    private ClipboardSanitizer() {
    }

    public static boolean shouldFilterChar(int codepoint) {
        return codepoint == 0x200B
                || codepoint == 0x200C
                || codepoint == 0x200D
                || codepoint == 0x2060
                || codepoint == 0xFEFF;
    }

    /**
     * The char overload widens to int, so both forms share one list of values.
     */
    public static boolean shouldFilterChar(char ch) {
        return shouldFilterChar((int) ch);
    }

    public static boolean isNonBreakingSpace(int codepoint) {
        return codepoint == 0x00A0
                || codepoint == 0x202F
                || codepoint == 0x2007;
    }

    /**
     * The char overload uses the same int list as the keystroke path.
     */
    public static boolean isNonBreakingSpace(char ch) {
        return isNonBreakingSpace((int) ch);
    }

    /**
     * Single-pass sanitizer for clipboard strings captured from macOS. Removes ZWSP, ZWNJ,
     * ZWJ, word joiner, and BOM; replaces NBSP, narrow NBSP, figure space with regular space;
     * and maps « » “ ” „ ‘ ’ ‚ ‛ to ASCII quotes.
     */
    @Nullable
    public static String sanitize(@Nullable String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        // The capacity is the input length because each char adds at most one char to the output.
        StringBuilder builder = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            // Works per UTF-16 char. A char that matches no rule, including each half of a
            // surrogate pair, is copied unchanged by the default branch.
            char ch = input.charAt(i);
            if (shouldFilterChar(ch)) {
                continue;
            }
            if (isNonBreakingSpace(ch)) {
                builder.append(' ');
                continue;
            }
            builder.append(sanitizeQuotes(ch));
        }
        return builder.toString();
    }

    private static char sanitizeQuotes(char ch) {
        return switch (ch) {
            // For example, «hi» becomes "hi" wrapped in ASCII double quotes.
            case '«', '»', '“', '”', '„' -> '"';
            case '‘', '’', '‚', '‛' -> '\'';
            default -> ch;
        };
    }
}
