/*
 * Checks the grave block apart from reviving. A grave removed without a player comes back on the
 * next tick from its backup, while one broken by a player stays gone. It also checks that a
 * stopped server's level can be collected and that a saved grave tag loads back unchanged. An
 * empty tag must give defaults. Each facing must give the expected shape and turn under rotate and
 * mirror.
 */
package com.Selbevan.custom_boss_rematch;

import static com.Selbevan.custom_boss_rematch.Game.boss;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Selbevan.custom_boss_rematch.block.GraveBlock;
import com.Selbevan.custom_boss_rematch.block.entity.GraveBlockEntity;
import com.Selbevan.custom_boss_rematch.data.BossData;
import com.Selbevan.custom_boss_rematch.registry.ModBlocks;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.junit.jupiter.api.Test;

class GraveBlockTest {
    private static final BlockPos SPAWN = new BlockPos(0, 70, 0);

    /**
     * Summoned with yaw 0 at SPAWN and killed, the zombie leaves a grave there that faces north
     * and has 100 ticks of cooldown.
     */
    private static Game gameWithGrave() throws Exception {
        Game game = new Game("zombie", boss("minecraft:zombie", ""));
        game.run("kill " + game.summon("minecraft:zombie", SPAWN).getId());
        return game;
    }

    @Test
    void aGraveRemovedWithoutAPlayerIsRestoredAndABrokenOneIsNot() throws Exception {
        Game game = gameWithGrave();
        BossData data = game.grave(game.overworld, SPAWN).getBossData();
        // Ten ticks count 100 down to 90, and the tenth tick began at 91.
        game.run("tick 10");
        // A console setblock removes the grave with no player involved.
        game.run("setblock 0 70 0 air");
        game.run("tick");

        GraveBlockEntity restored = game.grave(game.overworld, SPAWN);
        assertSame(data, restored.getBossData());
        // The backup is the grave as its last tick began, before that tick's countdown.
        assertEquals(91, restored.getCooldownTicks());
        assertEquals(Direction.NORTH, game.overworld.getBlockState(SPAWN).getValue(GraveBlock.FACING));

        // Here a player breaks the grave, so the following tick must not bring it back.
        game.run("break 0 70 0");
        game.run("tick");
        assertTrue(game.overworld.getBlockState(SPAWN).isAir());
    }

    @Test
    void aStoppedServersLevelIsNotKeptForItsGraves() throws Exception {
        // The Game and its level are reachable only inside stoppedWithGrave, so once it returns
        // the weak reference can clear unless something still held points at the level.
        WeakReference<ServerLevel> overworld = stoppedWithGrave();
        // Up to ten collections, since one System.gc call is only a request.
        for (int i = 0; i < 10 && overworld.get() != null; i++) {
            System.gc();
        }
        assertNull(overworld.get());
    }

    private static WeakReference<ServerLevel> stoppedWithGrave() throws Exception {
        Game game = gameWithGrave();
        // Stopping posts ServerStoppedEvent, after which the level must not stay reachable.
        game.console.server.stopServer();
        return new WeakReference<>(game.overworld);
    }

    @Test
    void aGraveSurvivesSaveAndLoad() throws Exception {
        Game game = gameWithGrave();
        GraveBlockEntity grave = game.grave(game.overworld, SPAWN);
        // Turning protection off and ticking 3 times (cooldown 97) makes the saved tag differ from
        // a new grave's.
        grave.setProtectedGrave(false);
        game.run("tick 3");
        CompoundTag saved = grave.saveWithoutMetadata(game.overworld.registryAccess());

        // setblock creates a new grave block entity at an empty spot to load the tag into.
        game.run("setblock 5 70 5 custom_boss_rematch:grave_block");
        GraveBlockEntity loaded = game.grave(game.overworld, new BlockPos(5, 70, 5));
        loaded.loadWithComponents(saved, game.overworld.registryAccess());
        // CompoundTag has no equals, so the round trip compares the printed tags.
        assertEquals(saved.toString(), loaded.saveWithoutMetadata(game.overworld.registryAccess()).toString());

        game.run("setblock 6 70 6 custom_boss_rematch:grave_block");
        GraveBlockEntity empty = game.grave(game.overworld, new BlockPos(6, 70, 6));
        // An empty tag gives the defaults asserted below: protected, facing south, zero cooldown
        // and no boss data.
        empty.loadWithComponents(new CompoundTag(), game.overworld.registryAccess());
        assertTrue(empty.isProtectedGrave());
        assertEquals(Direction.SOUTH, empty.getSavedFacing());
        assertEquals(0, empty.getCooldownTicks());
        assertNull(empty.getBossData());
    }

    @Test
    void eachFacingPutsTheStoneOnItsEdgeAndRotateAndMirrorTurnIt() throws Exception {
        // No boss files are needed, since the level only serves as the getShape argument.
        Game game = new Game();
        BlockState south = ModBlocks.GRAVE_BLOCK.get().defaultBlockState();
        String base = "0 0 0 16 5 16";
        // In sixteenths, the shape is a full-width slab 5 high plus a stone 8 wide, 6 deep and 11
        // high on the edge the grave faces. South is +z, so the stone spans z 10 to 16.
        assertEquals(Set.of(base, "4 5 10 12 16 16"), boxes(game, south));
        assertEquals(Set.of(base, "0 5 4 6 16 12"), boxes(game, south.setValue(GraveBlock.FACING, Direction.WEST)));
        assertEquals(Set.of(base, "4 5 0 12 16 6"), boxes(game, south.setValue(GraveBlock.FACING, Direction.NORTH)));
        assertEquals(Set.of(base, "10 5 4 16 16 12"), boxes(game, south.setValue(GraveBlock.FACING, Direction.EAST)));

        // Rotating south clockwise by 90 degrees gives west. A left-right mirror swaps north and
        // south, and a front-back one leaves south unchanged.
        assertEquals(Direction.WEST, south.rotate(Rotation.CLOCKWISE_90).getValue(GraveBlock.FACING));
        assertEquals(Direction.NORTH, ModBlocks.GRAVE_BLOCK.get().mirror(south, Mirror.LEFT_RIGHT).getValue(GraveBlock.FACING));
        assertEquals(Direction.SOUTH, ModBlocks.GRAVE_BLOCK.get().mirror(south, Mirror.FRONT_BACK).getValue(GraveBlock.FACING));
    }

    private static Set<String> boxes(Game game, BlockState state) {
        Set<String> boxes = new HashSet<>();
        // Coordinates are scaled to sixteenths and rounded so float error cannot break the string
        // match, and kept in a set so box order does not matter.
        ModBlocks.GRAVE_BLOCK.get().getShape(state, game.overworld, SPAWN, CollisionContext.empty()).forAllBoxes((minX, minY, minZ, maxX, maxY, maxZ) -> boxes.add(
                Math.round(minX * 16) + " " + Math.round(minY * 16) + " " + Math.round(minZ * 16) + " "
                        + Math.round(maxX * 16) + " " + Math.round(maxY * 16) + " " + Math.round(maxZ * 16)));
        return boxes;
    }
}
