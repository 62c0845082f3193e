// Stand-in for Minecraft's HolderLookup (not served by any registry): the language providers take
// a registry lookup and do not use it.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
