// Stand-in for Minecraft's Options (not served by any registry): the options that the mod reads.
package net.minecraft.client;

public class Options {
    /** Bound to Q, SDL scancode 20. */
    public final KeyMapping keyDrop = new KeyMapping("key.drop", 20);
    private final OptionInstance<Boolean> fullscreen = new OptionInstance<>(false);
    /** -1 follows the GUI scale, 0 is automatic, any other value is a scale. */
    private final OptionInstance<Integer> debugGuiScale = new OptionInstance<>(-1);
    /** Whether Cmd+Q quits the game. */
    private final OptionInstance<Boolean> quitShortcuts = new OptionInstance<>(true);

    public OptionInstance<Boolean> fullscreen() {
        return fullscreen;
    }

    public OptionInstance<Integer> debugGuiScale() {
        return debugGuiScale;
    }

    public OptionInstance<Boolean> quitShortcuts() {
        return quitShortcuts;
    }
}
