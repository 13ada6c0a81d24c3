// Stand-in for Minecraft's ClientLevel: the client's copy of a world.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

public class ClientLevel extends Level {
    public ClientLevel(RegistryAccess registryAccess, GameRules gameRules) {
        super(true, registryAccess, gameRules);
    }
}
