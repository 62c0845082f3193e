/*
 * Turns macOS-style editing keys into actions on text widgets. A key event is classified by its
 * modifiers into Alt or Cmd mode. In those modes, arrow, Backspace and Delete keys become word,
 * line or document moves and deletes on a NavigableTextWidget. Each public entry point wraps its
 * widget in an adapter and calls navigate. navigate acts only on macOS with nativeTextEditing
 * enabled, and returns true only when a key was handled.
 */
package dorbetor.macos_fixes.text;

import dorbetor.macos_fixes.config.ConfigManager;
import dorbetor.macos_fixes.util.MacOsDetector;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultilineTextField;
import net.minecraft.client.gui.font.TextFieldHelper;
import net.minecraft.client.input.KeyEvent;

import org.lwjgl.sdl.SDLKeycode;
import org.lwjgl.sdl.SDLScancode;

public final class NativeTextEditor {
    /**
     * Cmd is detected from the GUI bit of the event's modifier mask.
     */
    private static final int MOD_CMD = SDLKeycode.SDL_KMOD_GUI;

    /**
     * NONE covers both no relevant modifier and any combination the router does not handle.
     */
    public enum ModifierMode {
        ALT,
        CMD,
        NONE
    }

    private NativeTextEditor() {
    }

    /**
     * Exactly one of Alt or Cmd must be held, with Ctrl released. Shift is ignored here and read
     * separately as the select flag. For example, Alt+Shift gives ALT, while Alt+Cmd gives NONE.
     */
    public static ModifierMode getModifierMode(KeyEvent event) {
        boolean isCmd = (event.modifiers() & MOD_CMD) != 0;
        boolean isAlt = event.hasAltDown();
        boolean isCtrl = event.hasControlDown();

        if (isAlt && !isCmd && !isCtrl) {
            return ModifierMode.ALT;
        }
        if (isCmd && !isAlt && !isCtrl) {
            return ModifierMode.CMD;
        }
        return ModifierMode.NONE;
    }

    public static boolean handleEditBoxKeyPress(EditBox box, KeyEvent event) {
        // An inactive or unfocused EditBox returns false before any adapter is built. The
        // multiline and helper entry points make no such check.
        if (!box.isActive() || !box.isFocused()) {
            return false;
        }
        return navigate(new EditBoxAdapter(box), event);
    }

    public static boolean handleMultilineKeyPress(MultilineTextField textField, KeyEvent event) {
        return navigate(new MultilineTextFieldAdapter(textField), event);
    }

    public static boolean handleTextFieldHelperKeyPress(TextFieldHelper helper, KeyEvent event) {
        return navigate(new TextFieldHelperAdapter(helper), event);
    }

    /**
     * A false return means the key was not consumed here.
     */
    public static boolean navigate(NavigableTextWidget widget, KeyEvent event) {
        if (!MacOsDetector.isMacOs()
                || !ConfigManager.get().system().nativeTextEditing()) {
            return false;
        }

        ModifierMode mode = getModifierMode(event);
        if (mode == ModifierMode.NONE) {
            return false;
        }

        boolean isShift = event.hasShiftDown();

        // NONE has already returned above; its arm only keeps the switch expression exhaustive.
        return switch (mode) {
            case ModifierMode.ALT -> handleAlt(widget, event, isShift);
            case ModifierMode.CMD -> handleCmd(widget, event, isShift);
            case ModifierMode.NONE -> false;
        };
    }

    /**
     * With Alt, Left and Right move one word and Backspace and Delete remove one word, with -1
     * meaning backward. Any other key returns false.
     */
    private static boolean handleAlt(NavigableTextWidget widget, KeyEvent event, boolean isShift) {
        if (event.isLeft()) {
            widget.moveByWords(-1, isShift);
            return true;
        }
        if (event.isRight()) {
            widget.moveByWords(1, isShift);
            return true;
        }
        if (isBackspace(event)) {
            widget.deleteWords(-1);
            return true;
        }
        if (isDelete(event)) {
            widget.deleteWords(1);
            return true;
        }
        return false;
    }

    /**
     * With Cmd, Left and Right go to the line bounds, Up and Down go to the document bounds, and
     * Backspace and Delete clear to the line start or end. Shift turns the moves into selections.
     */
    private static boolean handleCmd(NavigableTextWidget widget, KeyEvent event, boolean isShift) {
        if (event.isLeft()) {
            widget.moveToLineStart(isShift);
            return true;
        }
        if (event.isRight()) {
            widget.moveToLineEnd(isShift);
            return true;
        }
        if (event.isUp()) {
            widget.moveToDocumentStart(isShift);
            return true;
        }
        if (event.isDown()) {
            widget.moveToDocumentEnd(isShift);
            return true;
        }
        if (isBackspace(event)) {
            widget.deleteToLineStart();
            return true;
        }
        if (isDelete(event)) {
            widget.deleteToLineEnd();
            return true;
        }
        return false;
    }

    /**
     * The key matches if any one of the shortcut key, scancode or keycode identifies it, so
     * whichever representation the event carries is enough.
     */
    private static boolean isBackspace(KeyEvent event) {
        return event.shortcutKey() == SDLKeycode.SDLK_BACKSPACE
                || event.key() == SDLScancode.SDL_SCANCODE_BACKSPACE
                || event.keycode() == SDLKeycode.SDLK_BACKSPACE;
    }

    /**
     * Uses the same three-way match as isBackspace.
     */
    private static boolean isDelete(KeyEvent event) {
        return event.shortcutKey() == SDLKeycode.SDLK_DELETE
                || event.key() == SDLScancode.SDL_SCANCODE_DELETE
                || event.keycode() == SDLKeycode.SDLK_DELETE;
    }
}
