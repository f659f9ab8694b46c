/*
 * Keeps placed graves from vanishing unless their removal was allowed. registerGrave stores a
 * per-level backup of a grave's block state and block entity values. A grave break that reaches
 * the lowest-priority handler, or a call to removeGraveNormally, marks that position as allowed.
 * After every server tick, each level's backups are checked. A loaded position that no longer
 * holds a grave either drops its backup, if its removal was allowed, or is rebuilt from the
 * backup. Both maps are emptied when the server stops.
 */
package com.Selbevan.custom_boss_rematch.event;

import com.Selbevan.custom_boss_rematch.block.entity.GraveBlockEntity;
import com.Selbevan.custom_boss_rematch.data.BossData;
import com.Selbevan.custom_boss_rematch.registry.ModBlocks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(
        modid = "custom_boss_rematch",
        bus = EventBusSubscriber.Bus.GAME
)
public class GraveProtectionEvent {
    /**
     * Keyed by level, then by immutable position. A backup stays until an allowed removal is seen,
     * so a grave rebuilt by restoreGrave keeps its backup.
     */
    private static final Map<ServerLevel, Map<BlockPos, GraveBackup>> BACKUPS = new HashMap<>();
    private static final Map<ServerLevel, Set<BlockPos>> ALLOWED_REMOVALS = new HashMap<>();

    public static void registerGrave(ServerLevel level, BlockPos pos, BlockState state, GraveBlockEntity grave) {
        // Only a grave block state is backed up; any other state is ignored.
        if (!state.is(ModBlocks.GRAVE_BLOCK.get())) {
            return;
        }

        Map<BlockPos, GraveBackup> backups = BACKUPS.computeIfAbsent(level, key -> new HashMap<>());
        // immutable() keeps a mutable position from changing the key later. Registering the same
        // spot again replaces the earlier backup.
        backups.put(pos.immutable(), GraveBackup.from(state, grave));
    }

    // Lowest priority, so a break that another handler cancels never reaches it.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // The state is the one being broken, so only grave breaks are marked as allowed, and the
        // next tick check then drops the backup.
        if (!event.getState().is(ModBlocks.GRAVE_BLOCK.get())) {
            return;
        }

        allowRemoval(level, event.getPos());
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        for (ServerLevel level : event.getServer().getAllLevels()) {
            checkDestroyedGraves(level);
        }
    }

    // The levels of a stopped server are not used again, so nothing of them is kept.
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        BACKUPS.clear();
        ALLOWED_REMOVALS.clear();
    }

    // Restores graves that vanished without an allowed removal
    private static void checkDestroyedGraves(ServerLevel level) {
        Map<BlockPos, GraveBackup> backups = BACKUPS.get(level);
        if (backups == null || backups.isEmpty()) {
            return;
        }

        Set<BlockPos> allowed = ALLOWED_REMOVALS.get(level);

        // Loops over a copy because backups loses entries inside the loop.
        for (Map.Entry<BlockPos, GraveBackup> entry : new HashMap<>(backups).entrySet()) {
            BlockPos pos = entry.getKey();
            GraveBackup backup = entry.getValue();

            // Positions in unloaded chunks are skipped rather than restored, so their check waits
            // until the chunk is loaded.
            if (!level.hasChunkAt(pos)) {
                continue;
            }

            BlockState currentState = level.getBlockState(pos);

            // A grave still in place keeps its backup, and any allowance marked for it stays
            // unused.
            if (currentState.is(ModBlocks.GRAVE_BLOCK.get())) {
                continue;
            }

            // remove returns true only for a marked position and uses up the mark, so one
            // allowance covers one removal.
            if (allowed != null && allowed.remove(pos)) {
                backups.remove(pos);
                continue;
            }

            restoreGrave(level, pos, backup);
        }

        // Drops the level's set once every mark is used, so empty sets do not pile up.
        if (allowed != null && allowed.isEmpty()) {
            ALLOWED_REMOVALS.remove(level);
        }
    }

    private static void restoreGrave(ServerLevel level, BlockPos pos, GraveBackup backup) {
        // Puts back the saved state, including its facing, then copies the saved values into the
        // grave block entity found there.
        level.setBlock(pos, backup.state, Block.UPDATE_ALL);

        if (level.getBlockEntity(pos) instanceof GraveBlockEntity grave) {
            grave.setBossData(backup.bossData);
            grave.setCooldownTicks(backup.cooldownTicks);
            grave.setSavedFacing(backup.facing);
            grave.setProtectedGrave(backup.protectedGrave);
            // Marks the block entity as changed so the restored values are saved with the chunk.
            grave.setChanged();
        }
    }

    public static void allowRemoval(ServerLevel level, BlockPos pos) {
        ALLOWED_REMOVALS
                .computeIfAbsent(level, key -> new HashSet<>())
                .add(pos.immutable());
    }

    /**
     * The mark is set before the block is removed, so the next tick check drops the backup instead
     * of rebuilding the grave.
     */
    public static void removeGraveNormally(ServerLevel level, BlockPos pos) {
        allowRemoval(level, pos);
        level.removeBlock(pos, false);
    }

    /**
     * A snapshot taken at registration. Later changes to the live grave, such as its cooldown
     * ticks, are not copied here, so a restore brings back the values from when the grave was
     * registered.
     */
    private static class GraveBackup {
        private final BlockState state;
        private final BossData bossData;
        private final int cooldownTicks;
        private final Direction facing;
        private final boolean protectedGrave;

        private GraveBackup(BlockState state, BossData bossData, int cooldownTicks, Direction facing, boolean protectedGrave) {
            this.state = state;
            this.bossData = bossData;
            this.cooldownTicks = cooldownTicks;
            this.facing = facing;
            this.protectedGrave = protectedGrave;
        }

        private static GraveBackup from(BlockState state, GraveBlockEntity grave) {
            return new GraveBackup(
                    state,
                    grave.getBossData(),
                    grave.getCooldownTicks(),
                    grave.getSavedFacing(),
                    grave.isProtectedGrave()
            );
        }
    }
}
