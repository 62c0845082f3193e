// Stand-in for Minecraft's EditBox (not served by any registry): a one-line text with a cursor and
// a highlight end; Backspace deletes one character.
package net.minecraft.client.gui.components;

import net.minecraft.client.StringSplitter;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.KeyEvent;

import org.lwjgl.sdl.SDLScancode;

public class EditBox implements GuiEventListener {
    private String value = "";
    private int cursorPos;
    private int highlightPos;
    private boolean isEditable = true;
    private boolean focused;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        moveCursorToEnd(false);
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        this.isEditable = editable;
    }

    /**
     * Always true in this stub, unlike Minecraft's widget, which answers from its visible and
     * active flags.
     */
    public boolean isActive() {
        return true;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public int getCursorPosition() {
        return cursorPos;
    }

    public String getHighlighted() {
        return value.substring(Math.min(cursorPos, highlightPos), Math.max(cursorPos, highlightPos));
    }

    public void moveCursorTo(int pos, boolean extendSelection) {
        cursorPos = Math.max(0, Math.min(pos, value.length()));
        if (!extendSelection) {
            highlightPos = cursorPos;
        }
    }

    public void moveCursorToStart(boolean extendSelection) {
        moveCursorTo(0, extendSelection);
    }

    public void moveCursorToEnd(boolean extendSelection) {
        moveCursorTo(value.length(), extendSelection);
    }

    public int getWordPosition(int direction) {
        return StringSplitter.getWordPosition(value, direction, cursorPos);
    }

    public void deleteWords(int direction) {
        deleteCharsToPos(getWordPosition(direction));
    }

    public void deleteCharsToPos(int pos) {
        int start = Math.max(0, Math.min(pos, cursorPos));
        value = value.substring(0, start) + value.substring(Math.max(pos, cursorPos));
        moveCursorTo(start, false);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Only Backspace is handled here, and it ignores a selection, Ctrl and isEditable;
        // Minecraft's EditBox also handles arrows, Home, End, Delete and the clipboard keys, and
        // removes highlighted text first.
        if (event.key() == SDLScancode.SDL_SCANCODE_BACKSPACE) {
            deleteCharsToPos(cursorPos - 1);
            return true;
        }
        return false;
    }
}
