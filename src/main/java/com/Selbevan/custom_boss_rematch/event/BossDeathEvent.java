/*
 * Places a grave when a configured boss dies on the server. The dead entity's type id is matched
 * against the loaded boss entries. For the first match, the search origin is the spawn spot
 * recorded by BossSpawnTrackingEvent if the entry asks for it and the tags are readable, and
 * otherwise the death spot. A nearby air or water block is then searched for, with one retry
 * around the death spot if that fails. The grave is set there, its block entity gets the boss
 * entry, and it is registered with GraveProtectionEvent, which keeps a backup of it.
 */
package com.Selbevan.custom_boss_rematch.event;

import com.Selbevan.custom_boss_rematch.block.GraveBlock;
import com.Selbevan.custom_boss_rematch.block.entity.GraveBlockEntity;
import com.Selbevan.custom_boss_rematch.data.BossData;
import com.Selbevan.custom_boss_rematch.data.BossDataManager;
import com.Selbevan.custom_boss_rematch.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(
        modid = "custom_boss_rematch",
        bus = EventBusSubscriber.Bus.GAME
)
public class BossDeathEvent {
    /**
     * Largest Manhattan distance tried, so rings 0 through 8 are searched, nine in all.
     */
    private static final int MAX_GRAVE_SEARCH_RADIUS = 8;

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // Deaths on the client side return at once; only server levels get graves.
        if (!(entity.level() instanceof ServerLevel deathLevel)) {
            return;
        }

        ResourceLocation entityId =
                BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());

        if (entityId == null) {
            return;
        }

        // Each path after a match returns, so only the first matching entry is used. For example,
        // two files naming the same entity give one grave, using whichever entry the map yields
        // first.
        for (BossData data : BossDataManager.getAll().values()) {
            if (!entityId.equals(data.getEntityType())) {
                continue;
            }

            BlockPos deathPos = entity.blockPosition();
            ServerLevel graveLevel = deathLevel;
            BlockPos searchOrigin = deathPos;

            if (data.useInitialSpawnLocation()) {
                InitialSpawnLocation initialSpawn =
                        getInitialSpawnLocation(entity, deathLevel);

                if (initialSpawn != null) {
                    graveLevel = initialSpawn.level();
                    searchOrigin = initialSpawn.pos();
                }
            }

            BlockPos gravePos = findGravePosition(graveLevel, searchOrigin);
            // Fall back to the death position if nothing fits near the initial spawn
            if (gravePos == null && (graveLevel != deathLevel || !searchOrigin.equals(deathPos))) {
                graveLevel = deathLevel;
                gravePos = findGravePosition(deathLevel, deathPos);
            }
            // Neither search found a free block within range, so no grave is placed for this
            // death.
            if (gravePos == null) {
                return;
            }

            // The grave faces opposite to the boss, e.g. a boss facing north at death gives a
            // grave facing south.
            Direction facing = entity.getDirection().getOpposite();

            BlockState graveState = ModBlocks.GRAVE_BLOCK.get()
                    .defaultBlockState()
                    .setValue(GraveBlock.FACING, facing);

            // UPDATE_ALL updates neighbours and notifies clients. If the block could not be set,
            // no block entity is configured.
            if (!graveLevel.setBlock(gravePos, graveState, Block.UPDATE_ALL)) {
                return;
            }

            // Only a GraveBlockEntity receives the boss entry and protection; otherwise the placed
            // block is left as it is.
            if (graveLevel.getBlockEntity(gravePos) instanceof GraveBlockEntity grave) {
                grave.setBossData(data);
                GraveProtectionEvent.registerGrave(
                        graveLevel,
                        gravePos,
                        graveState,
                        grave
                );
            }

            return;
        }
    }

    /**
     * Returns null when either tag is missing or has the wrong NBT type, when the id is malformed,
     * or when that dimension is not loaded. The caller then uses the death spot.
     */
    private static InitialSpawnLocation getInitialSpawnLocation(LivingEntity entity, ServerLevel currentLevel) {
        CompoundTag persistentData = entity.getPersistentData();
        // Both tags must exist with the types written by BossSpawnTrackingEvent: a long for the
        // packed position and a string for the dimension id.
        if (!persistentData.contains(BossSpawnTrackingEvent.INITIAL_SPAWN_POS_TAG, Tag.TAG_LONG)
                || !persistentData.contains(BossSpawnTrackingEvent.INITIAL_SPAWN_DIMENSION_TAG, Tag.TAG_STRING)) {
            return null;
        }

        ResourceLocation dimensionId =
                ResourceLocation.tryParse(persistentData.getString(BossSpawnTrackingEvent.INITIAL_SPAWN_DIMENSION_TAG));
        if (dimensionId == null) {
            return null;
        }

        ResourceKey<Level> dimensionKey =
                ResourceKey.create(Registries.DIMENSION, dimensionId);
        ServerLevel initialLevel =
                currentLevel.getServer().getLevel(dimensionKey);

        if (initialLevel == null) {
            return null;
        }

        // BlockPos.of unpacks the long that BossSpawnTrackingEvent wrote with asLong.
        return new InitialSpawnLocation(
                initialLevel,
                BlockPos.of(persistentData.getLong(BossSpawnTrackingEvent.INITIAL_SPAWN_POS_TAG))
        );
    }

    // Searches outward in rings of increasing Manhattan distance
    private static BlockPos findGravePosition(ServerLevel level, BlockPos origin) {
        // Distance 0 tests the origin itself, so an air or water origin is used directly. Each
        // ring walks the cube of side 2d+1 but keeps only cells where |x|+|y|+|z| equals d; at d=1
        // that is the six face neighbours.
        for (int distance = 0; distance <= MAX_GRAVE_SEARCH_RADIUS; distance++) {
            for (int x = -distance; x <= distance; x++) {
                for (int y = -distance; y <= distance; y++) {
                    for (int z = -distance; z <= distance; z++) {
                        if (Math.abs(x) + Math.abs(y) + Math.abs(z) != distance) {
                            continue;
                        }

                        BlockPos candidate = origin.offset(x, y, z);
                        if (canPlaceGrave(level, candidate)) {
                            return candidate;
                        }
                    }
                }
            }
        }

        // Null means no cell within MAX_GRAVE_SEARCH_RADIUS passed canPlaceGrave.
        return null;
    }

    private static boolean canPlaceGrave(ServerLevel level, BlockPos pos) {
        // The maximum build height is exclusive, so Y must lie from the minimum up to one below
        // the maximum.
        if (pos.getY() < level.getMinBuildHeight() || pos.getY() >= level.getMaxBuildHeight()) {
            return false;
        }

        if (!level.getWorldBorder().isWithinBounds(pos)) {
            return false;
        }

        BlockState state = level.getBlockState(pos);
        // Only air or the water block counts as free; any other block, fluid or not, is never
        // replaced.
        return state.isAir() || state.is(Blocks.WATER);
    }

    /**
     * Pairs the level of the recorded spawn with the position inside it, since the grave may go to
     * another dimension than the death.
     */
    private record InitialSpawnLocation(ServerLevel level, BlockPos pos) {
    }
}
