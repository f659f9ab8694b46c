// Stand-in for the game's class.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public class DirectionProperty {
    private final String name;
    private final List<Direction> possibleValues;

    public DirectionProperty(String name, List<Direction> possibleValues) {
        this.name = name;
        this.possibleValues = possibleValues;
    }

    public String getName() {
        return name;
    }

    public List<Direction> getPossibleValues() {
        return possibleValues;
    }
}
