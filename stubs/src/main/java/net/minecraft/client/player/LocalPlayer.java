// Stand-in for Minecraft's LocalPlayer: the client's own player, talking to the server through its connection.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;

    public LocalPlayer(ClientLevel level, String name, ClientPacketListener connection) {
        super(level, name);
        this.connection = connection;
    }

    /** Closes the client's menu and tells the server to close its own. */
    @Override
    public void closeContainer() {
        super.closeContainer();
        connection.send(getUUID(), ServerPlayer::closeContainer);
    }

    /** Follows the server's use of an item (hand, remaining ticks) on the client's own stack, as synced entity data does. */
    public void syncUse(LivingEntity server) {
        InteractionHand hand = server.getUsedItemHand();
        if (!server.isUsingItem() || getUseItem() != getItemInHand(hand) || getUsedItemHand() != hand) stopUsingItem();
        if (server.isUsingItem()) {
            startUsingItem(hand);
            useItemRemaining = server.getUseItemRemainingTicks();
        }
    }
}
