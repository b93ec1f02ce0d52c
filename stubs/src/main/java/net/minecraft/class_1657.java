// Stand-in for Minecraft's PlayerEntity: a hunger manager and vanilla's canConsume rule.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final class_1702 hungerManager = new class_1702();

    protected class_1657(class_1937 world) {
        super(null, world);
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    /**
     * Leaves out the creative-invulnerability check with which Minecraft's PlayerEntity lets such
     * players always eat.
     */
    public boolean method_7332(boolean ignoreHunger) {
        return ignoreHunger || hungerManager.method_7586() < 20;
    }

    @Override
    protected void method_6074(class_3218 world, class_1282 source, float amount) {
        super.method_6074(world, source, amount);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
    }
}
