// Stand-in for the game's class.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, MODEL
}
