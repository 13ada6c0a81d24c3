// Stand-in for Minecraft's Language: en_us translations merged from every assets/*/lang file on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import standin.Resources;

public class Language {
    private static Map<String, String> table;

    /** The translation of a key, or the key itself when unknown. */
    public static synchronized String translate(String key) {
        if (table == null) {
            table = new HashMap<>();
            for (URL url : Resources.all("assets", "lang/en_us.json")) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    json.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return table.getOrDefault(key, key);
    }
}
