/*
 * Top-level settings record that groups the input, display and system sections, each stored as its
 * own nested JSON object. A missing section, as in an empty object {}, decodes to that section's
 * DEFAULT, so partial files still load.
 */
package dorbetor.macos_fixes.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record MacOsFixesConfig(InputConfig input, DisplayConfig display, SystemConfig system) {
    public static final MacOsFixesConfig DEFAULT = new MacOsFixesConfig(
            InputConfig.DEFAULT,
            DisplayConfig.DEFAULT,
            SystemConfig.DEFAULT
    );

    public static final Codec<MacOsFixesConfig> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            InputConfig.CODEC.optionalFieldOf("input", InputConfig.DEFAULT).forGetter(MacOsFixesConfig::input),
            DisplayConfig.CODEC.optionalFieldOf("display", DisplayConfig.DEFAULT).forGetter(MacOsFixesConfig::display),
            SystemConfig.CODEC.optionalFieldOf("system", SystemConfig.DEFAULT).forGetter(MacOsFixesConfig::system)
    ).apply(instance, MacOsFixesConfig::new));
}
