package com.dorvatra.cloudyhealth;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;

import standin.Client;

/** Input on the client's open screen (each followed by a client tick) and the text of its last frame. */
final class Ui {
    /**
     * Sends button 0 with the given modifier bits.
     */
    static void click(Client client, double x, double y, int modifiers) {
        client.minecraft.gui.screen().mouseClicked(x, y, 0, modifiers);
        client.tick();
    }

    /**
     * Scancode and modifiers are both sent as 0.
     */
    static void key(Client client, int key) {
        client.minecraft.gui.screen().keyPressed(new KeyEvent(key, 0, 0));
        client.tick();
    }

    /**
     * Only Text draws are kept; every other kind of draw is skipped.
     */
    static List<String> texts(Client client) {
        return client.gui.draws.stream().filter(GuiGraphicsExtractor.Text.class::isInstance)
                .map(d -> ((GuiGraphicsExtractor.Text) d).text()).toList();
    }
}
