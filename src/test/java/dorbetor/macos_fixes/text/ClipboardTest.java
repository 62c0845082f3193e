/*
 * Checks ClipboardSanitizer in two ways. Through the keyboard handler, text set on the clipboard
 * is read back sanitized and typed characters are cleaned before a screen receives them. Direct
 * calls pin its character rules.
 */
package dorbetor.macos_fixes.text;

import static dorbetor.macos_fixes.Game.mc;
import static dorbetor.macos_fixes.Game.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dorbetor.macos_fixes.Game;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;

import org.junit.jupiter.api.Test;

class ClipboardTest {
    @Test
    void clipboardIsSanitizedAndTypedTextCleaned() {
        Game.reset();
        mc().keyboardHandler.setClipboard("\u201CHi\u201D\u200B there\u00A0you");
        assertEquals("\"Hi\" there you", mc().keyboardHandler.getClipboard());

        List<Integer> typed = new ArrayList<>();
        mc().gui.setScreen(new Screen() {
            @Override
            public boolean charTyped(CharacterEvent event) {
                typed.add(event.codepoint());
                return true;
            }
        });
        for (int codepoint : new int[] {0x200B, 0x00A0, 'a'}) {
            mc().keyboardHandler.charTyped(window(), new CharacterEvent(codepoint));
        }
        // The zero-width 0x200B never reaches the screen, and the no-break 0x00A0 arrives as a
        // plain space.
        assertEquals(List.of((int) ' ', (int) 'a'), typed);
    }

    @Test
    void sanitizeDropsZeroWidthCharactersAndMapsSpacesAndQuotes() {
        assertEquals("ab", ClipboardSanitizer.sanitize("\u200Ba\u200C\u200D\u2060b\uFEFF"));
        assertEquals("a b c d", ClipboardSanitizer.sanitize("a\u00A0b\u202Fc\u2007d"));
        // Guillemets and curly or low double quotes each become a straight double quote, and the
        // four single-quote forms each become an apostrophe.
        assertEquals("\"\"\"\"\"''''", ClipboardSanitizer.sanitize("\u00AB\u00BB\u201C\u201D\u201E\u2018\u2019\u201A\u201B"));
        // Other non-ASCII text, such as an accented letter, an em dash and a surrogate-pair emoji,
        // is kept as it is.
        assertEquals("caf\u00E9 \u2014 \uD83D\uDE00", ClipboardSanitizer.sanitize("caf\u00E9 \u2014 \uD83D\uDE00"));
        assertNull(ClipboardSanitizer.sanitize(null));
    }
}
