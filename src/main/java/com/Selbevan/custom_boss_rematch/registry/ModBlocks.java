/*
 * Declares the grave block through a deferred block register under the custom_boss_rematch
 * namespace; ModBlockEntities reads this holder to build its block entity type.
 */
package com.Selbevan.custom_boss_rematch.registry;

import com.Selbevan.custom_boss_rematch.block.GraveBlock;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("custom_boss_rematch");

    /**
     * Hardness 40 makes the block slow to mine, blast resistance 3600 lets it withstand
     * explosions, and noOcclusion keeps neighbouring block faces rendered.
     */
    public static final DeferredBlock<GraveBlock> GRAVE_BLOCK =
            BLOCKS.register("grave_block", () ->
                    new GraveBlock(BlockBehaviour.Properties.of()
                            .strength(40.0f, 3600.0f)
                            .noOcclusion()));

    private ModBlocks() {
    }
}
