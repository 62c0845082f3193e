package dorbetor.macos_fixes.input;

import dorbetor.macos_fixes.config.ConfigManager;
import dorbetor.macos_fixes.util.MacOsDetector;

import org.lwjgl.system.JNI;
import org.lwjgl.system.macosx.DynamicLinkLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Temporarily disables macOS symbolic hotkeys for Input Source switching
 * while the game window is focused to prevent OS language shortcut conflicts.
 */
public final class LanguageSwitchSuppressor {
    private static final Logger LOGGER = LoggerFactory.getLogger(LanguageSwitchSuppressor.class);

    // Input source navigation symbolic hotkeys
    private static final int HOTKEY_PREVIOUS_INPUT_SOURCE = 60;
    private static final int HOTKEY_NEXT_INPUT_SOURCE = 61;

    /**
     * Native function addresses, 0 while unresolved. Every call checks for 0 first, so missing
     * symbols turn the hotkey calls into no-ops.
     */
    private static long fnSetSymbolicHotKeyEnabled = 0L;
    private static long fnIsSymbolicHotKeyEnabled = 0L;

    private static boolean initialized = false;
    /**
     * Defaults are true, so if the state cannot be read, restore re-enables both shortcuts.
     */
    private static boolean wasPreviousInputSourceEnabled = true;
    private static boolean wasNextInputSourceEnabled = true;
    private static boolean initialCaptured = false;

    private LanguageSwitchSuppressor() {
    }

    /**
     * Initializes CoreGraphics symbolic hotkey function pointers and registers shutdown hook.
     */
    public static synchronized void init() {
        if (!MacOsDetector.isMacOs() || initialized) {
            return;
        }
        // Set before binding, so a failed lookup is not retried on every focus gain.
        initialized = true;

        try {
            // Attempt to load CGSSetSymbolicHotKeyEnabled using RTLD_DEFAULT
            fnSetSymbolicHotKeyEnabled = DynamicLinkLoader.dlsym(DynamicLinkLoader.RTLD_DEFAULT, "CGSSetSymbolicHotKeyEnabled");
            fnIsSymbolicHotKeyEnabled = DynamicLinkLoader.dlsym(DynamicLinkLoader.RTLD_DEFAULT, "CGSIsSymbolicHotKeyEnabled");

            // If either symbol is missing, both are looked up again from the framework image.
            if (fnSetSymbolicHotKeyEnabled == 0L || fnIsSymbolicHotKeyEnabled == 0L) {
                // Fallback: explicitly load the CoreGraphics dynamic library
                long coreGraphics = DynamicLinkLoader.dlopen(
                        "/System/Library/Frameworks/CoreGraphics.framework/CoreGraphics",
                        DynamicLinkLoader.RTLD_LAZY);
                if (coreGraphics != 0L) {
                    fnSetSymbolicHotKeyEnabled = DynamicLinkLoader.dlsym(coreGraphics, "CGSSetSymbolicHotKeyEnabled");
                    fnIsSymbolicHotKeyEnabled = DynamicLinkLoader.dlsym(coreGraphics, "CGSIsSymbolicHotKeyEnabled");
                }
            }
        } catch (Throwable t) {
            LOGGER.warn("[macos_fixes] Failed to bind CoreGraphics symbolic hotkey symbols", t);
        }

        // Register a shutdown hook so shortcuts are restored when the JVM exits
        Runtime.getRuntime().addShutdownHook(new Thread(LanguageSwitchSuppressor::restore, "macos-fixes-restore-hotkeys"));
    }

    /**
     * Invoked when the game window gains focus.
     * Disables language input source hotkeys if configured.
     */
    public static synchronized void onFocusGained() {
        if (!MacOsDetector.isMacOs()) {
            return;
        }

        // init runs before the config check, so the shutdown hook exists even while suppression is
        // off.
        if (!initialized) {
            init();
        }

        if (!ConfigManager.get().input().suppressLanguageSwitch()) {
            return;
        }

        // The original state must be captured before disabling. Otherwise our own disabled state
        // would be recorded and never undone.
        captureInitial();
        setHotKey(HOTKEY_PREVIOUS_INPUT_SOURCE, false);
        setHotKey(HOTKEY_NEXT_INPUT_SOURCE, false);
    }

    /**
     * Invoked when the game window loses focus.
     * Restores captured Input Source hotkeys to their original state.
     */
    public static synchronized void onFocusLost() {
        restore();
    }

    /**
     * Re-enables the shortcuts if they were previously captured.
     */
    public static synchronized void restore() {
        if (!MacOsDetector.isMacOs() || !initialCaptured) {
            return;
        }

        // Only shortcuts that were enabled at capture are re-enabled. Ones the user had turned off
        // stay off.
        if (wasPreviousInputSourceEnabled) {
            setHotKey(HOTKEY_PREVIOUS_INPUT_SOURCE, true);
        }
        if (wasNextInputSourceEnabled) {
            setHotKey(HOTKEY_NEXT_INPUT_SOURCE, true);
        }
    }

    private static void captureInitial() {
        // Captured once per JVM, so later focus gains cannot overwrite the original with the
        // disabled state.
        if (initialCaptured) {
            return;
        }
        wasPreviousInputSourceEnabled = isHotKeyEnabled(HOTKEY_PREVIOUS_INPUT_SOURCE);
        wasNextInputSourceEnabled = isHotKeyEnabled(HOTKEY_NEXT_INPUT_SOURCE);
        initialCaptured = true;
    }

    private static boolean isHotKeyEnabled(int id) {
        if (fnIsSymbolicHotKeyEnabled == 0L) {
            // An unreadable state counts as enabled, so restore will turn that shortcut back on.
            return true;
        }
        try {
            return JNI.invokeZ(id, fnIsSymbolicHotKeyEnabled);
        } catch (Throwable t) {
            LOGGER.warn("[macos_fixes] Error invoking CGSIsSymbolicHotKeyEnabled for id {}", id, t);
            return true;
        }
    }

    private static void setHotKey(int id, boolean enable) {
        if (fnSetSymbolicHotKeyEnabled == 0L) {
            return;
        }
        try {
            // The native result is ignored, and a failure here only logs.
            JNI.invokeI(id, enable, fnSetSymbolicHotKeyEnabled);
        } catch (Throwable t) {
            LOGGER.warn("[macos_fixes] Error invoking CGSSetSymbolicHotKeyEnabled for id {}", id, t);
        }
    }
}
