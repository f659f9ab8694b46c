// Stand-in for the game's class.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Looks blocks up rather than registering them.
 */
public class Blocks {
    public static final Block AIR = get("air");
    public static final Block STONE = get("stone");
    public static final Block WATER = get("water");

    private static Block get(String name) {
        return BuiltInRegistries.BLOCK.getOptional(ResourceLocation.withDefaultNamespace(name)).orElseThrow();
    }
}
