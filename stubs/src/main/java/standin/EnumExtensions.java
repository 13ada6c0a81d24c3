// Stand-in for FML's enum extension: makes the constants that META-INF/enumextensions.json files list.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.fml.common.asm.enumextension.EnumProxy;

/**
 * Each entry names the class to extend ({@code enum}), the new constant's {@code name}, its
 * {@code constructor} descriptor (the arguments after the name) and, as {@code parameters}, the
 * static {@link EnumProxy} field holding those arguments. The class must have a constructor taking
 * the name first, then the descriptor's types; the proxy is bound to the made constant. Java enums
 * cannot grow, so extensible "enums" here are classes with an open list of values.
 */
public final class EnumExtensions {
    public static final String PATH = "META-INF/enumextensions.json";

    /** Constants made so far, by "class#NAME"; applying twice makes nothing new. */
    private static final Map<String, Object> MADE = new HashMap<>();

    private EnumExtensions() {
    }

    /** Reads every listed file that the stand-in's own class loader sees (the one mods load through). */
    public static void apply() {
        apply(EnumExtensions.class.getClassLoader());
    }

    public static synchronized void apply(ClassLoader loader) {
        try {
            for (URL url : Collections.list(loader.getResources(PATH))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement entry : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("entries")) {
                        extend(loader, entry.getAsJsonObject(), url);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + PATH, e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void extend(ClassLoader loader, JsonObject entry, URL source) {
        String name = entry.get("name").getAsString();
        try {
            Class<?> target = Class.forName(entry.get("enum").getAsString().replace('/', '.'), true, loader);
            JsonObject parameters = entry.getAsJsonObject("parameters");
            if (parameters == null || !parameters.has("field")) {
                throw new IllegalArgumentException("parameters must name a class and an EnumProxy field");
            }
            Class<?> holder = Class.forName(parameters.get("class").getAsString().replace('/', '.'), true, loader);
            Field field = holder.getDeclaredField(parameters.get("field").getAsString());
            field.setAccessible(true);
            EnumProxy proxy = (EnumProxy) field.get(null);
            if (proxy.enumClass() != target) throw new IllegalArgumentException("proxy is for " + proxy.enumClass().getName());

            String key = target.getName() + "#" + name;
            Object constant = MADE.get(key);
            if (constant == null) {
                List<Class<?>> types = new ArrayList<>(List.of(String.class));
                types.addAll(parameterTypes(entry.get("constructor").getAsString(), loader));
                Constructor<?> constructor = target.getDeclaredConstructor(types.toArray(Class<?>[]::new));
                constructor.setAccessible(true);
                List<Object> arguments = new ArrayList<>(List.of(name));
                arguments.addAll(proxy.arguments());
                constant = constructor.newInstance(arguments.toArray());
                MADE.put(key, constant);
            }
            proxy.bind(constant);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Throwable cause = e instanceof InvocationTargetException ite ? ite.getCause() : e;
            throw new IllegalStateException("Enum extension " + name + " from " + source + " failed: " + cause, cause);
        }
    }

    /** The parameter types of a JVM method descriptor such as {@code (ZZLpkg/Type;)V}. */
    private static List<Class<?>> parameterTypes(String descriptor, ClassLoader loader) throws ClassNotFoundException {
        List<Class<?>> types = new ArrayList<>();
        int i = descriptor.indexOf('(') + 1;
        while (descriptor.charAt(i) != ')') {
            int start = i;
            while (descriptor.charAt(i) == '[') i++;
            if (descriptor.charAt(i) == 'L') i = descriptor.indexOf(';', i);
            String type = descriptor.substring(start, ++i);
            types.add(switch (type) {
                case "Z" -> boolean.class;
                case "B" -> byte.class;
                case "C" -> char.class;
                case "S" -> short.class;
                case "I" -> int.class;
                case "J" -> long.class;
                case "F" -> float.class;
                case "D" -> double.class;
                default -> Class.forName(type.startsWith("[") ? type.replace('/', '.')
                        : type.substring(1, type.length() - 1).replace('/', '.'), false, loader);
            });
        }
        return types;
    }
}
