// Stand-in for Minecraft's GuiGraphicsExtractor: records each GUI draw call in a list instead of drawing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class GuiGraphicsExtractor {
    /** One recorded draw call. */
    public sealed interface Draw {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) implements Draw {
        @Override
        public String toString() {
            return String.format("fill %d,%d..%d,%d #%08X", x1, y1, x2, y2, color);
        }
    }

    public record Text(String text, int x, int y, int color, boolean shadow) implements Draw {
        @Override
        public String toString() {
            return String.format("text %d,%d #%08X%s \"%s\"", x, y, color, shadow ? " shadow" : "", text);
        }
    }

    public record Item(ItemStack stack, int x, int y) implements Draw {
        @Override
        public String toString() {
            return "item " + x + "," + y + " " + stack;
        }
    }

    public record Decorations(ItemStack stack, int x, int y) implements Draw {
        @Override
        public String toString() {
            return "decorations " + x + "," + y + " " + stack;
        }
    }

    public record Tooltip(List<Component> lines, int x, int y) implements Draw {
        @Override
        public String toString() {
            return "tooltip " + x + "," + y + " " + lines.stream().map(Component::getString).toList();
        }
    }

    public final List<Draw> draws = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        draws.add(new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        // The font argument is ignored; nothing is measured or drawn.
        draws.add(new Text(text, x, y, color, shadow));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        text(font, text.text(), x, y, color, shadow);
    }

    /** Empty stacks draw nothing. */
    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) draws.add(new Item(stack.copy(), x, y));
    }

    /** The count and damage bar over an item. */
    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) draws.add(new Decorations(stack.copy(), x, y));
    }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
        // The tooltip is recorded at once, in draw order, with a null player and the NORMAL flag,
        // whereas Minecraft queues it to draw over the frame and builds its lines for the client
        // player and advanced-tooltip setting.
        if (!stack.isEmpty()) draws.add(new Tooltip(stack.getTooltipLines(net.minecraft.world.item.Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL), x, y));
    }
}
