/*
 * Loads boss entries from JSON files under the "bosses" data folder each time server data reloads,
 * and serves them through static lookups keyed by each file's id. Each file becomes one BossData.
 * A file that fails at any step is logged and skipped, and the other files still load. The
 * finished map replaces the previous one in a single assignment, so readers see either the old set
 * or the complete new set, never a half-built one.
 */
package com.Selbevan.custom_boss_rematch.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

public class BossDataManager extends SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Static and replaced whole on each reload. It starts empty, so get returns null and getAll
     * returns an empty map until the first reload has run.
     */
    private static Map<ResourceLocation, BossData> DATA_MAP = new HashMap<>();

    public BossDataManager() {
        super(new Gson(), "bosses");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> jsonMap,
                         ResourceManager resourceManager,
                         ProfilerFiller profiler) {

        Map<ResourceLocation, BossData> loadedData = new HashMap<>();

        for (Map.Entry<ResourceLocation, JsonElement> entry : jsonMap.entrySet()) {
            ResourceLocation fileId = entry.getKey();

            try {
                JsonObject obj = entry.getValue().getAsJsonObject();

                // Gson's get returns null for a missing key, so a missing entity or revive_item
                // throws here and is caught below. tryParse returns null for a malformed id, which
                // the next check turns into an exception.
                ResourceLocation entity =
                        ResourceLocation.tryParse(obj.get("entity").getAsString());

                ResourceLocation reviveItem =
                        ResourceLocation.tryParse(obj.get("revive_item").getAsString());

                if (entity == null || reviveItem == null) {
                    throw new IllegalArgumentException("Invalid entity or revive_item resource location");
                }

                // cooldown and spawn_y_offset are required: a missing or non-numeric value throws
                // and skips the whole file.
                int cooldown = obj.get("cooldown").getAsInt();
                double spawnYOffset = obj.get("spawn_y_offset").getAsDouble();
                // Optional key. For example, a file without use_initial_spawn_location gives true,
                // and one with false places the grave near the death spot.
                boolean useInitialSpawnLocation = !obj.has("use_initial_spawn_location")
                        || obj.get("use_initial_spawn_location").getAsBoolean();

                BossData data = new BossData(entity, reviveItem, cooldown, spawnYOffset, useInitialSpawnLocation);

                loadedData.put(fileId, data);

                LOGGER.info("Loaded boss data: {}", fileId);

            } catch (Exception e) {
                LOGGER.error("Failed to load boss data: {}", fileId, e);
            }
        }

        // Files that failed are simply absent from the new map, so a boss whose file broke on
        // reload stops being recognised.
        DATA_MAP = loadedData;

        LOGGER.info("Loaded {} boss data entries", DATA_MAP.size());
    }

    public static BossData get(ResourceLocation id) {
        return DATA_MAP.get(id);
    }

    public static Map<ResourceLocation, BossData> getAll() {
        // Returns the map itself rather than a copy; the next reload swaps in a different map
        // instead of changing this one.
        return DATA_MAP;
    }
}
