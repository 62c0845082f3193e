/*
 * Adapts an EditBox to NavigableTextWidget by forwarding each operation to the box's own cursor
 * and delete methods. Line and document boundaries map to the same start and end calls.
 */
package dorbetor.macos_fixes.text;

import net.minecraft.client.gui.components.EditBox;

public final class EditBoxAdapter implements NavigableTextWidget {
    private final EditBox box;

    public EditBoxAdapter(EditBox box) {
        this.box = box;
    }

    @Override
    public boolean isEditable() {
        return box.isEditable();
    }

    @Override
    public void moveByWords(int direction, boolean select) {
        // getWordPosition computes the target index, and moveCursorTo moves there, extending the
        // selection when select is true.
        box.moveCursorTo(box.getWordPosition(direction), select);
    }

    @Override
    public void deleteWords(int direction) {
        // Edits are skipped on a non-editable box. Moves are not gated, so read-only text can
        // still be navigated and selected.
        if (isEditable()) {
            box.deleteWords(direction);
        }
    }

    @Override
    public void moveToLineStart(boolean select) {
        box.moveCursorToStart(select);
    }

    @Override
    public void moveToLineEnd(boolean select) {
        box.moveCursorToEnd(select);
    }

    @Override
    public void moveToDocumentStart(boolean select) {
        box.moveCursorToStart(select);
    }

    @Override
    public void moveToDocumentEnd(boolean select) {
        box.moveCursorToEnd(select);
    }

    @Override
    public void deleteToLineStart() {
        if (isEditable()) {
            // Deletes from the cursor back to index 0.
            box.deleteCharsToPos(0);
        }
    }

    @Override
    public void deleteToLineEnd() {
        if (isEditable()) {
            // The target is the text length, so everything after the cursor is removed.
            box.deleteCharsToPos(box.getValue().length());
        }
    }
}
