// Stand-in for Minecraft's Component: literal or translatable text with a colour.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<ChatFormatting> style = new ArrayList<>();

    private Component(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null, new Object[0]);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, args);
    }

    public static Component empty() {
        return literal("");
    }

    /** The text as shown, with translations and their %s arguments resolved. */
    public String getString() {
        if (key == null) return literal;
        String pattern = Language.translate(key);
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        try {
            return String.format(pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    public Component copy() {
        Component copy = new Component(literal, key, args);
        copy.style.addAll(style);
        return copy;
    }

    public Component withStyle(ChatFormatting formatting) {
        style.add(formatting);
        return this;
    }

    public String getKey() {
        return key;
    }

    /**
     * Equality here compares only the shown text, so styles are ignored; Minecraft's components
     * compare their contents, style and siblings.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Component c && getString().equals(c.getString());
    }

    @Override
    public int hashCode() {
        return getString().hashCode();
    }

    @Override
    public String toString() {
        return getString();
    }
}
