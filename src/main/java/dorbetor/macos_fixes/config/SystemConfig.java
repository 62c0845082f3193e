/*
 * Immutable system-level settings made of three on/off flags, plus the JSON codec and mutable
 * builder used by the config file and the settings screen.
 */
package dorbetor.macos_fixes.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record SystemConfig(boolean quitProtection, boolean nativeTextEditing, boolean sanitizeClipboard) {

    /**
     * All three flags default to on.
     */
    public static final SystemConfig DEFAULT = new SystemConfig(true, true, true);

    /**
     * Missing keys fall back to true, the same as DEFAULT, so {} decodes to DEFAULT. The group
     * entries must follow the record component order, because apply passes them positionally.
     */
    public static final Codec<SystemConfig> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.optionalFieldOf("quitProtection", true).forGetter(SystemConfig::quitProtection),
            Codec.BOOL.optionalFieldOf("nativeTextEditing", true).forGetter(SystemConfig::nativeTextEditing),
            Codec.BOOL.optionalFieldOf("sanitizeClipboard", true).forGetter(SystemConfig::sanitizeClipboard)
    ).apply(instance, SystemConfig::new));

    /**
     * The initial field values mirror DEFAULT; the copy constructor seeds from an existing record,
     * so untouched flags are kept on build().
     */
    public static final class Builder {
        private boolean quitProtection = true;
        private boolean nativeTextEditing = true;
        private boolean sanitizeClipboard = true;

        public Builder() {}

        public Builder(final SystemConfig config) {
            this.quitProtection = config.quitProtection();
            this.nativeTextEditing = config.nativeTextEditing();
            this.sanitizeClipboard = config.sanitizeClipboard();
        }

        public Builder quitProtection(final boolean val) { this.quitProtection = val; return this; }
        public Builder nativeTextEditing(final boolean val) { this.nativeTextEditing = val; return this; }
        public Builder sanitizeClipboard(final boolean val) { this.sanitizeClipboard = val; return this; }

        public SystemConfig build() {
            return new SystemConfig(quitProtection, nativeTextEditing, sanitizeClipboard);
        }
    }
}
