// Stand-in for Minecraft's ToggleKeyMapping (not served by any registry): each press flips it.
package net.minecraft.client;

public class ToggleKeyMapping extends KeyMapping {
    public ToggleKeyMapping(String name, int key) {
        super(name, key);
    }

    @Override
    public void setDown(boolean down) {
        if (down) {
            super.setDown(!isDown());
        }
    }

    public void reset() {
        super.setDown(false);
    }
}
