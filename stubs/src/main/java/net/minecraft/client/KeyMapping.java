// Stand-in for Minecraft's KeyMapping: a named action bound to a key.
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;

public class KeyMapping {
    private final String name;
    private int key;

    public KeyMapping(String name, int key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the key code is compared; Minecraft's falls back to the scancode when the key code is
     * unknown.
     */
    public boolean matches(KeyEvent event) {
        return event.key() == key;
    }
}
