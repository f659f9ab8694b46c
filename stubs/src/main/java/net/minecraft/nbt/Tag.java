// Stand-in for the game's interface: the tag type numbers that the mod names.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_LONG = 4;
    byte TAG_STRING = 8;
    byte TAG_COMPOUND = 10;
}
