// Stand-in for Minecraft's AbstractClientPlayer: a player as the client sees it, with skin and shown skin layers.
package net.minecraft.client.player;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelPart;

public abstract class AbstractClientPlayer extends Player implements ClientAvatarEntity {
    /**
     * Never set in this stub; Minecraft takes the skin from the player's profile.
     */
    private PlayerSkin skin = PlayerSkin.DEFAULT;
    /** Skin layers shown; all by default. */
    public final Set<PlayerModelPart> shownModelParts = EnumSet.allOf(PlayerModelPart.class);

    protected AbstractClientPlayer(ClientLevel level, String name) {
        super(level, name);
    }

    @Override
    public PlayerSkin getSkin() {
        return skin;
    }

    public boolean isModelPartShown(PlayerModelPart part) {
        return shownModelParts.contains(part);
    }
}
