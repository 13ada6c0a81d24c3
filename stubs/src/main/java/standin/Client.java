// Host side, as the game client: an integrated server with one joined player, mirrored each tick to the local player; frames are recorded.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;

import io.netty.buffer.Unpooled;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.jspecify.annotations.Nullable;

public class Client {
    private static final String NAME = "Dev";
    /** Full-bright packed light for the recorded draws. */
    private static final int LIGHT = 0xF000F0;

    public final Minecraft minecraft;
    public final IntegratedServer server;
    public final ServerPlayer serverPlayer;
    public final LocalPlayer player;
    /** The mouse position in GUI pixels. */
    public double mouseX, mouseY;
    /** The last frame: the screen's draws, the world's draws (hands or avatar) and, in third person, the avatar's state. */
    public GuiGraphicsExtractor gui = new GuiGraphicsExtractor();
    public SubmitNodeCollector world = new SubmitNodeCollector();
    public @Nullable AvatarRenderState avatar;
    private @Nullable AbstractContainerMenu serverMenu;

    /** Loads the mods for the client, starts the integrated server on <gameDir>/saves/world and joins it. */
    public Client(Path gameDir) {
        minecraft = new Minecraft(gameDir.toFile());
        server = Server.start(gameDir.resolve("saves/world"), Dist.CLIENT, IntegratedServer::new);
        minecraft.setSingleplayerServer(server);
        serverPlayer = server.getPlayerList().join(NAME);
        ClientLevel level = new ClientLevel(server.registryAccess(), new GameRules());
        player = new LocalPlayer(level, NAME, new ClientPacketListener(server, FeatureFlagSet.of("minecraft:vanilla")));
        level.addFreshEntity(player);
        minecraft.level = level;
        minecraft.player = player;
        mirror();
    }

    /** One tick: the server's, the mirror, the screen's tick, ClientTickEvent.Post, then a frame. */
    public void tick() {
        // The integrated server is ticked here, on the caller's thread and in step with the
        // client; in Minecraft it runs on a thread of its own.
        server.tickServer();
        mirror();
        if (minecraft.gui.screen() != null) minecraft.gui.screen().tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        frame();
    }

    /** Ticks until Minecraft.stop() or the cap; returns the ticks run. */
    public int run(int maxTicks) {
        int ticks = 0;
        for (; ticks < maxTicks && minecraft.isRunning(); ticks++) tick();
        return ticks;
    }

    /** Leaves the world: the server saves its players and unloads its configs. */
    public void stop() {
        Server.stop(server);
    }

    /** Records a frame: the open screen, and the first-person hands or, in a third-person camera, the avatar. */
    public void frame() {
        gui = new GuiGraphicsExtractor();
        world = new SubmitNodeCollector();
        Screen screen = minecraft.gui.screen();
        if (screen != null) screen.extractRenderState(gui, (int) mouseX, (int) mouseY, 0);
        avatar = null;
        if (minecraft.options.getCameraType().isFirstPerson()) {
            minecraft.gameRenderer.itemInHandRenderer.renderHandsWithItems(0, new PoseStack(), world, player, LIGHT);
        } else {
            AvatarRenderer<LocalPlayer> renderer = minecraft.getEntityRenderDispatcher().getPlayerRenderer(player);
            avatar = renderer.extractRenderState(player, 0);
            renderer.submit(player, avatar, new PoseStack(), world, LIGHT);
        }
    }

    /** A right click with the held item: used on the client at once and sent to the server, as the use packet is. */
    public void use(InteractionHand hand) {
        player.useItem(hand);
        player.connection.send(player.getUUID(), p -> p.useItem(hand));
    }

    /** A right click on an entity of the world, sent to the server by its id, as the interact packet is. */
    public void interact(int entityId, InteractionHand hand) {
        player.connection.send(player.getUUID(), p -> {
            if (p.level().getEntity(entityId) != null) p.interactOn(p.level().getEntity(entityId), hand);
        });
    }

    /**
     * What the server sends its client: changed inventory stacks (as copies), synced attachments, the opened or
     * closed menu and its slots, the item use and the tick count.
     */
    private void mirror() {
        Inventory from = serverPlayer.getInventory(), to = player.getInventory();
        for (int i = 0; i < from.getContainerSize(); i++) {
            if (!ItemStack.matches(from.getItem(i), to.getItem(i))) to.setItem(i, from.getItem(i).copy());
        }
        to.setSelectedSlot(from.getSelectedSlot());
        player.attachments().keySet().removeIf(type -> type.syncCodec() != null && !serverPlayer.attachments().containsKey(type));
        serverPlayer.attachments().forEach((type, value) -> {
            if (type.syncCodec() != null) player.attachments().put(type, resend(type.syncCodec(), value));
        });
        AbstractContainerMenu menu = serverPlayer.containerMenu;
        if (menu != serverMenu) {
            serverMenu = menu;
            if (minecraft.gui.screen() instanceof AbstractContainerScreen<?>) minecraft.gui.setScreen(null);
            player.containerMenu = null;
            if (menu != null) open(menu.getType(), menu.containerId);
        }
        AbstractContainerMenu shown = player.containerMenu;
        if (menu != null && shown != null && shown.containerId == menu.containerId) {
            for (int i = 0; i < menu.slots.size(); i++) {
                ItemStack stack = menu.getSlot(i).getItem();
                if (!ItemStack.matches(stack, shown.getSlot(i).getItem())) shown.getSlot(i).set(stack.copy());
            }
            if (!ItemStack.matches(menu.getCarried(), shown.getCarried())) shown.setCarried(menu.getCarried().copy());
        }
        player.syncUse(serverPlayer);
        player.tickCount = serverPlayer.tickCount;
    }

    /** The client's menu, built by its type from the server's extra data, and the screen registered for it. */
    private <T extends AbstractContainerMenu> void open(MenuType<T> type, int id) {
        RegistryFriendlyByteBuf data = new RegistryFriendlyByteBuf(serverPlayer.openedMenuData.copy());
        MenuScreens.open(type, type.create(id, player.getInventory(), data), minecraft, serverPlayer.openedMenuTitle);
    }

    @SuppressWarnings("unchecked")
    private static <T> T resend(StreamCodec<?, T> codec, Object value) {
        StreamCodec<RegistryFriendlyByteBuf, T> sync = (StreamCodec<RegistryFriendlyByteBuf, T>) codec;
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        sync.encode(buffer, (T) value);
        return sync.decode(buffer);
    }
}
