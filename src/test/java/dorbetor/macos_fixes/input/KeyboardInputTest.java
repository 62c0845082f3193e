package dorbetor.macos_fixes.input;

import static dorbetor.macos_fixes.Game.LSHIFT;
import static dorbetor.macos_fixes.Game.W;
import static dorbetor.macos_fixes.Game.hold;
import static dorbetor.macos_fixes.Game.mc;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dorbetor.macos_fixes.Game;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.ToggleKeyMapping;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KeyboardInputTest {
    private static final KeyMapping FORWARD = new KeyMapping("key.forward", W);
    private static final ToggleKeyMapping SNEAK = new ToggleKeyMapping("key.sneak", LSHIFT);

    @BeforeEach
    void setUp() {
        Game.reset();
    }

    @Test
    void focusGainedResetsToggleKeysAndFollowsTheKeysHeld() {
        // A screen is open, so the cursor is not grabbed again, which would restore keys too.
        mc().gui.setScreen(new Screen() { });
        SNEAK.setDown(true);
        FORWARD.setDown(false);
        hold(W);

        mc().getWindow().onFocus(false);
        mc().getWindow().onFocus(true);

        assertFalse(SNEAK.isDown());
        assertTrue(FORWARD.isDown());
    }
}
