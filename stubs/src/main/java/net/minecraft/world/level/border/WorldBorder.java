// Stand-in for the game's class.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/**
 * Size and centre are fixed here.
 */
public class WorldBorder {
    private final double size = 5.9999968E7;

    public boolean isWithinBounds(BlockPos pos) {
        double half = size / 2;
        return pos.getX() + 1 > -half && pos.getX() < half && pos.getZ() + 1 > -half && pos.getZ() < half;
    }
}
