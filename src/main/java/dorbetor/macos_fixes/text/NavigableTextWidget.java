/*
 * Defines the operations the key router performs on any text widget. Direction is -1 for backward
 * and 1 for forward, and select asks a move to extend the selection. Two static helpers find line
 * bounds in a plain string for adapters that have no line view.
 */
package dorbetor.macos_fixes.text;

import org.jetbrains.annotations.Nullable;

public interface NavigableTextWidget {
    boolean isEditable();

    void moveByWords(int direction, boolean select);

    void deleteWords(int direction);

    void moveToLineStart(boolean select);

    void moveToLineEnd(boolean select);

    void moveToDocumentStart(boolean select);

    void moveToDocumentEnd(boolean select);

    void deleteToLineStart();

    void deleteToLineEnd();

    /**
     * For example, in "ab\ncd" with cursor 4, the search from index 3 finds '\n' at 2 and returns
     * 3. A null or empty text, or a cursor at or before 0, returns 0.
     */
    static int findLineStart(@Nullable String text, int cursor) {
        if (text == null || text.isEmpty() || cursor <= 0) {
            return 0;
        }
        int safeCursor = Math.min(cursor, text.length());
        // Searching from cursor-1 keeps a newline sitting exactly at the cursor on the current
        // line. In "abc\nd" with cursor 3 this returns 0, not 4.
        int lineStart = text.lastIndexOf('\n', Math.max(0, safeCursor - 1));
        return lineStart == -1 ? 0 : lineStart + 1;
    }

    static int findLineEnd(@Nullable String text, int cursor) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        int safeCursor = Math.max(0, Math.min(cursor, text.length()));
        // The cursor is clamped to 0..length, and a newline at the cursor itself returns the
        // cursor. With no later newline the result is the text length.
        int lineEnd = text.indexOf('\n', safeCursor);
        return lineEnd == -1 ? text.length() : lineEnd;
    }
}
