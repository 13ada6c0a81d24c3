/*
 * Shows the handbook as a centred 256 by 208 panel whose state is a chapter index and a page
 * index, where -1 selects the contents page. show sets both indices and rebuilds the widgets, so
 * init recreates either one button per chapter or the previous, contents and next buttons with
 * their enabled state. Each frame, the background pass draws the panel and the current page and
 * records the item under the mouse in hoveredStack. The render pass that follows turns that item
 * into a tooltip. Recipe slots with several alternatives advance together on a 1.2-second clock.
 */
package com.dorvatra.cloudyhealth.client.book;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * The handbook screen: a contents page with one button per chapter, then single pages of
 * paragraphs or a crafting grid, all drawn with plain fills.
 */
public class GuideScreen extends Screen {
    /**
     * Panel size in GUI pixels. init centres the panel, so leftPos and topPos become negative when
     * the window is narrower or shorter than this.
     */
    private static final int BOOK_W = 256;
    private static final int BOOK_H = 208;
    private static final int MARGIN = 18;
    /**
     * Slot edge length; each 16-pixel item is drawn 1 pixel inside it.
     */
    private static final int SLOT = 18;

    private static final int PAPER = 0xFFEFE3C6;
    private static final int BORDER_DARK = 0xFF5A4632;
    private static final int BORDER_LIGHT = 0xFFFBF3DC;
    private static final int TITLE = 0xFF43301A;
    private static final int SUBTITLE = 0xFF6E5A3C;
    private static final int BODY = 0xFF33291B;
    private static final int CAPTION = 0xFF574636;
    private static final int DIVIDER = 0xFFB09A72;
    private static final int SLOT_FILL = 0xFFB6A175;
    private static final int SLOT_DARK = 0xFF6E5E42;
    private static final int SLOT_LIGHT = 0xFFD9CBA6;

    /**
     * Built once when the screen is constructed, so config numbers in the text are the values at
     * that moment; open() always builds a new screen.
     */
    private final List<GuidePage.Chapter> chapters = GuideContent.chapters();

    private int leftPos;
    private int topPos;

    /**
     * -1 means the contents page; otherwise this and pageIndex must point to an existing chapter
     * and page, because init and drawPage read them without checks.
     */
    private int chapterIndex = -1;
    private int pageIndex;

    /**
     * Reset at the start of each background pass and set by drawSlot, so it only holds a stack
     * hovered in the current frame.
     */
    private @Nullable ItemStack hoveredStack;

    public GuideScreen() {
        super(Component.translatable("item.cloudy_health.handbook"));
    }

    public static void open() {
        Minecraft.getInstance().gui.setScreen(new GuideScreen());
    }

    /** The chapter list the screen reads. */
    public List<GuidePage.Chapter> chapters() {
        return chapters;
    }

    /** Opens straight to a page; chapter -1 is the contents page. */
    public void show(int chapter, int page) {
        chapterIndex = chapter;
        pageIndex = page;
        // rebuildWidgets reruns init, which swaps the contents buttons for navigation buttons and
        // updates their enabled state.
        rebuildWidgets();
    }

    @Override
    protected void init() {
        super.init();
        leftPos = (this.width - BOOK_W) / 2;
        topPos = (this.height - BOOK_H) / 2;

        if (chapterIndex == -1) {
            // Buttons start at this y and step 22, the same as the icons in drawContents, so each
            // icon sits beside its button; change both together.
            int y = topPos + MARGIN + 28;
            for (int i = 0; i < chapters.size(); i++) {
                int index = i;
                addRenderableWidget(Button.builder(chapters.get(i).title(),
                                button -> show(index, 0))
                        .bounds(leftPos + MARGIN + 26, y, 192, 20).build());
                y += 22;
            }
            // The contents page has no navigation buttons.
            return;
        }

        int y = topPos + BOOK_H - 26;
        Button previous = Button.builder(Component.translatable("book.cloudy_health.previous"),
                button -> turnPage(-1)).bounds(leftPos + 14, y, 60, 20).build();
        // Previous is disabled only on the first page of the first chapter, and next only on the
        // last page of the last chapter, because turnPage crosses chapter boundaries.
        previous.active = pageIndex > 0 || chapterIndex > 0;
        addRenderableWidget(previous);
        addRenderableWidget(Button.builder(Component.translatable("book.cloudy_health.contents"),
                button -> show(-1, 0)).bounds(leftPos + (BOOK_W - 72) / 2, y, 72, 20).build());
        Button next = Button.builder(Component.translatable("book.cloudy_health.next"),
                button -> turnPage(1)).bounds(leftPos + BOOK_W - 14 - 60, y, 60, 20).build();
        next.active = pageIndex < chapters.get(chapterIndex).pages().size() - 1
                || chapterIndex < chapters.size() - 1;
        addRenderableWidget(next);
    }

    /**
     * Steps one page and moves into the neighbouring chapter at either end. From chapter 2 page 0,
     * a delta of -1 lands on the last page of chapter 1. Past the last page of the last chapter,
     * the clamp keeps the page on the last one.
     */
    private void turnPage(int delta) {
        if (chapterIndex == -1) {
            return;
        }
        int page = pageIndex + delta;
        int chapter = chapterIndex;
        if (page < 0 && chapter > 0) {
            chapter--;
            page = chapters.get(chapter).pages().size() - 1;
        } else if (page >= chapters.get(chapter).pages().size() && chapter < chapters.size() - 1) {
            chapter++;
            page = 0;
        }
        // The clamp needs at least one page in the chapter; with none, its bounds 0 and -1 would
        // make Math.clamp throw.
        show(chapter, Math.clamp(page, 0, chapters.get(chapter).pages().size() - 1));
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Arrow keys are consumed even on the contents page, where turnPage does nothing.
        if (event.key() == GLFW.GLFW_KEY_RIGHT) {
            turnPage(1);
            return true;
        }
        if (event.key() == GLFW.GLFW_KEY_LEFT) {
            turnPage(-1);
            return true;
        }
        // The inventory key closes the book.
        if (minecraft.options.keyInventory.matches(event)) {
            onClose();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running behind the book.
        return false;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        // Cleared before any slot is drawn, so a stack hovered last frame does not keep its
        // tooltip.
        hoveredStack = null;

        // A dark fill 3 pixels larger on each side leaves a frame once the paper is drawn over it.
        // The two light 1-pixel strips then highlight the top and left edges.
        graphics.fill(leftPos - 3, topPos - 3, leftPos + BOOK_W + 3, topPos + BOOK_H + 3, BORDER_DARK);
        graphics.fill(leftPos, topPos, leftPos + BOOK_W, topPos + BOOK_H, PAPER);
        graphics.fill(leftPos, topPos, leftPos + BOOK_W, topPos + 1, BORDER_LIGHT);
        graphics.fill(leftPos, topPos, leftPos + 1, topPos + BOOK_H, BORDER_LIGHT);

        if (chapterIndex == -1) {
            drawContents(graphics, mouseX, mouseY);
        } else {
            drawPage(graphics, mouseX, mouseY);
        }
    }

    /** Shows the tooltip of the slot found under the mouse while the background was drawn. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        if (hoveredStack != null) {
            graphics.setTooltipForNextFrame(font, hoveredStack, mouseX, mouseY);
        }
    }

    private void drawContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        drawCentered(graphics, title, leftPos + BOOK_W / 2, topPos + 16, TITLE);
        drawCentered(graphics, Component.translatable("book.cloudy_health.subtitle"),
                leftPos + BOOK_W / 2, topPos + 28, SUBTITLE);
        int dividerY = topPos + MARGIN + 22;
        graphics.fill(leftPos + MARGIN + 2, dividerY, leftPos + BOOK_W - MARGIN - 2, dividerY + 1, DIVIDER);

        int y = topPos + MARGIN + 28;
        for (GuidePage.Chapter chapter : chapters) {
            // The y steps match the buttons built in init, and the offset of 2 centres the
            // 16-pixel icon on the 20-pixel button.
            graphics.item(chapter.icon(), leftPos + MARGIN + 4, y + 2);
            y += 22;
        }
    }

    private void drawPage(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        GuidePage.Chapter chapter = chapters.get(chapterIndex);
        GuidePage page = chapter.pages().get(pageIndex);
        int x = leftPos + MARGIN;
        int width = BOOK_W - 2 * MARGIN;

        drawCentered(graphics, chapter.title(), leftPos + BOOK_W / 2, topPos + 10, SUBTITLE);
        graphics.text(font, page.title(), x, topPos + 26, TITLE, false);
        graphics.fill(x, topPos + 37, x + width, topPos + 38, DIVIDER);

        int y = topPos + 44;
        // The switch is exhaustive over the sealed page types, so a new page type needs a case
        // here.
        switch (page) {
            case GuidePage.Text text -> drawParagraphs(graphics, text.paragraphs(), x, y, width, BODY);
            case GuidePage.Recipe recipe -> {
                // Width of grid, gap, arrow, gap and result slot: 54 + 10 + 16 + 10 + 18 = 108.
                // The grid therefore starts at leftPos + 74, which centres the cluster.
                int cluster = 3 * SLOT + 10 + 16 + 10 + SLOT;
                int gridX = leftPos + (BOOK_W - cluster) / 2;
                // One counter for the whole page that advances every 1200 ms, so every cell and
                // the result step together; a cell with n choices shows choice cycle mod n.
                long cycle = System.currentTimeMillis() / 1200;
                // Reads exactly nine cells, so each recipe grid needs at least nine entries.
                for (int i = 0; i < 9; i++) {
                    List<ItemStack> choices = recipe.grid().get(i);
                    ItemStack shown = choices.isEmpty() ? ItemStack.EMPTY
                            : choices.get((int) (cycle % choices.size()));
                    drawSlot(graphics, gridX + (i % 3) * SLOT, y + (i / 3) * SLOT, shown, mouseX, mouseY);
                }
                int arrowX = gridX + 3 * SLOT + 10;
                drawArrow(graphics, arrowX, y + SLOT + SLOT / 2);
                // The result slot sits on the middle grid row. Results must not be empty, since
                // their size is the modulus.
                drawSlot(graphics, arrowX + 16 + 10, y + SLOT,
                        recipe.results().get((int) (cycle % recipe.results().size())), mouseX, mouseY);
                if (recipe.shapeless()) {
                    drawCentered(graphics, Component.translatable("book.cloudy_health.shapeless"),
                            arrowX + 16 + 10 + SLOT / 2, y + 2 * SLOT + 6, SUBTITLE);
                }
                // Captions start 8 pixels below the three grid rows.
                drawParagraphs(graphics, recipe.caption(), x, y + 3 * SLOT + 8, width, CAPTION);
            }
        }

        Component pageNumber = Component.literal((pageIndex + 1) + " / " + chapter.pages().size());
        // Drawn 12 pixels above the row of navigation buttons.
        drawCentered(graphics, pageNumber, leftPos + BOOK_W / 2, topPos + BOOK_H - 38, SUBTITLE);
    }

    private void drawCentered(GuiGraphicsExtractor graphics, Component text, int centerX, int y, int color) {
        graphics.text(font, text, centerX - font.width(text) / 2, y, color, false);
    }

    private void drawParagraphs(GuiGraphicsExtractor graphics, List<Component> paragraphs,
                                int x, int y, int width, int color) {
        for (Component paragraph : paragraphs) {
            // font.split wraps text to the given width. Lines step by the font height plus 1, and
            // each paragraph adds 4 more pixels.
            for (FormattedCharSequence line : font.split(paragraph, width)) {
                graphics.text(font, line, x, y, color, false);
                y += font.lineHeight + 1;
            }
            y += 4;
        }
    }

    private void drawSlot(GuiGraphicsExtractor graphics, int x, int y, ItemStack stack, int mouseX, int mouseY) {
        graphics.fill(x, y, x + SLOT, y + SLOT, SLOT_FILL);
        // Dark top and left edges with light bottom and right edges give the slot a sunken look.
        graphics.fill(x, y, x + SLOT, y + 1, SLOT_DARK);
        graphics.fill(x, y, x + 1, y + SLOT, SLOT_DARK);
        graphics.fill(x, y + SLOT - 1, x + SLOT, y + SLOT, SLOT_LIGHT);
        graphics.fill(x + SLOT - 1, y, x + SLOT, y + SLOT, SLOT_LIGHT);
        // Empty cells draw no item and never set a tooltip.
        if (stack.isEmpty()) {
            return;
        }
        graphics.item(stack, x + 1, y + 1);
        graphics.itemDecorations(font, stack, x + 1, y + 1);
        // The bounds are half-open, so a point on the shared edge of two adjacent slots matches
        // only one of them.
        if (mouseX >= x && mouseX < x + SLOT && mouseY >= y && mouseY < y + SLOT) {
            hoveredStack = stack;
        }
    }

    private void drawArrow(GuiGraphicsExtractor graphics, int x, int centerY) {
        // The shaft is 11 wide and 2 tall. The five head columns shrink from 10 pixels to 2,
        // making the arrow 16 pixels wide, the 16 used in the cluster width.
        graphics.fill(x, centerY - 1, x + 11, centerY + 1, BORDER_DARK);
        for (int i = 0; i < 5; i++) {
            graphics.fill(x + 11 + i, centerY - 5 + i, x + 12 + i, centerY + 5 - i, BORDER_DARK);
        }
    }
}
