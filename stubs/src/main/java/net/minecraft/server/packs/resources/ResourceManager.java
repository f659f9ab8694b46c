// Stand-in for the game's class: the data files of the datapack folders; a later pack's file wins.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final List<Path> packs;

    public ResourceManager(List<Path> packs) {
        this.packs = packs;
    }

    // Each data/<namespace>/<directory>/<path>.json under id <namespace>:<path>.
    public Map<ResourceLocation, Path> listResources(String directory) {
        Map<ResourceLocation, Path> found = new HashMap<>();
        for (Path pack : packs) {
            try (Stream<Path> namespaces = Files.list(pack.resolve("data"))) {
                for (Path namespace : namespaces.toList()) {
                    Path root = namespace.resolve(directory);
                    if (!Files.isDirectory(root)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(root)) {
                        files.filter(file -> file.toString().endsWith(".json")).forEach(file -> {
                            // The game's ids keep the directory and .json
                            // (test:bosses/zombie.json), but here both are dropped.
                            String path = root.relativize(file).toString().replace('\\', '/').replaceAll("\\.json$", "");
                            ResourceLocation id = ResourceLocation.tryParse(namespace.getFileName() + ":" + path);
                            if (id != null) {
                                found.put(id, file);
                            }
                        });
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
