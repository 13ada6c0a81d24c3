// Stand-in for Minecraft's SimpleMenuProvider: a menu factory with a title.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class SimpleMenuProvider implements MenuProvider {
    /** Builds the menu from its container id, the opener's inventory and the opener. */
    public interface Constructor {
        AbstractContainerMenu createMenu(int id, Inventory inventory, Player player);
    }

    private final Constructor constructor;
    private final Component title;

    public SimpleMenuProvider(Constructor constructor, Component title) {
        this.constructor = constructor;
        this.title = title;
    }

    @Override
    public Component getDisplayName() {
        return title;
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return constructor.createMenu(id, inventory, player);
    }
}
