/*
 * Checks the config file the mod writes on first launch and how edited or broken lines are read
 * back. Each test rewrites the file through GameTest.configure, which also reloads it, and
 * GameTest puts the defaults back after every test.
 */
package valtebex.vikingvitality;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import net.minecraft.class_1309;
import net.minecraft.class_1799;

import org.junit.jupiter.api.Test;

class ConfigTest extends GameTest {
    @Test
    void launchWritesDefaultsRegistersHudAndWeavesMixins() {
        assertTrue(DEFAULTS.contains("BaseHP = 6.0"));
        assertTrue(DEFAULTS.contains("minecraft:cooked_beef,10.0,1.0,12"));
        eat("cooked_beef");
        assertEquals(12000, timer(0));
        assertTrue(render().stream().anyMatch(drawn -> drawn.id().equals("vikingvitality:hud/foodbar")));
    }

    @Test
    void trackersArePlayersOnly() {
        assertEquals(10f, get(FoodTrackers.STAMINA));
        assertEquals(10f, get(FoodTrackers.MAX_STAMINA));
        for (int slot = 0; slot < 3; slot++) {
            assertEquals(0, timer(slot));
            assertTrue(get(FoodTrackers.getFoodTracker(slot)).method_7960());
        }
        class_1309 animal = new class_1309(null, world) {};
        // An entity that is not a player is expected to carry no stamina entry at all.
        assertNull(animal.method_5841().method_12789(FoodTrackers.STAMINA));
    }

    @Test
    void editedSettingsAndFoodLinesTakeEffect() throws IOException {
        // BaseHP = 10 without a decimal point still parses, and the appended apple line's last
        // field, 3, becomes 3000 ticks.
        configure(DEFAULTS.replace("BaseHP = 6.0", "BaseHP = 10") + "minecraft:apple,1.0,2.0,3\n");
        assertEquals(10f, NutritionConfig.BaseHP);
        eat("apple");
        assertEquals(3000, timer(0));
    }

    @Test
    void badLinesAreReportedAndSkipped() throws IOException {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush makes each report reach the buffer at once; the finally restores standard
        // error even if loading throws.
        System.setErr(new PrintStream(captured, true));
        try {
            configure(DEFAULTS.replace("LowTimer = 2000", "LowTimer = soon")
                    + "minecraft:potion,lots,1.0,2\nminecraft:ominous_bottle,1.0,2.0\nColour = red\n");
        } finally {
            System.setErr(err);
        }
        // Only the non-numeric setting and the non-numeric food value are reported; the
        // three-field food line and the unknown Colour setting are expected to be dropped
        // silently.
        assertEquals("Invalid setting line: LowTimer = soon\nInvalid food value line: minecraft:potion,lots,1.0,2\n",
                captured.toString().replace(System.lineSeparator(), "\n"));
        // A rejected setting keeps its default.
        assertEquals(2000, NutritionConfig.LowTimer);
        assertNull(NutritionConfig.GetFoodValues("minecraft:potion"));
        assertNull(NutritionConfig.GetFoodValues("minecraft:ominous_bottle"));
        assertNotNull(NutritionConfig.GetFoodValues("minecraft:bread"));
    }
}
