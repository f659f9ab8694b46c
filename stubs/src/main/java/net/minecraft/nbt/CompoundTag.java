// Stand-in for the game's class.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;

public class CompoundTag {
    private final Map<String, Object> tags = new TreeMap<>();

    public void putString(String key, String value) {
        tags.put(key, value);
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public void putLong(String key, long value) {
        tags.put(key, value);
    }

    public void putDouble(String key, double value) {
        tags.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    public void put(String key, CompoundTag tag) {
        tags.put(key, tag);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    // The game's tag type numbers: 1 byte, 3 int, 4 long, 6 double, 8 string, 10 compound.
    public boolean contains(String key, int type) {
        Object value = tags.get(key);
        int found = value instanceof Byte ? 1 : value instanceof Integer ? 3 : value instanceof Long ? 4
                : value instanceof Double ? 6 : value instanceof String ? 8 : value instanceof CompoundTag ? 10 : 0;
        // Type 99 gives false here; in the game it matches any numeric tag.
        return found != 0 && found == type;
    }

    public int getInt(String key) {
        return tags.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public long getLong(String key) {
        return tags.get(key) instanceof Number number ? number.longValue() : 0;
    }

    public double getDouble(String key) {
        return tags.get(key) instanceof Number number ? number.doubleValue() : 0;
    }

    public boolean getBoolean(String key) {
        return getInt(key) != 0;
    }

    public String getString(String key) {
        return tags.get(key) instanceof String value ? value : "";
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public String toString() {
        // Prints the map, such as {a=1, b=x}, in key order, not the game's SNBT text.
        return tags.toString();
    }
}
