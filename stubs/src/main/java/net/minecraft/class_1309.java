// Stand-in for Minecraft's LivingEntity: health, the main-hand and active (being used) stacks and
// two attributes.
package net.minecraft;

import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private float health = 20f;
    public class_1799 mainHandStack = class_1799.field_8037;
    public class_1799 activeItemStack = class_1799.field_8037;
    private final Map<class_6880<?>, class_1324> attributes = Map.of(
            class_5134.field_23716, new class_1324(20),
            class_5134.field_23719, new class_1324(0.1));

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public class_1799 method_6047() {
        return mainHandStack;
    }

    public class_1799 method_6030() {
        return activeItemStack;
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0f, Math.min(health, (float) method_5996(class_5134.field_23716).getValue()));
    }

    public void method_6025(float amount) {
        method_6033(health + amount);
    }

    public boolean method_29504() {
        return health <= 0f;
    }

    public class_1324 method_5996(class_6880<?> attribute) {
        return attributes.get(attribute);
    }

    /**
     * Empty here; Minecraft's version finishes using the active stack.
     */
    public void method_6040() {
    }

    /**
     * Always applies the full amount and returns true, unlike Minecraft, which can refuse or
     * reduce damage.
     */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        method_6074(world, source, amount);
        return true;
    }

    protected void method_6074(class_3218 world, class_1282 source, float amount) {
        method_6033(health - amount);
    }
}
