// Stand-in for the game's class.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

/**
 * Reads and parses the directory's files and calls apply at once on the calling thread, with an
 * empty profiler; the game prepares on a worker thread first.
 */
public abstract class SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    public void reload(ResourceManager manager) {
        ProfilerFiller profiler = new ProfilerFiller() {
        };
        Map<ResourceLocation, JsonElement> jsons = new HashMap<>();
        for (Map.Entry<ResourceLocation, Path> file : manager.listResources(directory).entrySet()) {
            try (Reader reader = Files.newBufferedReader(file.getValue())) {
                jsons.put(file.getKey(), gson.fromJson(reader, JsonElement.class));
            } catch (IOException | JsonParseException e) {
                LOGGER.error("Couldn't parse data file {} from {}", file.getKey(), file.getValue(), e);
            }
        }
        apply(jsons, manager, profiler);
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> jsons, ResourceManager manager, ProfilerFiller profiler);
}
