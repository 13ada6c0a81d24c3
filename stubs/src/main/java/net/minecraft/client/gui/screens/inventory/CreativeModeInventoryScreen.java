// Stand-in for Minecraft's creative inventory: shows the selected tab's items in a 9-wide grid.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public class CreativeModeInventoryScreen extends Screen {
    private static final int IMAGE_WIDTH = 195, IMAGE_HEIGHT = 136, COLUMNS = 9, ROWS = 5;

    /** The open tab; null until a screen picks one (the first registered tab). */
    private static @Nullable CreativeModeTab selectedTab;

    private final LocalPlayer player;
    private final FeatureFlagSet enabledFeatures;
    private final boolean displayOperatorCreativeTab;
    private List<ItemStack> items = List.of();
    private int leftPos, topPos;

    /**
     * The feature flags and operator-tab choice are only stored, whereas Minecraft's screen
     * rebuilds tab contents from them.
     */
    public CreativeModeInventoryScreen(LocalPlayer player, FeatureFlagSet enabledFeatures, boolean displayOperatorCreativeTab) {
        super(Component.translatable("itemGroup.creative"));
        this.player = player;
        this.enabledFeatures = enabledFeatures;
        this.displayOperatorCreativeTab = displayOperatorCreativeTab;
    }

    @Override
    protected void init() {
        leftPos = (width - IMAGE_WIDTH) / 2;
        topPos = (height - IMAGE_HEIGHT) / 2;
        if (selectedTab == null && BuiltInRegistries.CREATIVE_MODE_TAB.iterator().hasNext()) {
            selectedTab = BuiltInRegistries.CREATIVE_MODE_TAB.iterator().next();
        }
        items = selectedTab == null ? List.of() : selectedTab.getDisplayItems();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /** Panel, tab name, then the first rows of the tab's items; the hovered one gets a tooltip. */
    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.fill(leftPos, topPos, leftPos + IMAGE_WIDTH, topPos + IMAGE_HEIGHT, 0xFFC6C6C6);
        if (selectedTab != null) graphics.text(font, selectedTab.getDisplayName(), leftPos + 8, topPos + 6, 0xFF404040, false);
        // Only the first 45 items show, with no scrolling, tab buttons or item clicks, unlike
        // Minecraft's creative screen.
        for (int i = 0; i < Math.min(items.size(), COLUMNS * ROWS); i++) {
            int x = leftPos + 9 + (i % COLUMNS) * 18, y = topPos + 18 + (i / COLUMNS) * 18;
            graphics.fill(x - 1, y - 1, x + 17, y + 17, 0xFF8B8B8B);
            graphics.item(items.get(i), x, y);
            graphics.itemDecorations(font, items.get(i), x, y);
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                graphics.setTooltipForNextFrame(font, items.get(i), mouseX, mouseY);
            }
        }
    }
}
