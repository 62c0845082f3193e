// Stand-in for the Minecraft client (not served by any registry): the one client that the loader
// stand-in creates, with its window, options, input handlers and player. No game loop runs: a run
// or a test calls what a frame or a tick would.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.renderpearl.api.device.GpuBackend;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final MouseHandler mouseHandler;
    public final KeyboardHandler keyboardHandler;
    public LocalPlayer player;
    private final Window window;
    private volatile boolean running = true;

    public Minecraft() {
        instance = this;
        this.window = new Window(new GpuBackend(), 1920, 1080, "Minecraft");
        this.mouseHandler = new MouseHandler(this);
        this.keyboardHandler = new KeyboardHandler(this);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public boolean isWindowActive() {
        return window.isFocused();
    }

    public boolean isEnforceUnicode() {
        return false;
    }

    public boolean hasShiftDown() {
        return InputConstants.isKeyDown(225) || InputConstants.isKeyDown(229);
    }

    public boolean hasControlDown() {
        return InputConstants.isKeyDown(224) || InputConstants.isKeyDown(228);
    }

    public boolean hasAltDown() {
        return InputConstants.isKeyDown(226) || InputConstants.isKeyDown(230);
    }

    /** Runs the task at once: the caller stands on the client thread here. */
    public void execute(Runnable task) {
        task.run();
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** Part of a tick: each click of the drop key drops from the held stack, all of it with Ctrl. */
    public void handleKeybinds() {
        while (options.keyDrop.consumeClick()) {
            if (player != null) {
                player.drop(hasControlDown());
            }
        }
    }
}
