// Stand-in for Minecraft's NbtCompound: a map; a getter gives its fallback for a missing key.
package net.minecraft;

import java.util.Map;
import java.util.TreeMap;

public final class class_2487 {
    private final Map<String, Object> values = new TreeMap<>();

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_10548(String key, float value) {
        values.put(key, value);
    }

    public int method_68083(String key, int fallback) {
        return values.get(key) instanceof Integer value ? value : fallback;
    }

    public String method_68564(String key, String fallback) {
        return values.get(key) instanceof String value ? value : fallback;
    }

    public float method_66563(String key, float fallback) {
        return values.get(key) instanceof Float value ? value : fallback;
    }

    @Override
    public String toString() {
        // Prints the map, not the SNBT text Minecraft's compound gives.
        return values.toString();
    }
}
