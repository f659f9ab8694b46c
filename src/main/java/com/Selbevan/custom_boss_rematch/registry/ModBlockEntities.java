/*
 * Declares the grave block entity type through a deferred register under the custom_boss_rematch
 * namespace, which ties GraveBlockEntity to the grave block held in ModBlocks.
 */
package com.Selbevan.custom_boss_rematch.registry;

import com.Selbevan.custom_boss_rematch.block.entity.GraveBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "custom_boss_rematch");

    /**
     * The supplier runs only when the registry fills, so ModBlocks.GRAVE_BLOCK.get() can resolve
     * by then; passing null to build gives no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GraveBlockEntity>> GRAVE =
            BLOCK_ENTITIES.register("grave", () ->
                    BlockEntityType.Builder.of(GraveBlockEntity::new, ModBlocks.GRAVE_BLOCK.get()).build(null)
            );

    private ModBlockEntities() {
    }
}
