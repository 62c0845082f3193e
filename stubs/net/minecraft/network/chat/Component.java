// Stand-in for Minecraft's Component (not served by any registry): a translation key with its
// arguments; no language is loaded here.
package net.minecraft.network.chat;

import java.util.List;

public record Component(String key, List<Object> args) {
    public static Component translatable(String key, Object... args) {
        return new Component(key, List.of(args));
    }
}
