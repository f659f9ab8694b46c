/*
 * Sets up one test world per instance. The mod loads once per JVM. Each instance writes its boss
 * files into a new temporary datapack and starts a server on it. Commands run through the console,
 * and each command's printed output is returned separately.
 */
package com.Selbevan.custom_boss_rematch;

import com.Selbevan.custom_boss_rematch.block.entity.GraveBlockEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import standin.Loader;
import standin.Console;

/**
 * The mod started once by the stand-in's loader, and a new server whose datapack holds the given
 * boss files, driven through the stand-in's console.
 */
final class Game {
    static {
        Loader.load();
    }

    /**
     * Kept so a test can add boss files after start and then reload.
     */
    final Path bosses;
    final Console console;
    final ServerLevel overworld;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /** Pairs of file name and JSON text. */
    Game(String... files) throws IOException {
        Path pack = Files.createTempDirectory("datapack");
        bosses = Files.createDirectories(pack.resolve("data/test/bosses"));
        // Arguments are pairs of name and JSON, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < files.length; i += 2) {
            Files.writeString(bosses.resolve(files[i] + ".json"), files[i + 1]);
        }
        // The server constructor already reloads resources, so the boss files are loaded once this
        // returns.
        console = new Console(new MinecraftServer(List.of(pack)), new PrintStream(printed, true));
        overworld = console.server.overworld();
    }

    static String boss(String entity, String more) {
        // The more argument is appended right after spawn_y_offset, so it must be empty or begin
        // with a comma.
        return "{\"entity\": \"" + entity + "\", \"revive_item\": \"minecraft:rotten_flesh\", \"cooldown\": 5,"
                + " \"spawn_y_offset\": 1.0" + more + "}";
    }

    String run(String command) {
        printed.reset();
        console.run(command);
        return printed.toString().trim();
    }

    Entity summon(String entity, BlockPos pos) {
        run("summon " + entity + " " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
        List<Entity> entities = overworld.getAllEntities();
        // The summoned entity is the last in the overworld's list; if nothing was added, this
        // returns an earlier entity or throws on an empty list.
        return entities.get(entities.size() - 1);
    }

    GraveBlockEntity grave(ServerLevel level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof GraveBlockEntity grave ? grave : null;
    }
}
