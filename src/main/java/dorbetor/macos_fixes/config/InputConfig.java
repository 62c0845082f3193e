/*
 * Immutable input-handling settings made of seven on/off flags, with a JSON codec for the config
 * file and a mutable builder that the settings screen writes into before producing a new record.
 */
package dorbetor.macos_fixes.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record InputConfig(
        boolean restorePressedKeys,
        boolean preventCameraJump,
        boolean remapShiftScroll,
        boolean optionQDropStack,
        boolean suppressLanguageSwitch,
        boolean unstickModifiers,
        boolean unstickMouseButtons
) {
    /**
     * All seven flags default to on.
     */
    public static final InputConfig DEFAULT = new InputConfig(true, true, true, true, true, true, true);

    /**
     * Every key is optional with fallback true, matching DEFAULT. For example, an object holding
     * only "remapShiftScroll": false decodes to a record with that flag false and the other six
     * true. The group entries must stay in record component order, because apply passes them
     * positionally to the constructor.
     */
    public static final Codec<InputConfig> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.optionalFieldOf("restorePressedKeys", true).forGetter(InputConfig::restorePressedKeys),
            Codec.BOOL.optionalFieldOf("preventCameraJump", true).forGetter(InputConfig::preventCameraJump),
            Codec.BOOL.optionalFieldOf("remapShiftScroll", true).forGetter(InputConfig::remapShiftScroll),
            Codec.BOOL.optionalFieldOf("optionQDropStack", true).forGetter(InputConfig::optionQDropStack),
            Codec.BOOL.optionalFieldOf("suppressLanguageSwitch", true).forGetter(InputConfig::suppressLanguageSwitch),
            Codec.BOOL.optionalFieldOf("unstickModifiers", true).forGetter(InputConfig::unstickModifiers),
            Codec.BOOL.optionalFieldOf("unstickMouseButtons", true).forGetter(InputConfig::unstickMouseButtons)
    ).apply(instance, InputConfig::new));

    /**
     * The field initializers mirror DEFAULT, so a builder made with the no-arg constructor builds
     * a record equal to DEFAULT.
     */
    public static final class Builder {
        private boolean restorePressedKeys = true;
        private boolean preventCameraJump = true;
        private boolean remapShiftScroll = true;
        private boolean optionQDropStack = true;
        private boolean suppressLanguageSwitch = true;
        private boolean unstickModifiers = true;
        private boolean unstickMouseButtons = true;

        public Builder() {}

        /**
         * Copies every flag, so a build() with no setter calls returns a record equal to config.
         */
        public Builder(final InputConfig config) {
            this.restorePressedKeys = config.restorePressedKeys();
            this.preventCameraJump = config.preventCameraJump();
            this.remapShiftScroll = config.remapShiftScroll();
            this.optionQDropStack = config.optionQDropStack();
            this.suppressLanguageSwitch = config.suppressLanguageSwitch();
            this.unstickModifiers = config.unstickModifiers();
            this.unstickMouseButtons = config.unstickMouseButtons();
        }

        /**
         * Each setter returns this for chaining and is also used directly as a Cloth Config save
         * consumer through a method reference.
         */
        public Builder restorePressedKeys(final boolean val) { this.restorePressedKeys = val; return this; }
        public Builder preventCameraJump(final boolean val) { this.preventCameraJump = val; return this; }
        public Builder remapShiftScroll(final boolean val) { this.remapShiftScroll = val; return this; }
        public Builder optionQDropStack(final boolean val) { this.optionQDropStack = val; return this; }
        public Builder suppressLanguageSwitch(final boolean val) { this.suppressLanguageSwitch = val; return this; }
        public Builder unstickModifiers(final boolean val) { this.unstickModifiers = val; return this; }
        public Builder unstickMouseButtons(final boolean val) { this.unstickMouseButtons = val; return this; }

        /**
         * The argument order must match the record's component order; all arguments are booleans,
         * so a swap would still compile and would silently mix up two settings.
         */
        public InputConfig build() {
            return new InputConfig(
                    restorePressedKeys, preventCameraJump, remapShiftScroll,
                    optionQDropStack, suppressLanguageSwitch, unstickModifiers, unstickMouseButtons
            );
        }
    }
}
