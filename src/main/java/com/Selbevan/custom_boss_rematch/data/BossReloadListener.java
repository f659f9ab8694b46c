/*
 * Adds a new BossDataManager each time the game bus asks for reload listeners, so the boss JSON
 * files are read on every data reload.
 */
package com.Selbevan.custom_boss_rematch.data;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

@EventBusSubscriber(modid = "custom_boss_rematch", bus = EventBusSubscriber.Bus.GAME)
public class BossReloadListener {

    @SubscribeEvent
    public static void onAddReloadListener(AddReloadListenerEvent event) {
        event.addListener(new BossDataManager());
    }
}
