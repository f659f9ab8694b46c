// Stand-in for the game's mod loader: finds each mod by its META-INF/neoforge.mods.toml and starts it.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Loader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    private Loader() {
    }

    // Runs once in a game: it constructs each mod, registers its subscribers, then fills the registries.
    public static void load() {
        try {
            ClassLoader classes = Thread.currentThread().getContextClassLoader();
            List<IEventBus> modBuses = new ArrayList<>();
            for (URL toml : Collections.list(classes.getResources("META-INF/neoforge.mods.toml"))) {
                String text;
                try (InputStream in = toml.openStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Matcher modId = MOD_ID.matcher(text);
                // Only the first modId in each toml is started, while the game's loader starts
                // every mod listed.
                if (modId.find()) {
                    modBuses.add(start(modId.group(1), Path.of(toml.toURI()).getParent().getParent(), classes));
                }
            }
            // Only these two registries get a RegisterEvent, while the game posts one for every
            // registry.
            for (IEventBus modBus : modBuses) {
                modBus.post(new RegisterEvent(Registries.BLOCK, BuiltInRegistries.BLOCK));
            }
            for (IEventBus modBus : modBuses) {
                modBus.post(new RegisterEvent(Registries.BLOCK_ENTITY_TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE));
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the mods", e);
        }
    }

    private static IEventBus start(String modId, Path root, ClassLoader classes) throws IOException, ReflectiveOperationException {
        List<Class<?>> types = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replaceAll("\\.class$", "").replace(file.getFileSystem().getSeparator(), ".");
                types.add(Class.forName(name, false, classes));
            }
        }
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> type : types) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Only a constructor taking just the mod bus is used; the game's loader also
                // accepts the mod container.
                type.getConstructor(IEventBus.class).newInstance(modBus);
            }
        }
        for (Class<?> type : types) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        Language.load(modId);
        return modBus;
    }
}
