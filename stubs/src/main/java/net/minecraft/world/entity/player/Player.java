// Stand-in for the game's class.
package net.minecraft.world.entity.player;

import java.io.PrintStream;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// The console's player: it is never spawned as an entity, so it has no type. Its messages go to chat.
public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final PrintStream chat;

    public Player(Level level, PrintStream chat) {
        super(null, level);
        this.chat = chat;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        chat.println(message.getString());
    }
}
