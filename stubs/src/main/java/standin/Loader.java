// Host side, as FML loads mods: finds the @Mod classes beside META-INF/neoforge.mods.toml, builds them and fires registration.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.tomlj.Toml;
import org.tomlj.TomlParseResult;

public class Loader {
    private static List<ModContainer> mods;
    private static Dist dist;

    /** The registries in the order registration fires. */
    private static List<Registry<?>> registrationOrder() {
        return List.of(BuiltInRegistries.DATA_COMPONENT_TYPE, BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.ITEM,
                BuiltInRegistries.CREATIVE_MODE_TAB, BuiltInRegistries.MENU, BuiltInRegistries.LOOT_CONDITION_TYPE,
                NeoForgeRegistries.ATTACHMENT_TYPES, BuiltInRegistries.TEST_FUNCTION);
    }

    /** Loads every mod once per JVM; later calls return the same mods. */
    public static synchronized List<ModContainer> load(Dist side) {
        if (mods != null) {
            if (side != dist) throw new IllegalStateException("Mods already loaded for " + dist);
            return mods;
        }
        dist = side;
        Bootstrap.bootStrap();
        mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(Loader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                TomlParseResult toml = Toml.parse(url.openStream());
                // Only the first [[mods]] entry of each mods.toml is used, whereas FML loads every
                // mod a file declares.
                String modId = toml.getArray("mods").getTable(0).getString("modId");
                IEventBus bus = BusBuilder.builder().build();
                ModContainer container = new ModContainer(modId, bus);
                for (Class<?> type : modClasses(url)) {
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId) && Arrays.asList(mod.dist()).contains(side)) {
                        construct(type, container, side);
                    }
                }
                mods.add(container);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        EnumExtensions.apply();
        // RegisterEvent fires only for these eight registries, while NeoForge fires it for every
        // registry.
        for (Registry<?> registry : registrationOrder()) {
            post(new RegisterEvent(registry));
        }
        post(new RegisterGameTestsEvent());
        if (side.isClient()) {
            post(new RegisterMenuScreensEvent());
            post(new RegisterRangeSelectItemModelPropertyEvent());
            post(new RegisterClientExtensionsEvent());
            post(new RegisterRenderStateModifiersEvent());
        }
        return mods;
    }

    public static List<ModContainer> mods() {
        return mods;
    }

    /** Posts a mod-bus event to every loaded mod. */
    public static <E extends Event> E post(E event) {
        mods.forEach(mod -> mod.getEventBus().post(event));
        return event;
    }

    /** Builds the entry point with the arguments its constructor declares. */
    private static void construct(Class<?> type, ModContainer container, Dist side) {
        try {
            Constructor<?> constructor = type.getConstructors()[0];
            // The first public constructor is taken, and any parameter other than IEventBus,
            // ModContainer or Dist gets null, where FML rejects a mod constructor with an
            // unsupported parameter type.
            Object[] args = Arrays.stream(constructor.getParameterTypes()).map(p -> p == IEventBus.class ? container.getEventBus()
                    : p == ModContainer.class ? container : p == Dist.class ? side : null).toArray();
            constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not build mod class " + type.getName(), e);
        }
    }

    /** Every class in the classpath entry that holds the mods.toml, loaded without initialising. */
    private static List<Class<?>> modClasses(URL toml) throws IOException {
        URI uri = URI.create(toml.toString().replace("META-INF/neoforge.mods.toml", ""));
        Path root;
        if ("jar".equals(uri.getScheme())) {
            String jar = toml.toString().substring(0, toml.toString().indexOf("!/"));
            root = FileSystems.newFileSystem(URI.create(jar + "!/"), Map.of()).getPath("/");
        } else {
            root = Path.of(uri);
        }
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, Loader.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    // Classes that can't be loaded on this side are not entry points.
                }
            }
        }
        return classes;
    }
}
