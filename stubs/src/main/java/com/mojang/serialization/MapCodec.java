// Stand-in for the game's class: a type only.
package com.mojang.serialization;

public abstract class MapCodec<A> {
}
