/*
 * Base for the mod's tests, with helpers that act for the player: hold puts a food in the main
 * hand, eat also makes it the active stack and consumes it, tick runs entity ticks, and get and
 * set read or write the player's tracked values. Slot helpers read the timer and stack trackers,
 * and render returns the HUD draws.
 */
package valtebex.vikingvitality;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2940;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;

/** Starts the mod once as the game does, then gives each test a new player on the client. */
abstract class GameTest {
    static final Path CONFIG = Path.of("config", "viking_vitality.cfg");
    static final String DEFAULTS;

    static {
        try {
            // Deleting first makes the launch write a fresh default file, which is kept as
            // DEFAULTS.
            Files.deleteIfExists(CONFIG);
            Launcher.launch();
            DEFAULTS = Files.readString(CONFIG);
        } catch (IOException | ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    final class_3218 world = new class_3218();
    final class_746 player = new class_746(world);

    GameTest() {
        // Installs this test's player as the client's, the one the HUD render draws for.
        class_310.method_1551().field_1724 = player;
    }

    @AfterEach
    void restoreConfig() throws IOException {
        // Rewrites and reloads the defaults so one test's config edits do not reach the next.
        configure(DEFAULTS);
    }

    static void configure(String text) throws IOException {
        Files.writeString(CONFIG, text);
        NutritionConfig.loadConfig();
    }

    static class_1792 item(String path) {
        return class_7923.field_41178.method_63535(class_2960.method_60656(path));
    }

    void hold(String path) {
        player.mainHandStack = new class_1799(item(path));
    }

    void eat(String... paths) {
        for (String path : paths) {
            hold(path);
            player.activeItemStack = player.mainHandStack;
            player.method_6040();
        }
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            player.method_5773();
    }

    <T> T get(class_2940<T> data) {
        return player.method_5841().method_12789(data);
    }

    <T> void set(class_2940<T> data, T value) {
        player.method_5841().method_12778(data, value);
    }

    int timer(int slot) {
        return get(FoodTrackers.getTimerTracker(slot));
    }

    String food(int slot) {
        return class_7923.field_41178.method_10221(get(FoodTrackers.getFoodTracker(slot)).method_7909()).toString();
    }

    List<class_332.Drawn> render() {
        class_332 context = new class_332();
        // Uses a null tick counter and returns the draws the new context recorded, in call order.
        class_310.method_1551().field_1705.method_1753(context, null);
        return context.drawn;
    }
}
