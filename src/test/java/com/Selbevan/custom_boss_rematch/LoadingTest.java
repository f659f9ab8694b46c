/*
 * Checks what loading gives. The grave block and its block entity type must be in the built-in
 * registries. After a reload, only the well-formed boss files must be loaded, keyed by datapack
 * namespace and file name, with their fields read.
 */
package com.Selbevan.custom_boss_rematch;

import static com.Selbevan.custom_boss_rematch.Game.boss;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Selbevan.custom_boss_rematch.data.BossData;
import com.Selbevan.custom_boss_rematch.data.BossDataManager;
import com.Selbevan.custom_boss_rematch.registry.ModBlockEntities;
import com.Selbevan.custom_boss_rematch.registry.ModBlocks;

import java.nio.file.Files;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void theLoaderRegistersTheGraveBlockAndItsBlockEntityType() throws Exception {
        // Creating a Game runs the one-time mod load that registers them.
        new Game();
        assertSame(ModBlocks.GRAVE_BLOCK.get(),
                BuiltInRegistries.BLOCK.getOptional(ResourceLocation.tryParse("custom_boss_rematch:grave_block")).orElseThrow());
        assertSame(ModBlockEntities.GRAVE.get(),
                BuiltInRegistries.BLOCK_ENTITY_TYPE.getOptional(ResourceLocation.tryParse("custom_boss_rematch:grave")).orElseThrow());
    }

    @Test
    void bossFilesLoadOnReloadAndBadOnesAreSkipped() throws Exception {
        Game game = new Game(
                "zombie", boss("minecraft:zombie", ""),
                "missing_cooldown", "{\"entity\": \"minecraft:wither\", \"revive_item\": \"minecraft:nether_star\", \"spawn_y_offset\": 0}",
                "malformed", boss("Minecraft:Wither", ""));
        // Written after the server started, so only the reload below can pick it up.
        Files.writeString(game.bosses.resolve("skeleton.json"), boss("minecraft:skeleton", ", \"use_initial_spawn_location\": false"));
        game.run("reload");

        Map<ResourceLocation, BossData> loaded = BossDataManager.getAll();
        // Each id is the namespace test, from the data/test folder, plus the file name.
        assertEquals(Set.of(ResourceLocation.tryParse("test:zombie"), ResourceLocation.tryParse("test:skeleton")), loaded.keySet());
        BossData zombie = loaded.get(ResourceLocation.tryParse("test:zombie"));
        assertEquals(ResourceLocation.tryParse("minecraft:zombie"), zombie.getEntityType());
        assertEquals(ResourceLocation.tryParse("minecraft:rotten_flesh"), zombie.getReviveItem());
        assertEquals(5, zombie.getCooldown());
        assertEquals(1.0, zombie.getSpawnYOffset());
        // The zombie file has no use_initial_spawn_location, so it defaults to true.
        assertTrue(zombie.useInitialSpawnLocation());
        assertFalse(loaded.get(ResourceLocation.tryParse("test:skeleton")).useInitialSpawnLocation());
    }
}
