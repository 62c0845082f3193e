/*
 * Adapts TextFieldHelper to NavigableTextWidget. Word moves, word deletes and document bounds go
 * straight to the helper. Line bounds are computed from the helper's current text and cursor
 * through findLineStart and findLineEnd.
 */
package dorbetor.macos_fixes.text;

import net.minecraft.client.gui.font.TextFieldHelper;

public final class TextFieldHelperAdapter implements NavigableTextWidget {
    private final TextFieldHelper helper;

    public TextFieldHelperAdapter(TextFieldHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean isEditable() {
        // Always reports editable, and the deletes here do not check it.
        return true;
    }

    @Override
    public void moveByWords(int direction, boolean select) {
        helper.moveByWords(direction, select);
    }

    @Override
    public void deleteWords(int direction) {
        helper.removeWordsFromCursor(direction);
    }

    /**
     * Text and cursor are read fresh on each call, so the bound reflects any edit just made.
     */
    private int lineStart() {
        String text = helper.getMessageFn.get();
        int cursor = helper.getCursorPos();
        return NavigableTextWidget.findLineStart(text, cursor);
    }

    private int lineEnd() {
        String text = helper.getMessageFn.get();
        int cursor = helper.getCursorPos();
        return NavigableTextWidget.findLineEnd(text, cursor);
    }

    @Override
    public void moveToLineStart(boolean select) {
        helper.setCursorPos(lineStart(), select);
    }

    @Override
    public void moveToLineEnd(boolean select) {
        helper.setCursorPos(lineEnd(), select);
    }

    @Override
    public void moveToDocumentStart(boolean select) {
        helper.setCursorToStart(select);
    }

    @Override
    public void moveToDocumentEnd(boolean select) {
        helper.setCursorToEnd(select);
    }

    @Override
    public void deleteToLineStart() {
        // For example, with the cursor at 7 and the line starting at 3, count is 4 and
        // removeCharsFromCursor(-4) removes backward.
        int count = helper.getCursorPos() - lineStart();
        // At the line start the count is 0, so no call is made.
        if (count > 0) {
            helper.removeCharsFromCursor(-count);
        }
    }

    @Override
    public void deleteToLineEnd() {
        // A positive count removes forward up to the next newline or the end of the text.
        int count = lineEnd() - helper.getCursorPos();
        if (count > 0) {
            helper.removeCharsFromCursor(count);
        }
    }
}
