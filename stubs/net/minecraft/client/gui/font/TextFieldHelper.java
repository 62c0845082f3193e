// Stand-in for Minecraft's TextFieldHelper (not served by any registry): edits a text that it
// reads and writes through the given functions, with a cursor and a selection end; Backspace
// deletes one character.
package net.minecraft.client.gui.font;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.StringSplitter;
import net.minecraft.client.input.KeyEvent;

import org.lwjgl.sdl.SDLScancode;

public class TextFieldHelper {
    public final Supplier<String> getMessageFn;
    private final Consumer<String> setMessageFn;
    private int cursorPos;
    private int selectionPos;

    public TextFieldHelper(Supplier<String> getMessageFn, Consumer<String> setMessageFn) {
        this.getMessageFn = getMessageFn;
        this.setMessageFn = setMessageFn;
    }

    public int getCursorPos() {
        return cursorPos;
    }

    public int getSelectionPos() {
        return selectionPos;
    }

    public void setCursorPos(int pos, boolean extendSelection) {
        cursorPos = Math.max(0, Math.min(pos, getMessageFn.get().length()));
        if (!extendSelection) {
            selectionPos = cursorPos;
        }
    }

    public void setCursorToStart(boolean extendSelection) {
        setCursorPos(0, extendSelection);
    }

    public void setCursorToEnd(boolean extendSelection) {
        setCursorPos(getMessageFn.get().length(), extendSelection);
    }

    public void moveByWords(int direction, boolean extendSelection) {
        setCursorPos(StringSplitter.getWordPosition(getMessageFn.get(), direction, cursorPos), extendSelection);
    }

    public void removeWordsFromCursor(int direction) {
        removeCharsFromCursor(StringSplitter.getWordPosition(getMessageFn.get(), direction, cursorPos) - cursorPos);
    }

    /** Removes count characters after the cursor, or before it when count is negative. */
    public void removeCharsFromCursor(int count) {
        String text = getMessageFn.get();
        int end = Math.max(0, Math.min(cursorPos + count, text.length()));
        int start = Math.min(cursorPos, end);
        setMessageFn.accept(text.substring(0, start) + text.substring(Math.max(cursorPos, end)));
        setCursorPos(start, false);
    }

    public boolean keyPressed(KeyEvent event) {
        if (event.key() == SDLScancode.SDL_SCANCODE_BACKSPACE) {
            removeCharsFromCursor(-1);
            return true;
        }
        return false;
    }
}
