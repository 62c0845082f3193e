/*
 * Checks that Option and Command with the arrow keys and Backspace edit text as on macOS in each
 * of the game's three text widgets: EditBox, MultilineTextField and TextFieldHelper. Each widget
 * is wrapped in the Widget record, which gives one view of key handling, text, cursor and
 * selection, so the parameterized tests run the same steps on all three. multilineWidgets leaves
 * out EditBox for the checks that rely on line bounds. Further tests cover the nativeTextEditing
 * setting, a read-only EditBox, how NativeTextEditor picks a modifier mode, and
 * NavigableTextWidget's line bounds at the edges.
 */
package dorbetor.macos_fixes.text;

import static dorbetor.macos_fixes.Game.BACKSPACE;
import static dorbetor.macos_fixes.Game.LEFT;
import static dorbetor.macos_fixes.Game.RIGHT;
import static dorbetor.macos_fixes.Game.UP;
import static dorbetor.macos_fixes.Game.key;
import static dorbetor.macos_fixes.Game.system;
import static net.minecraft.client.input.KeyEvent.ALT;
import static net.minecraft.client.input.KeyEvent.CTRL;
import static net.minecraft.client.input.KeyEvent.GUI;
import static net.minecraft.client.input.KeyEvent.SHIFT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dorbetor.macos_fixes.Game;

import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultilineTextField;
import net.minecraft.client.gui.font.TextFieldHelper;
import net.minecraft.client.input.KeyEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Named;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

class NativeTextEditingTest {
    /** A text widget of the stand-in game, with its text and cursor at the end. */
    private record Widget(Predicate<KeyEvent> keyPressed, Supplier<String> text, IntSupplier cursor, Supplier<String> selected) {
    }

    private static Widget editBox(String text) {
        EditBox box = new EditBox();
        box.setValue(text);
        box.setFocused(true);
        return new Widget(box::keyPressed, box::getValue, box::getCursorPosition, box::getHighlighted);
    }

    private static Widget multilineTextField(String text) {
        MultilineTextField field = new MultilineTextField();
        field.setValue(text);
        return new Widget(field::keyPressed, field::value, field::cursor, field::getSelectedText);
    }

    private static Widget textFieldHelper(String text) {
        // A one-element array lets the lambdas both read the text that TextFieldHelper edits and
        // replace it.
        String[] value = {text};
        TextFieldHelper helper = new TextFieldHelper(() -> value[0], newValue -> value[0] = newValue);
        helper.setCursorToEnd(false);
        // The selection is the text between the cursor and the selection anchor, taken in
        // whichever order puts the smaller index first.
        return new Widget(helper::keyPressed, () -> value[0], helper::getCursorPos, () -> value[0].substring(
                Math.min(helper.getCursorPos(), helper.getSelectionPos()), Math.max(helper.getCursorPos(), helper.getSelectionPos())));
    }

    static Stream<Named<Function<String, Widget>>> widgets() {
        return Stream.of(Named.of("EditBox", NativeTextEditingTest::editBox),
                Named.of("MultilineTextField", NativeTextEditingTest::multilineTextField),
                Named.of("TextFieldHelper", NativeTextEditingTest::textFieldHelper));
    }

    static Stream<Named<Function<String, Widget>>> multilineWidgets() {
        // skip(1) drops the first entry, EditBox, leaving the widgets that can hold several lines.
        return widgets().skip(1);
    }

    @BeforeEach
    void setUp() {
        Game.reset();
    }

    @ParameterizedTest
    @MethodSource("widgets")
    void optionAndCommandMoveAndDeleteByWordsAndLines(Function<String, Widget> widgets) {
        Widget widget = widgets.apply("hello brave world");
        // In the 17-character text, Option+Left moves from 17 to 12, the start of "world", and the
        // key is reported as handled.
        assertTrue(widget.keyPressed().test(key(LEFT, 0, ALT)));
        assertEquals(12, widget.cursor().getAsInt());
        // The second Option+Left moves to 6, and Option+Right then stops at 11, the end of
        // "brave".
        widget.keyPressed().test(key(LEFT, 0, ALT));
        widget.keyPressed().test(key(RIGHT, 0, ALT));
        assertEquals(11, widget.cursor().getAsInt());
        // Adding Shift extends the selection from 11 to the end, which selects " world".
        widget.keyPressed().test(key(RIGHT, 0, ALT | SHIFT));
        assertEquals(" world", widget.selected().get());
        // Command+Left and Command+Right jump to 0 and 17, the ends of this single line.
        widget.keyPressed().test(key(LEFT, 0, GUI));
        assertEquals(0, widget.cursor().getAsInt());
        widget.keyPressed().test(key(RIGHT, 0, GUI));
        assertEquals(17, widget.cursor().getAsInt());

        // Option+Backspace removes the word before the cursor, "world", and keeps the space.
        widget.keyPressed().test(key(BACKSPACE, 8, ALT));
        assertEquals("hello brave ", widget.text().get());
        // Ctrl with Option maps to nothing: the widget's own Backspace deletes one character.
        widget.keyPressed().test(key(BACKSPACE, 8, ALT | CTRL));
        assertEquals("hello brave", widget.text().get());
        // Option+Up is not taken, so keyPressed gives false.
        assertFalse(widget.keyPressed().test(key(UP, 0, ALT)));
        // Command+Backspace deletes back to the line start, here the whole text.
        widget.keyPressed().test(key(BACKSPACE, 8, GUI));
        assertEquals("", widget.text().get());
    }

    @ParameterizedTest
    @MethodSource("widgets")
    void nothingIsTakenWithNativeTextEditingOff(Function<String, Widget> widgets) {
        // With nativeTextEditing off, Option+Left is refused and the cursor stays at 17.
        // Option+Backspace then deletes just one character, as a plain Backspace would.
        system(b -> b.nativeTextEditing(false));
        Widget widget = widgets.apply("hello brave world");
        assertFalse(widget.keyPressed().test(key(LEFT, 0, ALT)));
        assertEquals(17, widget.cursor().getAsInt());
        widget.keyPressed().test(key(BACKSPACE, 8, ALT));
        assertEquals("hello brave worl", widget.text().get());
    }

    @ParameterizedTest
    @MethodSource("multilineWidgets")
    void commandStaysWithinTheCursorsLine(Function<String, Widget> widgets) {
        // The second line starts at index 11. Command+Left goes there from 22, Command+Right
        // returns to 22, and Command+Backspace removes only "second line".
        Widget widget = widgets.apply("first line\nsecond line");
        widget.keyPressed().test(key(LEFT, 0, GUI));
        assertEquals(11, widget.cursor().getAsInt());
        widget.keyPressed().test(key(RIGHT, 0, GUI));
        widget.keyPressed().test(key(BACKSPACE, 8, GUI));
        assertEquals("first line\n", widget.text().get());
    }

    @Test
    void editBoxThatIsNotEditableMovesButDoesNotDelete() {
        EditBox box = new EditBox();
        box.setValue("hello brave world");
        box.setFocused(true);
        box.setEditable(false);
        // A read-only box still moves the cursor (17 to 12). Both Backspace shortcuts are reported
        // as handled, but the text is unchanged.
        assertTrue(box.keyPressed(key(LEFT, 0, ALT)));
        assertEquals(12, box.getCursorPosition());
        assertTrue(box.keyPressed(key(BACKSPACE, 8, ALT)));
        assertTrue(box.keyPressed(key(BACKSPACE, 8, GUI)));
        assertEquals("hello brave world", box.getValue());
    }

    @Test
    void optionOrCommandAloneSetsTheMode() {
        // Option alone (Shift allowed) or Command alone sets a mode. Any pair of Option, Command
        // and Ctrl, or Shift by itself, gives NONE.
        assertEquals(NativeTextEditor.ModifierMode.ALT, NativeTextEditor.getModifierMode(key(LEFT, 0, ALT | SHIFT)));
        assertEquals(NativeTextEditor.ModifierMode.CMD, NativeTextEditor.getModifierMode(key(LEFT, 0, GUI)));
        assertEquals(NativeTextEditor.ModifierMode.NONE, NativeTextEditor.getModifierMode(key(LEFT, 0, ALT | GUI)));
        assertEquals(NativeTextEditor.ModifierMode.NONE, NativeTextEditor.getModifierMode(key(LEFT, 0, ALT | CTRL)));
        assertEquals(NativeTextEditor.ModifierMode.NONE, NativeTextEditor.getModifierMode(key(LEFT, 0, GUI | CTRL)));
        assertEquals(NativeTextEditor.ModifierMode.NONE, NativeTextEditor.getModifierMode(key(LEFT, 0, SHIFT)));
    }

    @Test
    void lineBoundsAtTheEdges() {
        // Index 3 in "ab\ncd" is just past the newline, so it is a line start. 99 is clamped to
        // the end, which is on the same line. Index 2, the newline itself, belongs to the first
        // line. null gives 0.
        assertEquals(3, NavigableTextWidget.findLineStart("ab\ncd", 3));
        assertEquals(3, NavigableTextWidget.findLineStart("ab\ncd", 99));
        assertEquals(0, NavigableTextWidget.findLineStart("ab\ncd", 2));
        assertEquals(0, NavigableTextWidget.findLineStart(null, 2));
        // findLineEnd gives the newline's index (2) for the first line, clamps -1 to 0, gives the
        // text length (5) for the last line, and gives 0 for empty text.
        assertEquals(2, NavigableTextWidget.findLineEnd("ab\ncd", 2));
        assertEquals(2, NavigableTextWidget.findLineEnd("ab\ncd", -1));
        assertEquals(5, NavigableTextWidget.findLineEnd("ab\ncd", 3));
        assertEquals(0, NavigableTextWidget.findLineEnd("", 0));
    }
}
