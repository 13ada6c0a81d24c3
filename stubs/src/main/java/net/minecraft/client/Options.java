// Stand-in for Minecraft's Options: the client settings the mod reads and changes.
package net.minecraft.client;

import net.minecraft.world.entity.player.ChatVisiblity;

import org.lwjgl.glfw.GLFW;

/**
 * Settings stay in memory here, unlike Minecraft's Options, which loads and saves options.txt.
 */
public class Options {
    public boolean pauseOnLostFocus = true;
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E);
    private final OptionInstance<ChatVisiblity> chatVisibility = new OptionInstance<>(ChatVisiblity.FULL);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public OptionInstance<ChatVisiblity> chatVisibility() {
        return chatVisibility;
    }
}
