// Stand-in for the game's server: three levels, datapacks loaded at start and on reload, ticks, and its stop.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final List<Path> datapacks;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer(List<Path> datapacks) {
        this.datapacks = datapacks;
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, -64, 320));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, 0, 256));
        levels.put(Level.END, new ServerLevel(this, Level.END, 0, 256));
        reloadResources();
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public void reloadResources() {
        AddReloadListenerEvent event = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent());
        ResourceManager resources = new ResourceManager(datapacks);
        event.getListeners().forEach(listener -> listener.reload(resources));
    }

    public void tickServer() {
        // Only block entities tick and only Post is posted; the game also posts
        // ServerTickEvent.Pre and ticks entities.
        levels.values().forEach(Level::tickBlockEntities);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public void stopServer() {
        // The game's stop also saves and closes each level.
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
    }
}
