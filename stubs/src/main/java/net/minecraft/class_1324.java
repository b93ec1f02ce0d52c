// Stand-in for Minecraft's EntityAttributeInstance: a base value plus added modifiers, by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private final double base;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    class_1324(double base) {
        this.base = base;
    }

    public boolean method_6200(class_2960 id) {
        return modifiers.remove(id) != null;
    }

    public void method_26837(class_1322 modifier) {
        modifiers.put(modifier.id(), modifier);
    }

    /**
     * Adds each modifier to the base, ignoring its operation and range clamping, unlike Minecraft.
     */
    public double getValue() {
        return base + modifiers.values().stream().mapToDouble(class_1322::value).sum();
    }
}
