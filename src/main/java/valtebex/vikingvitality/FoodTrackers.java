/*
 * Defines static keys created with class_2945.method_12791 against class_1657: one Integer timer
 * key and one class_1799 item key for each of three food slots, plus two Float keys. The keys are
 * created once, when the class initialises, and init() exists only to trigger that. HUD looks up a
 * slot's pair by index through getTimerTracker and getFoodTracker, then reads their values from
 * the player's dataTracker.
 */
package valtebex.vikingvitality;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

public class FoodTrackers {
    public static final class_2940<Float> STAMINA = class_2945.method_12791(class_1657.class, class_2943.field_13320);
    public static final class_2940<Float> MAX_STAMINA = class_2945.method_12791(class_1657.class, class_2943.field_13320);
    /**
     * Slot timers for indices 0 to 2; HUD draws a slot only while its value is above zero.
     */
    public static final class_2940<Integer> EATEN_TIMER_0 = class_2945.method_12791(class_1657.class, class_2943.field_13327);
    public static final class_2940<Integer> EATEN_TIMER_1 = class_2945.method_12791(class_1657.class, class_2943.field_13327);
    public static final class_2940<Integer> EATEN_TIMER_2 = class_2945.method_12791(class_1657.class, class_2943.field_13327); // timer trackers for the three spots
    /**
     * Item keys hold a class_1799, and HUD keeps only its method_7909 result when drawing the
     * icon.
     */
    public static final class_2940<class_1799> EATEN_FOOD_0 = class_2945.method_12791(class_1657.class, class_2943.field_13322);
    public static final class_2940<class_1799> EATEN_FOOD_1 = class_2945.method_12791(class_1657.class, class_2943.field_13322);
    public static final class_2940<class_1799> EATEN_FOOD_2 = class_2945.method_12791(class_1657.class, class_2943.field_13322);

    public static void init() {
        // This method is called to ensure the static initializers are run
    }

    // Timer tracker getter
    public static class_2940<Integer> getTimerTracker(int index) {
        // Maps slots 0, 1 and 2 to their keys; getTimerTracker(3) throws IllegalArgumentException
        // rather than returning null.
        return switch(index) {
            case 0 -> EATEN_TIMER_0;
            case 1 -> EATEN_TIMER_1;
            case 2 -> EATEN_TIMER_2;
            default -> throw new IllegalArgumentException("Invalid timer index");
        };
    }

    // Food tracker getter
    public static class_2940<class_1799> getFoodTracker(int index) {
        return switch(index) {
            case 0 -> EATEN_FOOD_0;
            case 1 -> EATEN_FOOD_1;
            case 2 -> EATEN_FOOD_2;
            default -> throw new IllegalArgumentException("Invalid food index");
        };
    }
}
