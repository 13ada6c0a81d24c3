/*
 * Opens the handbook through a Client and checks the guide screen by what its last frame drew,
 * read through Ui.texts and the recorded GUI draws. openBook ticks, uses the main hand, ticks
 * again and asserts that the guide screen is open. press finds a button by its translated label
 * and clicks its centre. page joins the first drawn text, the chapter title, with the first "n /
 * m" counter, so the tests can follow turns across chapters.
 */
package com.dorvatra.cloudyhealth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvatra.cloudyhealth.client.book.GuideScreen;
import com.dorvatra.cloudyhealth.registry.ModItems;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

import standin.Client;

/** Job 11: the handbook (given on first join) opens the guide screen, whose pages are turned with the mouse and keys. */
class HandbookTest {
    @TempDir
    Path dir;

    private Client openBook() {
        Client client = new Client(dir);
        client.tick();
        client.use(InteractionHand.MAIN_HAND);
        client.tick();
        assertInstanceOf(GuideScreen.class, client.minecraft.gui.screen());
        return client;
    }

    /**
     * Prefixes the book's translation namespace, so tr("previous") looks up
     * book.cloudy_health.previous in the loaded language.
     */
    private static String tr(String key) {
        return Language.translate("book.cloudy_health." + key);
    }

    /** Clicks the middle of the button labelled with the book's text for the key. */
    private static void press(Client client, String key) {
        // orElseThrow makes a missing or relabelled button fail the test at the press instead of
        // clicking nothing.
        Button button = client.minecraft.gui.screen().children().stream()
                .filter(b -> b.getMessage().getString().equals(tr(key))).findFirst().orElseThrow();
        Ui.click(client, button.x + button.width / 2.0, button.y + button.height / 2.0, 0);
    }

    /** The chapter title and the page number the last frame drew. */
    private static String page(Client client) {
        List<String> texts = Ui.texts(client);
        // When no "n / m" text is drawn the result ends in "contents", so the contents page reads
        // as the handbook's name plus " contents".
        return texts.getFirst() + " " + texts.stream().filter(t -> t.matches("\\d+ / \\d+")).findFirst().orElse("contents");
    }

    @Test
    void chapterButtonOpensItsFirstPageWithTheConfigsNumbers() throws IOException {
        // The config goes into the world's serverconfig folder before the client starts, so
        // healingPasteHeal = 5.0 is in effect when the book renders; 5 health appears as 2.5
        // hearts.
        Files.createDirectories(dir.resolve("saves/world/serverconfig"));
        Files.writeString(dir.resolve("saves/world/serverconfig/cloudy_health-server.toml"), "[items]\nhealingPasteHeal = 5.0\n");
        Client client = openBook();
        assertEquals(Language.translate("item.cloudy_health.handbook") + " contents", page(client));
        press(client, "chapter.pastes");
        assertEquals(tr("chapter.pastes") + " 1 / 7", page(client));
        String drawn = String.join(" ", Ui.texts(client));
        // Builds the expected caption from the same keys with "2.5" as the hearts argument, so the
        // check follows whatever wording the language file puts around the number.
        String caption = Component.translatable("book.cloudy_health.healing_paste.text",
                Component.translatable("book.cloudy_health.hearts", "2.5")).getString();
        assertTrue(caption.contains("2.5 "), caption);
        assertTrue(drawn.contains(tr("healing_paste.title")) && drawn.contains(caption), drawn);
        // An untranslated key would still be drawn starting with book.cloudy_health., so its
        // absence means every key on the page resolved.
        assertFalse(drawn.contains("book.cloudy_health."), drawn);
        // The shapeless label is centred under the result slot, which is drawn 1 px inside its 18 px slot.
        GuiGraphicsExtractor.Text label = client.gui.draws.stream().filter(GuiGraphicsExtractor.Text.class::isInstance)
                .map(GuiGraphicsExtractor.Text.class::cast).filter(t -> t.text().equals(tr("shapeless"))).findFirst().orElseThrow();
        int resultX = client.gui.draws.stream().filter(GuiGraphicsExtractor.Item.class::isInstance)
                .map(GuiGraphicsExtractor.Item.class::cast).filter(d -> d.stack().is(ModItems.HEALING_PASTE.get()))
                .findFirst().orElseThrow().x();
        // The label's centre is its x plus half its width, taken as character count times
        // Font.CHAR_WIDTH; the slot's centre is the item x, minus 1 for the slot edge, plus 9,
        // half of 18. For an item drawn at x 100 the label must centre on 108.
        assertEquals(resultX - 1 + 9, label.x() + label.text().length() * Font.CHAR_WIDTH / 2);
    }

    @Test
    void pagesTurnAcrossChaptersAndStopAtTheBookEnds() {
        Client client = openBook();
        // Pressing left and then previous on basics 1 / 3 both leave the book where it was, so
        // turning stops at the front.
        press(client, "chapter.basics");
        Ui.key(client, GLFW.GLFW_KEY_LEFT);
        press(client, "previous");
        assertEquals(tr("chapter.basics") + " 1 / 3", page(client));
        // Three right-arrow presses from basics 1 / 3 pass pages 2 and 3 and cross into bandages 1
        // / 2; previous from there lands on the last page of basics, not its first.
        for (int i = 0; i < 3; i++) Ui.key(client, GLFW.GLFW_KEY_RIGHT);
        assertEquals(tr("chapter.bandages") + " 1 / 2", page(client));
        press(client, "previous");
        assertEquals(tr("chapter.basics") + " 3 / 3", page(client));
        // Next from basics 3 / 3 enters bandages, and the left key brings it straight back, so
        // keys and buttons cross chapters the same way.
        press(client, "next");
        Ui.key(client, GLFW.GLFW_KEY_LEFT);
        assertEquals(tr("chapter.basics") + " 3 / 3", page(client));

        // From field's first page, two next presses and two right keys make four turns, yet the
        // counter ends at 3 / 3, so turning stops at the back as well.
        press(client, "contents");
        press(client, "chapter.field");
        press(client, "next");
        Ui.key(client, GLFW.GLFW_KEY_RIGHT);
        press(client, "next");
        Ui.key(client, GLFW.GLFW_KEY_RIGHT);
        assertEquals(tr("chapter.field") + " 3 / 3", page(client));
    }

    @Test
    void inventoryKeyClosesTheBook() {
        Client client = openBook();
        // E, the default inventory key, must close the guide screen and leave no screen open.
        Ui.key(client, GLFW.GLFW_KEY_E);
        assertNull(client.minecraft.gui.screen());
    }
}
