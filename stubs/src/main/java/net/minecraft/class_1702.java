// Stand-in for Minecraft's HungerManager: food level and saturation.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    /**
     * Public here, whereas Minecraft's HungerManager keeps saturation private.
     */
    public float saturationLevel = 5f;

    public int method_7586() {
        return foodLevel;
    }

    public void method_7580(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void method_7581(float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }
}
