/*
 * Holds a grave's boss definition, its remaining revive cooldown, a remembered facing and a
 * protection flag, and saves them to NBT and loads them back. GraveBlock's server ticker calls
 * tick each tick, which registers the grave with GraveProtectionEvent, copies the block's FACING
 * into savedFacing and counts the cooldown down. GraveBlock's interaction reads isOnCooldown,
 * isCorrectReviveItem and the message helpers, then calls revive. revive spawns the boss facing
 * savedFacing and passes the position to GraveProtectionEvent.removeGraveNormally.
 */
package com.Selbevan.custom_boss_rematch.block.entity;

import com.Selbevan.custom_boss_rematch.block.GraveBlock;
import com.Selbevan.custom_boss_rematch.data.BossData;
import com.Selbevan.custom_boss_rematch.event.GraveProtectionEvent;
import com.Selbevan.custom_boss_rematch.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class GraveBlockEntity extends BlockEntity {
    /**
     * Null until set or loaded; while it is null no item matches and revive returns false.
     */
    private BossData bossData;
    /**
     * Remaining cooldown in ticks; revives are refused while it is above zero.
     */
    private int cooldownTicks = 0;
    /**
     * Yaw source for the revived boss; it follows the block state's FACING and falls back to
     * SOUTH.
     */
    private Direction savedFacing = Direction.SOUTH;
    private boolean protectedGrave = true;

    public GraveBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GRAVE.get(), pos, state);
        // States without FACING keep the SOUTH default.
        if (state.hasProperty(GraveBlock.FACING)) {
            this.savedFacing = state.getValue(GraveBlock.FACING);
        }
    }

    public void setBossData(BossData data) {
        this.bossData = data;
        if (data != null) {
            // Restarts the cooldown from the configured value, read as seconds: 30 gives 600
            // ticks. Replacing or clearing the data therefore resets the timer.
            this.cooldownTicks = data.getCooldown() * 20;
        } else {
            this.cooldownTicks = 0;
        }
        setChanged();
    }

    public BossData getBossData() {
        return bossData;
    }

    public void setSavedFacing(Direction facing) {
        // Null is stored as SOUTH, so revive and save never see a null facing.
        if (facing == null) {
            facing = Direction.SOUTH;
        }

        this.savedFacing = facing;
        setChanged();
    }

    public Direction getSavedFacing() {
        return savedFacing;
    }

    public void updateFacingFromState(BlockState state) {
        if (state.hasProperty(GraveBlock.FACING)) {
            this.savedFacing = state.getValue(GraveBlock.FACING);
            setChanged();
        }
    }

    public boolean isProtectedGrave() {
        return protectedGrave;
    }

    public void setProtectedGrave(boolean protectedGrave) {
        this.protectedGrave = protectedGrave;
        setChanged();
    }

    public boolean isCorrectReviveItem(ItemStack stack) {
        // An empty hand or missing boss data never matches.
        if (bossData == null || stack.isEmpty()) {
            return false;
        }

        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemId == null) {
            return false;
        }

        // The match is by registry id only, so stack count and item components do not matter.
        return itemId.equals(bossData.getReviveItem());
    }

    public boolean isOnCooldown() {
        return cooldownTicks > 0;
    }

    public int getCooldownTicks() {
        return cooldownTicks;
    }

    public void setCooldownTicks(int cooldownTicks) {
        // Negative values clamp to zero, which ends the cooldown.
        this.cooldownTicks = Math.max(0, cooldownTicks);
        setChanged();
    }

    public int getRemainingCooldownSeconds() {
        // Rounds up so a leftover tick still shows as a second: 21 ticks gives (21 + 19) / 20 = 2,
        // 20 gives 1, and 0 gives 0.
        return (cooldownTicks + 19) / 20;
    }

    public String getReviveItemName() {
        if (bossData == null || bossData.getReviveItem() == null) {
            // Returns an empty string when there is no item to name, so the message still builds.
            return "";
        }

        ResourceLocation itemId = bossData.getReviveItem();
        Item item = BuiltInRegistries.ITEM
                .getOptional(itemId)
                .orElse(null);

        if (item == null) {
            // An id that is not in the item registry is shown raw instead of as a translated name.
            return itemId.toString();
        }

        return item.getDescription().getString();
    }

    public boolean revive(ServerLevel level, BlockPos pos) {
        if (bossData == null) {
            return false;
        }

        EntityType<?> entityType = BuiltInRegistries.ENTITY_TYPE
                .getOptional(bossData.getEntityType())
                .orElse(null);

        // An unknown entity id, a type that cannot be created, or a rejected spawn all return
        // false, so the caller keeps the revive item.
        if (entityType == null) {
            return false;
        }

        Entity entity = entityType.create(level);
        if (entity == null) {
            return false;
        }

        // The spawn is centred on the block in X and Z; Y is the block's bottom plus the
        // configured offset, so pos Y 64 with offset 1.0 spawns at 65.0.
        double x = pos.getX() + 0.5D;
        double y = pos.getY() + bossData.getSpawnYOffset();
        double z = pos.getZ() + 0.5D;

        // Yaw comes from savedFacing (SOUTH gives 0, NORTH 180), and pitch is level.
        float yRot = savedFacing.toYRot();
        entity.moveTo(x, y, z, yRot, 0.0F);

        if (!level.addFreshEntity(entity)) {
            return false;
        }

        // Reached only after the entity is in the world, so the grave is passed on only after a
        // successful spawn.
        GraveProtectionEvent.removeGraveNormally(level, pos);
        return true;
    }

    public static void tick(ServerLevel level, BlockPos pos, BlockState state, GraveBlockEntity grave) {
        // Runs again on every server tick, including the first ticks after the chunk loads.
        GraveProtectionEvent.registerGrave(level, pos, state, grave);

        if (state.hasProperty(GraveBlock.FACING)) {
            Direction currentFacing = state.getValue(GraveBlock.FACING);

            // Copying from the live state lets block rotations carry into both the boss's spawn
            // yaw and the saved NBT.
            if (grave.savedFacing != currentFacing) {
                grave.savedFacing = currentFacing;
                grave.setChanged();
            }
        }

        // Counts down one tick per server tick and stops at zero; setChanged marks the entity for
        // saving on each tick the value moves.
        if (grave.cooldownTicks > 0) {
            grave.cooldownTicks--;
            grave.setChanged();
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        // Boss data is written as a nested compound only when present. Its cooldown is kept in
        // configured seconds, separate from the live tick count below.
        if (bossData != null) {
            CompoundTag bossTag = new CompoundTag();
            bossTag.putString("Entity", bossData.getEntityType().toString());
            bossTag.putString("ReviveItem", bossData.getReviveItem().toString());
            bossTag.putInt("Cooldown", bossData.getCooldown());
            bossTag.putDouble("SpawnYOffset", bossData.getSpawnYOffset());
            bossTag.putBoolean("UseInitialSpawnLocation", bossData.useInitialSpawnLocation());
            tag.put("BossData", bossTag);
        }

        tag.putInt("CooldownTicks", cooldownTicks);
        tag.putString("Facing", savedFacing.getName());
        tag.putBoolean("ProtectedGrave", protectedGrave);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        // Any other tag type stored under BossData is ignored.
        if (tag.contains("BossData", Tag.TAG_COMPOUND)) {
            CompoundTag bossTag = tag.getCompound("BossData");

            // tryParse gives null for a malformed id. Both ids must parse, or the whole boss block
            // is skipped and bossData keeps its previous value.
            ResourceLocation entity = ResourceLocation.tryParse(bossTag.getString("Entity"));
            ResourceLocation reviveItem = ResourceLocation.tryParse(bossTag.getString("ReviveItem"));

            if (entity != null && reviveItem != null) {
                int cooldown = bossTag.getInt("Cooldown");
                double spawnYOffset = bossTag.getDouble("SpawnYOffset");
                // Tags saved without this flag load as true; a missing Cooldown or SpawnYOffset
                // reads as 0.
                boolean useInitialSpawnLocation = !bossTag.contains("UseInitialSpawnLocation")
                        || bossTag.getBoolean("UseInitialSpawnLocation");

                bossData = new BossData(entity, reviveItem, cooldown, spawnYOffset, useInitialSpawnLocation);
            }
        }

        // A missing CooldownTicks reads as 0, which means no cooldown.
        cooldownTicks = tag.getInt("CooldownTicks");

        // Without a Facing tag, the facing taken from the block state in the constructor is kept;
        // an unknown name falls back to SOUTH.
        if (tag.contains("Facing")) {
            String facingName = tag.getString("Facing");

            try {
                savedFacing = Direction.byName(facingName);

                if (savedFacing == null) {
                    savedFacing = Direction.SOUTH;
                }
            } catch (Exception ignored) {
                savedFacing = Direction.SOUTH;
            }
        }

        // Graves saved without the flag count as protected, matching the field's default.
        if (tag.contains("ProtectedGrave")) {
            protectedGrave = tag.getBoolean("ProtectedGrave");
        } else {
            protectedGrave = true;
        }
    }
}
