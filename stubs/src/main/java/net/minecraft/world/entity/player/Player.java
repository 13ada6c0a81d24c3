// Stand-in for Minecraft's Player: inventory, game mode, cooldowns, menus, overlay messages and ticks.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.jspecify.annotations.Nullable;

public abstract class Player extends Avatar {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private GameType gameMode = GameType.SURVIVAL;
    private boolean shiftKeyDown;
    public @Nullable AbstractContainerMenu containerMenu;
    /** Overlay (action bar) messages sent to this player, in order. */
    public final List<Component> overlayMessages = new ArrayList<>();

    protected Player(Level level, String name) {
        super(null, level, 20.0);
        this.name = name;
        // The UUID is always the offline one derived from the name, whereas Minecraft's Player
        // takes its UUID from the game profile it is built with.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public String getScoreboardName() {
        return name;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public GameType gameMode() {
        return gameMode;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    public boolean hasInfiniteMaterials() {
        return isCreative();
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isSecondaryUseActive() {
        return shiftKeyDown;
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return inventory.getItem(slot == EquipmentSlot.MAINHAND ? inventory.getSelectedSlot() : slot.inventoryIndex());
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        inventory.setItem(slot == EquipmentSlot.MAINHAND ? inventory.getSelectedSlot() : slot.inventoryIndex(), stack);
    }

    /** Drops the stack as an item entity at the player. */
    public @Nullable ItemEntity drop(ItemStack stack, boolean thrownByPlayer) {
        if (stack.isEmpty()) return null;
        // thrownByPlayer is ignored and the entity gets no motion or pickup delay, unlike
        // Minecraft, which throws the item ahead of the player and delays its pickup.
        ItemEntity entity = EntityTypes.ITEM.create(level());
        entity.setItem(stack);
        entity.setPos(position());
        level().addFreshEntity(entity);
        return entity;
    }

    /**
     * A right click on an entity: the interact event first (a cancelled one gives its result), then
     * the entity's own interaction, then the held item's.
     */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
        if (event.isCanceled()) return event.getCancellationResult();
        // A target that is not living gives PASS here, unlike Minecraft, which first lets any
        // entity handle the click through its own interact method.
        if (!(target instanceof LivingEntity living)) return InteractionResult.PASS;
        InteractionResult result = living.mobInteract(this, hand);
        return result.consumesAction() ? result : stack.interactLivingEntity(this, living, hand);
    }

    /** Using the held item on nothing in particular. */
    public InteractionResult useItem(InteractionHand hand) {
        return getItemInHand(hand).use(level(), this, hand);
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        cooldowns.tick();
        if (containerMenu != null && !containerMenu.stillValid(this)) closeContainer();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }
}
