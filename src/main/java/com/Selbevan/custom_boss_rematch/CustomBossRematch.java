/*
 * Registers the mod's block and block-entity registers on the mod event bus when the mod is
 * constructed, and adds a boss data reload listener each time the game bus asks for reload
 * listeners.
 */
package com.Selbevan.custom_boss_rematch;

import com.Selbevan.custom_boss_rematch.data.BossDataManager;
import com.Selbevan.custom_boss_rematch.registry.ModBlockEntities;
import com.Selbevan.custom_boss_rematch.registry.ModBlocks;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

@Mod(CustomBossRematch.MODID)
public final class CustomBossRematch
{
    public static final String MODID = "custom_boss_rematch";

    public CustomBossRematch(IEventBus modEventBus)
    {
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
    }

    /**
     * Subscribes on the game bus, because AddReloadListenerEvent is posted there rather than on
     * the mod bus.
     */
    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.GAME)
    public static class ReloadListenerRegistration
    {
        @SubscribeEvent
        public static void onAddReloadListener(AddReloadListenerEvent event)
        {
            // Each firing of the event adds a new manager instance.
            event.addListener(new BossDataManager());
        }
    }
}
