// Stand-in for Minecraft's Window (not served by any registry): the SDL window's state and the
// events that SDL hands it. Its handle comes from the GPU backend stand-in, and the SDL calls made
// on it are real.
package com.mojang.blaze3d.platform;

import com.mojang.renderpearl.api.device.GpuBackend;

import net.minecraft.client.Minecraft;

import org.lwjgl.sdl.SDLVideo;

public final class Window {
    private final long handle;
    private boolean fullscreen;
    private boolean actuallyFullscreen;
    private boolean focused = true;
    private int framebufferWidth;
    private int framebufferHeight;
    private int guiScale;

    public Window(GpuBackend backend, int width, int height, String title) {
        this.framebufferWidth = width;
        this.framebufferHeight = height;
        this.handle = createWindow(backend, width, height, title);
        this.guiScale = calculateScale(0, false);
    }

    private long createWindow(GpuBackend backend, int width, int height, String title) {
        long flags = SDLVideo.SDL_WINDOW_RESIZABLE | SDLVideo.SDL_WINDOW_HIGH_PIXEL_DENSITY;
        return backend.createWindow(title, width, height, flags);
    }

    public long handle() {
        return handle;
    }

    public boolean isFocused() {
        return focused;
    }

    public void onFocus(boolean focused) {
        this.focused = focused;
    }

    public void toggleFullScreen() {
        fullscreen = !fullscreen;
    }

    /** Once a frame: applies a fullscreen toggle. */
    public void updateFullscreenIfChanged() {
        if (fullscreen != actuallyFullscreen) {
            actuallyFullscreen = fullscreen;
            updateFullscreenState();
        }
    }

    private void updateFullscreenState() {
        setMode();
    }

    private void setMode() {
        SDLVideo.SDL_SetWindowFullscreen(handle, fullscreen);
    }

    public void onFramebufferResize(int width, int height) {
        framebufferWidth = width;
        framebufferHeight = height;
    }

    public void onMove(int x, int y) {
        // The stand-in keeps no window position.
    }

    public void onQuitRequested() {
        Minecraft.getInstance().stop();
    }

    public float getPixelDensity() {
        return SDLVideo.SDL_GetWindowPixelDensity(handle);
    }

    public int getGuiScale() {
        return guiScale;
    }

    public void setGuiScale(int guiScale) {
        this.guiScale = guiScale;
    }

    /** The largest scale that leaves at least 320 x 240 units, or guiScale (over 0) if smaller. */
    public int calculateScale(int guiScale, boolean enforceUnicode) {
        int largest = Math.max(1, Math.min(framebufferWidth / 320, framebufferHeight / 240));
        return guiScale > 0 ? Math.min(guiScale, largest) : largest;
    }
}
