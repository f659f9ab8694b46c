// Stand-in for the game's class: a few vanilla entries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>();

    static {
        // Only these few vanilla ids are registered here, while the game's registries hold every
        // vanilla entry.
        for (String id : new String[]{"air", "stone", "water"}) {
            BLOCK.register(ResourceLocation.withDefaultNamespace(id), new Block(BlockBehaviour.Properties.of()));
        }
        for (String id : new String[]{"rotten_flesh", "nether_star", "diamond", "bone"}) {
            ITEM.register(ResourceLocation.withDefaultNamespace(id), new Item());
        }
        for (String id : new String[]{"zombie", "skeleton", "wither"}) {
            ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(id), new EntityType<>(LivingEntity::new));
        }
    }
}
