// Stand-in for Minecraft's CharacterEvent (not served by any registry): one typed code point.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint) {
}
