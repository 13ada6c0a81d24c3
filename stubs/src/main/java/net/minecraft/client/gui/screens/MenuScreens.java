// Stand-in for Minecraft's MenuScreens: which screen opens for which menu type.
package net.minecraft.client.gui.screens;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import org.jspecify.annotations.Nullable;

public class MenuScreens {
    /** Builds the screen of a menu. */
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }

    /** Registered screen factories by menu type (filled by RegisterMenuScreensEvent). */
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();

    /**
     * Opens the screen registered for the menu's type: the menu becomes the player's open menu and
     * its screen the current one. Null when no screen is registered.
     */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> @Nullable Screen open(MenuType<T> type, T menu, Minecraft minecraft, Component title) {
        ScreenConstructor<T, ?> constructor = (ScreenConstructor<T, ?>) SCREENS.get(type);
        // A missing screen gives null silently; Minecraft's logs a warning.
        if (constructor == null || minecraft.player == null) return null;
        Screen screen = constructor.create(menu, minecraft.player.getInventory(), title);
        minecraft.player.containerMenu = menu;
        minecraft.gui.setScreen(screen);
        return screen;
    }
}
