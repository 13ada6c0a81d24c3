// Stand-in for Minecraft's EntityRenderDispatcher: hands out the player renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.Avatar;

public class EntityRenderDispatcher {
    private final AvatarRenderer<?> playerRenderer = new AvatarRenderer<>();

    /** One renderer serves every avatar; it keeps no per-avatar state. */
    @SuppressWarnings("unchecked")
    public <T extends Avatar & ClientAvatarEntity> AvatarRenderer<T> getPlayerRenderer(T avatar) {
        // The same renderer serves slim and wide skins here; Minecraft picks one by the skin's
        // model type.
        return (AvatarRenderer<T>) playerRenderer;
    }
}
