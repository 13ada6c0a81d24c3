// Stand-in for Minecraft's in-game GUI: the open screen, the GUI-scaled window size and the toasts.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;

public class Gui {
    private final Minecraft minecraft;
    private final ToastManager toastManager = new ToastManager();
    private @Nullable Screen screen;
    /** GUI-scaled size of a 1280 x 720 window at scale 2. */
    public int width = 640;
    public int height = 360;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public @Nullable Screen screen() {
        return screen;
    }

    /** The old screen is told it was removed; the new one is laid out for the window. */
    public void setScreen(@Nullable Screen screen) {
        Screen old = this.screen;
        this.screen = screen;
        if (old != null && old != screen) old.removed();
        if (screen != null) screen.init(minecraft, width, height);
    }

    public ToastManager toastManager() {
        return toastManager;
    }
}
