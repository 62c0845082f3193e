/*
 * Immutable display settings made of four on/off flags, with a JSON codec for the config file and
 * a mutable builder that the settings screen fills in before turning it back into a record.
 */
package dorbetor.macos_fixes.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record DisplayConfig(boolean safeAreaInsets, boolean reconfineCursor, boolean disableRetina, boolean fullscreenFocus) {

    /**
     * Every flag defaults to on except disableRetina.
     */
    public static final DisplayConfig DEFAULT = new DisplayConfig(true, true, false, true);

    /**
     * Each key is optional, and its fallback matches DEFAULT, so an object holding only
     * "disableRetina": true decodes as (true, true, true, true). The strings are the JSON names
     * both read and written, so renaming one makes existing files fall back to the default for
     * that flag.
     */
    public static final Codec<DisplayConfig> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.optionalFieldOf("safeAreaInsets", true).forGetter(DisplayConfig::safeAreaInsets),
            Codec.BOOL.optionalFieldOf("reconfineCursor", true).forGetter(DisplayConfig::reconfineCursor),
            Codec.BOOL.optionalFieldOf("disableRetina", false).forGetter(DisplayConfig::disableRetina),
            Codec.BOOL.optionalFieldOf("fullscreenFocus", true).forGetter(DisplayConfig::fullscreenFocus)
    ).apply(instance, DisplayConfig::new));

    /**
     * The field initializers equal DEFAULT, so new Builder().build() equals DisplayConfig.DEFAULT.
     * The copy constructor starts from an existing record, so unchanged flags carry over.
     */
    public static final class Builder {
        private boolean safeAreaInsets = true;
        private boolean reconfineCursor = true;
        private boolean disableRetina = false;
        private boolean fullscreenFocus = true;

        public Builder() {}

        public Builder(final DisplayConfig config) {
            this.safeAreaInsets = config.safeAreaInsets();
            this.reconfineCursor = config.reconfineCursor();
            this.disableRetina = config.disableRetina();
            this.fullscreenFocus = config.fullscreenFocus();
        }

        public Builder safeAreaInsets(final boolean val) { this.safeAreaInsets = val; return this; }
        public Builder reconfineCursor(final boolean val) { this.reconfineCursor = val; return this; }
        public Builder disableRetina(final boolean val) { this.disableRetina = val; return this; }
        public Builder fullscreenFocus(final boolean val) { this.fullscreenFocus = val; return this; }

        public DisplayConfig build() {
            return new DisplayConfig(safeAreaInsets, reconfineCursor, disableRetina, fullscreenFocus);
        }
    }
}
