/*
 * Checks the HUD bars and item tooltips the mod draws for GameTest's fresh player. Each draw is
 * compared by its string form of texture id, position, size, ARGB colour and scale, in call order:
 * the stamina bar's background and progress come first, then a bar and an icon for each active
 * food slot.
 */
package valtebex.vikingvitality;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class ClientTest extends GameTest {
    List<String> frame() {
        return render().stream().map(class_332.Drawn::toString).toList();
    }

    List<String> tooltip(String path) {
        List<String> lines = new ArrayList<>();
        class_1792 item = item(path);
        // Passes null for context, display component and type, and keeps each line given to the
        // consumer as its string; the stub item's own tooltip method adds none.
        item.method_67187(new class_1799(item), null, null, line -> lines.add(line.toString()), null);
        return lines;
    }

    @Test
    void hudDrawsEachActiveSlotWithItsTimerBar() {
        eat("cooked_beef");
        set(FoodTrackers.getTimerTracker(0), 6000);
        // Beef at 6000 of its 12000 ticks gets half the 16-pixel slot width, 8 pixels, centred at
        // 8 + (16 - 8) / 2 = 12.
        assertEquals(List.of("vikingvitality:hud/foodbar at (12.0, 233.0) 8x4 colour FF22BB00 scale 1.0",
                "minecraft:cooked_beef at (8.0, 216.0) 16x16 colour FFFFFFFF scale 1.0"), frame().subList(2, 4));
    }

    @Test
    void hudLeavesNoGapsMarksLowSlotsAndCapsTheBar() {
        eat("bread", "apple", "cookie");
        set(FoodTrackers.getTimerTracker(0), 1200);
        set(FoodTrackers.getTimerTracker(1), 0);
        set(FoodTrackers.getTimerTracker(2), 30000);
        List<class_332.Drawn> drawn = render();
        assertEquals(6, drawn.size());
        // Bread at 1200 of its 12000 ticks gives 1.6 pixels, drawn 1 wide at 15 and in the low
        // colour rather than green.
        assertEquals("vikingvitality:hud/foodbar at (15.0, 233.0) 1x4 colour FFFF4400 scale 1.0", drawn.get(2).toString());
        float scale = drawn.get(3).scale();
        assertTrue(scale >= 0.75f && scale <= 1f);
        assertEquals(8 + 16 * (1 - scale) / 2, drawn.get(3).x(), 1e-4);
        // The emptied apple slot takes no position, so the cookie sits 20 to the right at 28, and
        // its bar is capped at the full 16 though 30000 ticks remain.
        assertEquals("vikingvitality:hud/foodbar at (28.0, 233.0) 16x4 colour FF22BB00 scale 1.0", drawn.get(4).toString());
        assertEquals("minecraft:cookie at (28.0, 216.0) 16x16 colour FFFFFFFF scale 1.0", drawn.get(5).toString());
    }

    @Test
    void staminaBarReplacesTheHungerBar() {
        // Default stamina 10 fills 10 / 20 of the 90-pixel bar, 45 pixels ending at its right
        // edge.
        assertEquals(List.of("minecraft:boss_bar/green_background at (214.0, 201.0) 90x5 colour FFFFFFFF scale 1.0",
                "minecraft:boss_bar/green_progress at (259.0, 201.0) 45x5 colour FFFFFFFF scale 1.0"), frame());
    }

    @Test
    void staminaBarIsBlueOnlyAboveTwentyWrapsAndTurnsYellowWhenHungry() {
        set(FoodTrackers.MAX_STAMINA, 25f);
        set(FoodTrackers.STAMINA, 27f);
        // Above 20 the bar turns blue and shows only the excess: 7 / 20 of 90 is 31.5, drawn 31
        // wide at 214 + 90 - 31 = 273.
        assertEquals(List.of("minecraft:boss_bar/blue_background at (214.0, 201.0) 90x5 colour FFFFFFFF scale 1.0",
                "minecraft:boss_bar/blue_progress at (273.0, 201.0) 31x5 colour FFFFFFFF scale 1.0"), frame());
        set(FoodTrackers.MAX_STAMINA, 40f);
        set(FoodTrackers.STAMINA, 40f);
        assertEquals("minecraft:boss_bar/blue_progress at (214.0, 201.0) 90x5 colour FFFFFFFF scale 1.0", frame().get(1));
        set(FoodTrackers.STAMINA, 20f);
        assertEquals("minecraft:boss_bar/green_progress at (214.0, 201.0) 90x5 colour FFFFFFFF scale 1.0", frame().get(1));
        player.method_7344().method_7580(3);
        assertEquals("minecraft:boss_bar/yellow_progress at (214.0, 201.0) 90x5 colour FFFFFFFF scale 1.0", frame().get(1));
    }

    @Test
    void tooltipsShowFoodValuesThePotatoNoteAndNothingForUnlistedItems() {
        assertEquals(List.of("§aHealth: +10.0", "§eEnergy: +1.0", "§7Duration: 12 hours"), tooltip("cooked_beef"));
        assertEquals(List.of("§6Evacuate eaten foods."), tooltip("poisonous_potato"));
        assertEquals(List.of(), tooltip("potion"));
    }
}
