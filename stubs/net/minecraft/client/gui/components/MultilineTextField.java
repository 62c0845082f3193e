// Stand-in for Minecraft's MultilineTextField (not served by any registry): a text of lines split
// at '\n', with a cursor and a selection end; Backspace deletes one character.
package net.minecraft.client.gui.components;

import net.minecraft.client.StringSplitter;
import net.minecraft.client.input.KeyEvent;

import org.lwjgl.sdl.SDLScancode;

public class MultilineTextField {
    public record StringView(int beginIndex, int endIndex) {
    }

    private String value = "";
    private int cursor;
    private int selectCursor;
    private boolean selecting;

    public String value() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        this.cursor = value.length();
        this.selectCursor = cursor;
    }

    public int cursor() {
        return cursor;
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    public String getSelectedText() {
        return value.substring(Math.min(cursor, selectCursor), Math.max(cursor, selectCursor));
    }

    public void seekCursor(Whence whence, int offset) {
        int target = switch (whence) {
            case ABSOLUTE -> offset;
            case END -> value.length() + offset;
        };
        cursor = Math.max(0, Math.min(target, value.length()));
        if (!selecting) {
            selectCursor = cursor;
        }
    }

    /** Deletes length characters after the cursor, or before it when length is negative. */
    public void deleteText(int length) {
        int end = Math.max(0, Math.min(cursor + length, value.length()));
        int start = Math.min(cursor, end);
        value = value.substring(0, start) + value.substring(Math.max(cursor, end));
        cursor = start;
        selectCursor = start;
    }

    public StringView getPreviousWord() {
        return new StringView(StringSplitter.getWordPosition(value, -1, cursor), cursor);
    }

    public StringView getNextWord() {
        return new StringView(cursor, StringSplitter.getWordPosition(value, 1, cursor));
    }

    /**
     * Counts only '\n' breaks, while Minecraft's field counts wrapped display lines, so results
     * differ for long lines.
     */
    public int getLineAtCursor() {
        return (int) value.substring(0, cursor).chars().filter(ch -> ch == '\n').count();
    }

    public StringView getLineView(int line) {
        int begin = 0;
        for (int i = 0; i < line; i++) {
            begin = value.indexOf('\n', begin) + 1;
        }
        int end = value.indexOf('\n', begin);
        return new StringView(begin, end < 0 ? value.length() : end);
    }

    /**
     * Only Backspace is handled, and it deletes one character even when a selection exists;
     * Minecraft's field deletes the selected text instead and handles many more keys.
     */
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == SDLScancode.SDL_SCANCODE_BACKSPACE) {
            deleteText(-1);
            return true;
        }
        return false;
    }
}
