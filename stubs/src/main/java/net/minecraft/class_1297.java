// Stand-in for Minecraft's Entity: a world, a data tracker, sneaking and sprinting set by the host.
package net.minecraft;

public abstract class class_1297 {
    private final class_1937 world;
    private final class_2945 dataTracker;
    public boolean sneaking;
    public boolean sprinting;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.world = world;
        this.dataTracker = new class_2945.class_9222(this).method_56911();
    }

    public class_2945 method_5841() {
        return dataTracker;
    }

    public class_1937 method_37908() {
        return world;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public boolean method_5624() {
        return sprinting;
    }

    /**
     * Does nothing here, whereas Minecraft's Entity tick runs the entity's base tick.
     */
    public void method_5773() {
    }

    public void method_5652(class_2487 nbt) {
    }

    public void method_5749(class_2487 nbt) {
    }
}
