// Stand-in for Minecraft's ChatVisiblity (sic): the chat option.
package net.minecraft.world.entity.player;

public enum ChatVisiblity {
    FULL, SYSTEM, HIDDEN
}
