// Stand-in for the game's class.
package net.minecraft.core;

public enum Direction {
    DOWN(-1), UP(-1), NORTH(2), SOUTH(0), WEST(1), EAST(3);

    private final int data2d;

    Direction(int data2d) {
        this.data2d = data2d;
    }

    public static Direction byName(String name) {
        for (Direction direction : values()) {
            if (direction.getName().equals(name)) {
                return direction;
            }
        }
        return null;
    }

    // Horizontal directions clockwise from south, as a yaw of 0, 90, 180 and 270 degrees faces.
    public static Direction from2DDataValue(int value) {
        // Negative values wrap by floorMod (-1 gives EAST); the game takes the remainder's
        // absolute value (WEST).
        return new Direction[]{SOUTH, WEST, NORTH, EAST}[Math.floorMod(value, 4)];
    }

    public static Direction fromYRot(double yRot) {
        return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5));
    }

    public int get2DDataValue() {
        return data2d;
    }

    public String getName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }

    public float toYRot() {
        return (data2d & 3) * 90;
    }
}
