// Stand-in for the game's class: an empty interface.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
