// Stand-in for Minecraft's PlayerSkin: where a player's skin texture is.
package net.minecraft.client.resources;

import net.minecraft.resources.Identifier;

public record PlayerSkin(Texture body) {
    /** A texture asset. */
    public record Texture(Identifier texturePath) {
    }

    public static final PlayerSkin DEFAULT = new PlayerSkin(new Texture(Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png")));
}
