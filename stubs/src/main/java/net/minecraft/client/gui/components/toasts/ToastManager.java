// Stand-in for Minecraft's ToastManager: the pop-up notices waiting to show, kept as text.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ToastManager {
    public final List<Component> toasts = new ArrayList<>();

    public void clear() {
        toasts.clear();
    }
}
