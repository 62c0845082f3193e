/*
 * Adapts MultilineTextField to NavigableTextWidget. Each move first sets the field's selecting
 * flag, then seeks the cursor to an absolute index taken from the field's word or line views. Each
 * delete passes deleteText a signed distance from the cursor: negative removes text before it,
 * positive removes text after it.
 */
package dorbetor.macos_fixes.text;

import net.minecraft.client.gui.components.MultilineTextField;
import net.minecraft.client.gui.components.Whence;

public final class MultilineTextFieldAdapter implements NavigableTextWidget {
    private final MultilineTextField textField;

    public MultilineTextFieldAdapter(MultilineTextField textField) {
        this.textField = textField;
    }

    @Override
    public boolean isEditable() {
        // Always reports editable, and none of this adapter's edits check it.
        return true;
    }

    @Override
    public void moveByWords(int direction, boolean select) {
        // The flag is set before each seek so the seek runs in the selection mode the caller asked
        // for.
        textField.setSelecting(select);
        if (direction < 0) {
            MultilineTextField.StringView word = textField.getPreviousWord();
            textField.seekCursor(Whence.ABSOLUTE, word.beginIndex());
        } else {
            MultilineTextField.StringView word = textField.getNextWord();
            textField.seekCursor(Whence.ABSOLUTE, word.endIndex());
        }
    }

    @Override
    public void deleteWords(int direction) {
        if (direction < 0) {
            MultilineTextField.StringView word = textField.getPreviousWord();
            // For example, with the cursor at 10 and the previous word beginning at 6, this calls
            // deleteText(-4).
            textField.deleteText(word.beginIndex() - textField.cursor());
        } else {
            MultilineTextField.StringView word = textField.getNextWord();
            // A positive distance reaching the next word's end deletes forward.
            textField.deleteText(word.endIndex() - textField.cursor());
        }
    }

    /**
     * Looked up on every call because the cursor, and therefore its line, changes between
     * operations.
     */
    private MultilineTextField.StringView currentLine() {
        int lineIndex = textField.getLineAtCursor();
        return textField.getLineView(lineIndex);
    }

    @Override
    public void moveToLineStart(boolean select) {
        textField.setSelecting(select);
        textField.seekCursor(Whence.ABSOLUTE, currentLine().beginIndex());
    }

    @Override
    public void moveToLineEnd(boolean select) {
        textField.setSelecting(select);
        textField.seekCursor(Whence.ABSOLUTE, currentLine().endIndex());
    }

    @Override
    public void moveToDocumentStart(boolean select) {
        textField.setSelecting(select);
        textField.seekCursor(Whence.ABSOLUTE, 0);
    }

    @Override
    public void moveToDocumentEnd(boolean select) {
        textField.setSelecting(select);
        // END with offset 0 places the cursor at the end of the whole text.
        textField.seekCursor(Whence.END, 0);
    }

    @Override
    public void deleteToLineStart() {
        // For example, a line starting at 20 with the cursor at 25 gives deleteText(-5).
        textField.deleteText(currentLine().beginIndex() - textField.cursor());
    }

    @Override
    public void deleteToLineEnd() {
        // The distance from the cursor to the line's end is positive, so the text after the cursor
        // on this line is removed.
        textField.deleteText(currentLine().endIndex() - textField.cursor());
    }
}
