/*
 * Checks the food slots, stamina and health the mod adds to the player, driving GameTest's player
 * through eating, ticking, damage and saving. Each of three slots pairs a food stack with a
 * countdown timer in tracked data; tests usually fill slots with eat and then set timers directly
 * to reach a case. Bread and cooked beef both last 12000 ticks under the default config.
 */
package valtebex.vikingvitality;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_746;
import net.minecraft.class_8111;

import org.junit.jupiter.api.Test;

class PlayerTest extends GameTest {
    void setTimer(int slot, int ticks) {
        set(FoodTrackers.getTimerTracker(slot), ticks);
    }

    double attribute(boolean health) {
        // True reads the attribute whose base is 20, false the one whose base is 0.1.
        return player.method_5996(health ? class_5134.field_23716 : class_5134.field_23719).getValue();
    }

    @Test
    void eatingFillsTheFirstSlotForItsDuration() {
        eat("cooked_beef");
        assertEquals("minecraft:cooked_beef", food(0));
        assertEquals(12000, timer(0));
        // Eaten from the off hand while the main hand still holds the beef.
        player.activeItemStack = new class_1799(item("apple"));
        player.method_6040();
        // The apple lands in slot 1 because the active stack, not the main hand, decides what was
        // eaten.
        assertEquals("minecraft:apple", food(1));
    }

    @Test
    void unconfiguredFoodsLastEightThousandTicksAndDishesDishBonusTimesThat() throws IOException {
        // Replacing each key with # removes the bread and stew entries, so both fall back to the
        // unconfigured rule; the stew's 16000 is twice bread's 8000.
        configure(DEFAULTS.replace("minecraft:bread,", "#").replace("minecraft:mushroom_stew,", "#"));
        eat("bread", "mushroom_stew");
        assertEquals(8000, timer(0));
        assertEquals(16000, timer(1));
    }

    @Test
    void theSameFoodIsRefreshedOnlyUnderTwoThousandTicks() {
        eat("bread");
        setTimer(0, 5000);
        eat("bread");
        assertEquals(5000, timer(0));
        setTimer(0, 1999);
        eat("bread");
        // 5000 was left alone, while at 1999 the same slot is reset to bread's full 12000 and no
        // second slot is used.
        assertEquals(12000, timer(0));
        assertEquals(0, timer(1));
    }

    @Test
    void slotChoiceTakesTheFirstEmptyThenTheFirstUnderTwoThousand() {
        eat("bread", "apple", "cookie");
        setTimer(1, 0);
        eat("cooked_beef");
        assertEquals("minecraft:cooked_beef", food(1));
        eat("mushroom_stew");
        // No slot is empty or under 2000 here, so this stew is expected to change nothing.
        assertEquals("minecraft:bread minecraft:cooked_beef minecraft:cookie", food(0) + " " + food(1) + " " + food(2));
        setTimer(1, 1900);
        setTimer(2, 100);
        eat("mushroom_stew");
        // Slots 1 and 2 are both under 2000; the lower index wins and slot 2 keeps its 100.
        assertEquals("minecraft:mushroom_stew", food(1));
        assertEquals(100, timer(2));
    }

    @Test
    void poisonousPotatoEmptiesAllSlotsAndDrinksTakeNone() {
        eat("potion", "ominous_bottle");
        assertEquals(0, timer(0));
        eat("bread", "apple", "poisonous_potato");
        // The sum is 0 only if the potato clears all three slots and takes none itself.
        assertEquals(0, timer(0) + timer(1) + timer(2));
    }

    @Test
    void mayEatWithAnEmptySlotThoughFoodLevelIsFull() {
        hold("bread");
        // A full food level of 20 would refuse eating by itself, yet an empty slot allows it.
        assertTrue(player.method_7332(false));
    }

    @Test
    void canConsumeRules() {
        eat("bread", "apple", "cookie");
        hold("cooked_beef");
        assertFalse(player.method_7332(false));
        assertTrue(player.method_7332(true));
        hold("poisonous_potato");
        assertTrue(player.method_7332(false));
        setTimer(0, 2000);
        hold("bread");
        // The refresh bound is strict: 2000 refuses the same food, 1999 allows it.
        assertFalse(player.method_7332(false));
        setTimer(0, 1999);
        assertTrue(player.method_7332(false));
        hold("cooked_beef");
        assertTrue(player.method_7332(false));
    }

    @Test
    void tickAppliesActiveFoodsAndCountsDown() {
        player.method_7344().saturationLevel = 5f;
        assertEquals(20, attribute(true));
        eat("cooked_beef");
        tick(1);
        assertEquals(11999, timer(0));
        // Base 20 plus a modifier gives 16, which is BaseHP 6 plus beef's health of 10.
        assertEquals(6 - 20 + 10 + 20, attribute(true));
        assertEquals(0f, player.method_7344().saturationLevel);
    }

    @Test
    void unconfiguredNutritionAndTheCappedSpeedBonus() throws IOException {
        configure(DEFAULTS.replace("minecraft:bread,", "#"));
        eat("bread", "apple", "cookie");
        tick(1);
        // 6 is BaseHP and 5 matches bread's nutrition in the item table, scaled by 1.25 for a food
        // with no config line.
        assertEquals(6 + 5 * 1.25 + 2 + 2, attribute(true), 1e-6);
        assertEquals(0.1 + (4 + 8 - 10) * 0.0025, attribute(false), 1e-6);
        NutritionConfig.AddFoodValues("minecraft:apple", 2, 40, 8);
        tick(1);
        // Raising apple's middle value to 40 takes effect on the next tick without eating again,
        // and the speed bonus stops at 0.05.
        assertEquals(0.1 + 0.05, attribute(false), 1e-6);
    }

    @Test
    void deathEmptiesTheSlots() {
        eat("bread");
        player.method_6033(0);
        tick(1);
        assertEquals(0, timer(0));
    }

    @Test
    void regenerationPausesAfterDamageThenHealsEveryTwentyTicksOrTenSneaking() {
        eat("cooked_beef");
        tick(1);
        player.method_64397(world, new class_1282(new class_5321<>()), 6);
        tick(60);
        assertEquals(10f, player.method_6032());
        tick(19);
        assertEquals(10f, player.method_6032());
        // Health stays 10 for 79 ticks after the hit, and the 80th tick heals 0.25.
        tick(1);
        assertEquals(10.25f, player.method_6032());
        player.sneaking = true;
        tick(10);
        assertEquals(10.5f, player.method_6032());
    }

    @Test
    void staminaDrainsWhileSprintingExhaustionCostsFoodAndRestRefillsIt() {
        player.sprinting = true;
        tick(1);
        assertEquals(9.95f, get(FoodTrackers.STAMINA), 1e-4);
        set(FoodTrackers.STAMINA, 0.02f);
        tick(1);
        // Stamina stops at 0 instead of going negative, and running out drops the food level from
        // 20 to 2.
        assertEquals(0f, get(FoodTrackers.STAMINA));
        assertEquals(2, player.method_7344().method_7586());
        player.sprinting = false;
        tick(1);
        assertEquals(2, player.method_7344().method_7586());
        set(FoodTrackers.STAMINA, 6.95f);
        tick(1);
        // One resting tick from 6.95 is expected to leave max stamina at 8 and bring the food
        // level back to 20.
        assertEquals(8f, get(FoodTrackers.MAX_STAMINA));
        assertEquals(20, player.method_7344().method_7586());
    }

    @Test
    void starvationHurtsNoPlayerButOtherDamageDoes() {
        assertFalse(player.method_64397(world, new class_1282(class_8111.field_42343), 2));
        // Source keys compare by identity, so a new key matches no named type and 2 damage takes
        // health from 20 to 18.
        assertTrue(player.method_64397(world, new class_1282(new class_5321<>()), 2));
        assertEquals(18f, player.method_6032());
        class_1309 animal = new class_1309(null, world) {};
        animal.method_64397(world, new class_1282(class_8111.field_42343), 2);
        // The same source still hurts an entity that is not a player.
        assertEquals(18f, animal.method_6032());
    }

    @Test
    void slotsAndStaminaAreSavedAndRead() {
        eat("bread");
        setTimer(0, 4321);
        set(FoodTrackers.STAMINA, 3.5f);
        class_2487 nbt = new class_2487();
        player.method_5652(nbt);
        class_746 loaded = new class_746(world);
        loaded.method_5749(nbt);
        assertEquals(4321, (int) loaded.method_5841().method_12789(FoodTrackers.getTimerTracker(0)));
        assertSame(item("bread"), loaded.method_5841().method_12789(FoodTrackers.getFoodTracker(0)).method_7909());
        assertEquals(3.5f, loaded.method_5841().method_12789(FoodTrackers.STAMINA));
        assertEquals(10f, loaded.method_5841().method_12789(FoodTrackers.MAX_STAMINA));
    }

    @Test
    void missingKeysGiveEmptySlotsAndStaminaTen() {
        eat("bread");
        set(FoodTrackers.STAMINA, 3.5f);
        // Reading an empty compound resets the slot and stamina, because the missing keys fall
        // back to an empty slot and 10.
        player.method_5749(new class_2487());
        assertEquals(0, timer(0));
        assertTrue(get(FoodTrackers.getFoodTracker(0)).method_7960());
        assertEquals(10f, get(FoodTrackers.STAMINA));
    }
}
