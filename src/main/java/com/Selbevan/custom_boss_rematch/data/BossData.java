/*
 * Holds one boss entry: the boss entity type id, the revive item id, a cooldown, a vertical spawn
 * offset, and whether its grave goes to the boss's first recorded spawn spot. All fields are
 * final, so an entry cannot change after it is built. BossDataManager builds entries from JSON,
 * and BossDeathEvent reads them.
 */
package com.Selbevan.custom_boss_rematch.data;

import net.minecraft.resources.ResourceLocation;

public class BossData {
    private final ResourceLocation entity;
    private final ResourceLocation reviveItem;
    private final int cooldown;
    private final double spawnYOffset;
    private final boolean useInitialSpawnLocation;

    /**
     * Sets useInitialSpawnLocation to true. The JSON loader uses the same default when that key is
     * absent.
     */
    public BossData(ResourceLocation entity, ResourceLocation reviveItem, int cooldown, double spawnYOffset) {
        this(entity, reviveItem, cooldown, spawnYOffset, true);
    }

    public BossData(ResourceLocation entity, ResourceLocation reviveItem, int cooldown, double spawnYOffset, boolean useInitialSpawnLocation) {
        this.entity = entity;
        this.reviveItem = reviveItem;
        this.cooldown = cooldown;
        this.spawnYOffset = spawnYOffset;
        this.useInitialSpawnLocation = useInitialSpawnLocation;
    }

    public ResourceLocation getEntityType() {
        return entity;
    }

    public ResourceLocation getReviveItem() {
        return reviveItem;
    }

    public int getCooldown() {
        return cooldown;
    }

    public double getSpawnYOffset() {
        return spawnYOffset;
    }

    public boolean useInitialSpawnLocation() {
        return useInitialSpawnLocation;
    }
}
