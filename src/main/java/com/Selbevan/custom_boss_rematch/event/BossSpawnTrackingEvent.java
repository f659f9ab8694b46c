/*
 * Records where a configured boss first enters a server level by writing its packed block position
 * and dimension id into the entity's persistent data. On each join, the entity type is checked
 * against the loaded boss entries, and the two tags are written only when both are not already
 * present, so later joins keep the first recorded spot. BossDeathEvent reads the same public tag
 * names to choose where the grave goes. Entities that join before boss data has loaded match
 * nothing and get no tags.
 */
package com.Selbevan.custom_boss_rematch.event;

import com.Selbevan.custom_boss_rematch.data.BossData;
import com.Selbevan.custom_boss_rematch.data.BossDataManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(
        modid = "custom_boss_rematch",
        bus = EventBusSubscriber.Bus.GAME
)
public final class BossSpawnTrackingEvent {
    /**
     * Shared with BossDeathEvent: renaming either tag leaves bosses that were already tagged
     * unread there.
     */
    public static final String INITIAL_SPAWN_POS_TAG = "CustomBossRematchInitialSpawnPos";
    public static final String INITIAL_SPAWN_DIMENSION_TAG = "CustomBossRematchInitialSpawnDimension";

    private BossSpawnTrackingEvent() {
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        Entity entity = event.getEntity();
        ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        // An entity type with no registry key cannot match any boss entry, so it is skipped.
        if (entityId == null) {
            return;
        }

        boolean configuredBoss = false;
        for (BossData bossData : BossDataManager.getAll().values()) {
            if (entityId.equals(bossData.getEntityType())) {
                configuredBoss = true;
                break;
            }
        }

        if (!configuredBoss) {
            return;
        }

        CompoundTag persistentData = entity.getPersistentData();

        // Keep the first recorded spawn location
        if (persistentData.contains(INITIAL_SPAWN_POS_TAG, Tag.TAG_LONG)
                && persistentData.contains(INITIAL_SPAWN_DIMENSION_TAG, Tag.TAG_STRING)) {
            return;
        }

        BlockPos spawnPos = entity.blockPosition();
        ResourceLocation spawnDimension = level.dimension().location();

        // asLong packs x, y and z into one long, which BlockPos.of unpacks on death.
        persistentData.putLong(INITIAL_SPAWN_POS_TAG, spawnPos.asLong());
        persistentData.putString(INITIAL_SPAWN_DIMENSION_TAG, spawnDimension.toString());
    }
}
