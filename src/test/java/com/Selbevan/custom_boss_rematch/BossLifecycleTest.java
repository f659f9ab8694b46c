/*
 * Drives a boss through its whole cycle, with a fresh Game for each test. A configured boss
 * records where it first joined, and its death leaves a grave at that place or near where it died.
 * Using the revive item on the grave after the cooldown brings the boss back. Entities are
 * summoned, moved and killed with console commands, and results are read straight from persistent
 * data, block states and block entities. Every boss file comes from Game.boss, so the cooldown is
 * 5 seconds, the revive item is rotten flesh and the height offset is 1.0.
 */
package com.Selbevan.custom_boss_rematch;

import static com.Selbevan.custom_boss_rematch.Game.boss;
import static com.Selbevan.custom_boss_rematch.event.BossSpawnTrackingEvent.INITIAL_SPAWN_DIMENSION_TAG;
import static com.Selbevan.custom_boss_rematch.event.BossSpawnTrackingEvent.INITIAL_SPAWN_POS_TAG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Selbevan.custom_boss_rematch.block.GraveBlock;
import com.Selbevan.custom_boss_rematch.block.entity.GraveBlockEntity;
import com.Selbevan.custom_boss_rematch.data.BossDataManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class BossLifecycleTest {
    /**
     * The negative z checks that the packed position decodes back with its sign.
     */
    private static final BlockPos SPAWN = new BlockPos(3, 70, -4);

    @Test
    void aBossKeepsItsFirstJoinedPlaceAndOtherEntitiesAreNotTracked() throws Exception {
        Game game = new Game("zombie", boss("minecraft:zombie", ""));
        Entity zombie = game.summon("minecraft:zombie", SPAWN);
        // The trip to the nether comes after the join, so the stored place must still be the
        // overworld spawn.
        game.run("tp " + zombie.getId() + " 0 80 0 minecraft:the_nether");

        assertEquals(SPAWN, BlockPos.of(zombie.getPersistentData().getLong(INITIAL_SPAWN_POS_TAG)));
        assertEquals("minecraft:overworld", zombie.getPersistentData().getString(INITIAL_SPAWN_DIMENSION_TAG));
        // Only entity types named in a boss file are tracked, and this game has no skeleton boss.
        assertFalse(game.summon("minecraft:skeleton", SPAWN).getPersistentData().contains(INITIAL_SPAWN_POS_TAG));
    }

    @Test
    void theGraveStandsWhereTheBossFirstJoinedFacingAwayFromIt() throws Exception {
        Game game = new Game("zombie", boss("minecraft:zombie", ""));
        Entity zombie = game.summon("minecraft:zombie", SPAWN);
        // Yaw 90 gives Direction.fromYRot(90) = from2DDataValue(floor(1 + 0.5)) = WEST, so a grave
        // facing away from the boss faces EAST.
        zombie.moveTo(SPAWN.getX(), SPAWN.getY(), SPAWN.getZ(), 90, 0);
        game.run("tp " + zombie.getId() + " 0 80 0 minecraft:the_nether");
        game.run("kill " + zombie.getId());

        GraveBlockEntity grave = game.grave(game.overworld, SPAWN);
        assertNotNull(grave);
        assertEquals(Direction.EAST, game.overworld.getBlockState(SPAWN).getValue(GraveBlock.FACING));
        // The grave holds the very BossData object that was loaded.
        assertSame(BossDataManager.getAll().values().iterator().next(), grave.getBossData());
        // A 5-second cooldown at 20 ticks a second gives 100 ticks.
        assertEquals(100, grave.getCooldownTicks());
        // Nothing is placed in the nether, where the boss died.
        assertTrue(game.console.server.getLevel(Level.NETHER).getBlockState(new BlockPos(0, 80, 0)).isAir());
    }

    @Test
    void theGraveTakesTheDeathSpotOrTheNearestFreeBlock() throws Exception {
        Game game = new Game("zombie", boss("minecraft:zombie", ""),
                "skeleton", boss("minecraft:skeleton", ", \"use_initial_spawn_location\": false"));
        ServerLevel level = game.overworld;
        Entity skeleton = game.summon("minecraft:skeleton", SPAWN);
        game.run("tp " + skeleton.getId() + " 20 70 20");
        game.run("kill " + skeleton.getId());
        assertNotNull(game.grave(level, new BlockPos(20, 70, 20)));

        // With the death block filled by stone, the grave moves to a free neighbour, and the test
        // expects (-1, 70, 0).
        game.run("setblock 0 70 0 stone");
        game.run("kill " + game.summon("minecraft:zombie", new BlockPos(0, 70, 0)).getId());
        assertNotNull(game.grave(level, new BlockPos(-1, 70, 0)));

        // Water does not block the grave, which takes the water block itself.
        game.run("setblock 0 70 10 water");
        game.run("kill " + game.summon("minecraft:zombie", new BlockPos(0, 70, 10)).getId());
        assertNotNull(game.grave(level, new BlockPos(0, 70, 10)));

        BlockPos walled = new BlockPos(40, 70, 40);
        // Fills every block within Manhattan distance 8 of walled with stone, leaving distance 9
        // free.
        for (int x = -9; x <= 9; x++) {
            for (int y = -9; y <= 9; y++) {
                for (int z = -9; z <= 9; z++) {
                    if (Math.abs(x) + Math.abs(y) + Math.abs(z) <= 8) {
                        level.setBlock(walled.offset(x, y, z), Blocks.STONE.defaultBlockState(), 3);
                    }
                }
            }
        }
        game.run("kill " + game.summon("minecraft:zombie", walled).getId());
        // The free block 9 away stays air and the centre stays stone, so no grave lands there and
        // the stone is not overwritten.
        assertTrue(level.getBlockState(walled.offset(-9, 0, 0)).isAir());
        assertTrue(level.getBlockState(walled).is(Blocks.STONE));
    }

    @Test
    void theReviveItemAfterTheCooldownBringsTheBossBack() throws Exception {
        Game game = new Game("zombie", boss("minecraft:zombie", ""));
        game.run("kill " + game.summon("minecraft:zombie", SPAWN).getId());
        // Console use on the grave block; an item id and count after it set what the player holds.
        String use = "use 3 70 -4";

        // After one tick, 99 of the 100 ticks remain, which the message shows as 5 seconds.
        game.run("tick");
        assertTrue(game.run(use + " minecraft:rotten_flesh").startsWith("The boss can be revived in 5 seconds"));
        // The refused use leaves the one rotten flesh in hand.
        assertEquals(1, game.console.player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        game.run("tick 99");
        // With an empty hand or the wrong item, the grave only names the revive item.
        assertTrue(game.run(use).startsWith("Use Rotten Flesh on the grave"));
        assertTrue(game.run(use + " minecraft:bone").startsWith("Use Rotten Flesh on the grave"));

        // A revive with three rotten flesh in hand uses one of them.
        assertTrue(game.run(use + " minecraft:rotten_flesh 3").endsWith("in hand: 2 minecraft:rotten_flesh"));
        // The killed zombie is gone from the live entity list, so index 0 is the revived one.
        Entity revived = game.overworld.getAllEntities().get(0);
        // The boss comes back at the grave block's centre (3 + 0.5 and -4 + 0.5), and 1.0 above
        // its y of 70.
        assertEquals(3.5, revived.getX());
        assertEquals(71.0, revived.getY());
        assertEquals(-3.5, revived.getZ());
        // The first zombie kept yaw 0 (south), so its grave faced north, and NORTH.toYRot() is 2 *
        // 90 = 180.
        assertEquals(180, revived.getYRot());
        // By the end of the next tick the grave block has been removed.
        game.run("tick");
        assertTrue(game.overworld.getBlockState(SPAWN).isAir());

        // In creative mode the revive must not use up the item, as the count of 3 below shows.
        game.run("gamemode creative");
        game.run("kill " + revived.getId());
        game.run("tick 100");
        // The revived boss first joined at block 3 71 -4, so its new grave stands there, one block
        // above the first.
        assertTrue(game.run("use 3 71 -4 minecraft:rotten_flesh 3").endsWith("in hand: 3 minecraft:rotten_flesh"));
        // Only the newly revived boss is left.
        assertEquals(1, game.overworld.getAllEntities().size());
    }
}
