// Stand-in for Minecraft's MenuType: builds the client side of a menu from the server's extra data.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    /** Builds a menu from its container id, the player's inventory and the extra data. */
    public interface Factory<T extends AbstractContainerMenu> {
        T create(int id, Inventory inventory, RegistryFriendlyByteBuf data);
    }

    private final Factory<T> factory;

    public MenuType(Factory<T> factory) {
        this.factory = factory;
    }

    public T create(int id, Inventory inventory, RegistryFriendlyByteBuf data) {
        return factory.create(id, inventory, data);
    }
}
