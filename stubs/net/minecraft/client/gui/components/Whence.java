// Stand-in for Minecraft's Whence (not served by any registry): what a cursor seek counts from.
package net.minecraft.client.gui.components;

public enum Whence {
    ABSOLUTE,
    END
}
