/*
 * Drives each player's nutrition, regeneration and stamina every tick from the three food slots,
 * and saves them with the player. onTick counts down each active food timer and sums the foods'
 * health and energy values. It then rebuilds the VV_HEALTH and VV_SPEED attribute modifiers,
 * clamps current health, runs regeneration and updates stamina. onDamage pauses regeneration, and
 * onCanConsume decides from the slot timers whether eating is allowed. Slot and stamina state
 * lives in the data tracker and is written to NBT; the regeneration counters are plain fields and
 * are not saved.
 */
package valtebex.vikingvitality.mixin;

import valtebex.vikingvitality.FoodTrackers;
import valtebex.vikingvitality.NutritionConfig;
import valtebex.vikingvitality.VikingVitality;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_4174;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin extends class_1309 {
    // Mandatory dummy
    protected PlayerEntityMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    private long lastDamageTime = 0;
    private int comfortLevel = 0;
    private int lastComfortLevel = 0;
    private int restedDuration = 0;
    /**
     * Ticks counted toward the next heal; reset to 0 by onDamage.
     */
    private int regenTimer = 0;
    /**
     * Ticks left before regeneration resumes after damage.
     */
    private int regenDamageDelay = 0;
    private float currentTemperature = 0f;
    private int wetDuration = 0;
    private boolean nearWarmth = false;

    @Inject(at = @At("HEAD"), method = "tick")
    private void onTick(CallbackInfo info) {
        // Skips the whole tick when the world's field_9236 flag is set, so the countdowns and
        // stamina change on one side only.
        if (this.method_37908().field_9236)
            return;

        // When method_29504() holds, every food timer is cleared and the method returns before any
        // modifier is rebuilt.
        if (method_29504()) {
            setFoodTimer(0, 0);
            setFoodTimer(1, 0);
            setFoodTimer(2, 0);
            restedDuration = 0;
            return;
        }

        // hp_offset starts at BaseHP minus 20, so BaseHP 10 gives -10. Each active food adds to
        // it, and the total becomes an additive health modifier.
        float hp_offset = NutritionConfig.BaseHP - 20f;
        float energy_offset = 0;
        float speed = 0;
        boolean changed = false;

        for (int i = 0; i < 3; ++i) {
            // Only slots with a positive timer add bonuses; the decremented timer is written back
            // after its values are summed.
            var tm = getFoodTimer(i);
            if (tm > 0) {
                tm--;
                changed = true;

                var fooditem = getFoodItem(i);
                String item_identifier = class_7923.field_41178.method_10221(fooditem).toString();
                var val = NutritionConfig.GetFoodValues(item_identifier);
                // Config values take precedence. Otherwise a food component's comp_2491() times
                // NutritionFactor adds health, and a comp_2492() below 0.15 adds a flat 4 energy.
                if (val != null) {
                    hp_offset += val.health;
                    energy_offset += val.energy;
                }
                else {
                    class_4174 food = fooditem.method_7854().method_58694(class_9334.field_50075);
                    if (food != null) {
                        hp_offset += food.comp_2491() * NutritionConfig.NutritionFactor;
                        if (food.comp_2492() < 0.15f)
                            energy_offset += 4.0f;
                    }
                }
            }
            if (changed)
                setFoodTimer(i, tm);
        }

        class_1657 pl = (class_1657) (Object) this;
        pl.method_7344().method_7581(0.0F);

        class_1324 healthAttribute = pl.method_5996(class_5134.field_23716); //Health
        if (healthAttribute != null) {
            // Removing by id first leaves one VV_HEALTH modifier, replaced with the fresh total
            // each tick, so the bonus follows the active foods.
            healthAttribute.method_6200(VikingVitality.VV_HEALTH);
            class_1322 healthModifier = new class_1322(VikingVitality.VV_HEALTH, hp_offset, class_1322.class_1323.field_6328);
            healthAttribute.method_26837(healthModifier);
        }

        float SPEED_BONUS = 0; //Speed

        // Energy above 10 adds 0.0025 speed per point times SpeedBoostRate, capped at 0.05 times
        // that rate; at rate 1, energy 20 gives 0.025 and energy 30 or more gives 0.05.
        if (energy_offset > 10) {
            SPEED_BONUS = Math.min(0.05f * NutritionConfig.SpeedBoostRate, (energy_offset - 10) * 0.0025f * NutritionConfig.SpeedBoostRate);
        }

        class_1324 speedAttribute = pl.method_5996(class_5134.field_23719);
        if (speedAttribute != null) {
            speedAttribute.method_6200(VikingVitality.VV_SPEED);
            class_1322 speedModifier = new class_1322(VikingVitality.VV_SPEED, SPEED_BONUS, class_1322.class_1323.field_6328);
            speedAttribute.method_26837(speedModifier);
        }

        // Current health is clamped to the new cap at once, so losing a food bonus removes the
        // extra health immediately.
        if (method_6032() > hp_offset + 20.0f)
            method_6033(hp_offset + 20.0f);

        // After the damage delay runs out, BaseRegen is healed every 20 ticks, or every 10 while
        // method_5715() holds.
        if (regenDamageDelay > 0) {
            regenDamageDelay--;
        } else {
            int RegenTicker = 20;
            if (pl.method_5715()) {
                RegenTicker = 10;
            }

            regenTimer++;

            if (regenTimer >= RegenTicker) {
                regenTimer = 0;
                method_6025(NutritionConfig.BaseRegen);
            }
        }

        // Max stamina is 8 plus energy, so with no energy foods it is 8 even though the tracker
        // starts at 10.
        float max_stamina = 8.0f + energy_offset;
        setStaminaMax(max_stamina);
        float stamina = getStamina();

        // Sprinting drains 0.05 per tick, so a full 8 lasts 160 ticks; reaching zero calls
        // method_7580(2) on the method_7344() object.
        if (pl.method_5624()) { //Drain on sprint
            stamina -= 0.05F;

            if (stamina < 0.0F) { //Exhaust
                stamina = 0.0F;
                pl.method_7344().method_7580(2);
            }
        } else {

            if (stamina < 0.0F) { //Exhaust
                stamina = 0.0F;
            }

            // Otherwise stamina regains 0.1 per tick, or 0.2 while method_5715() holds, capped at
            // max_stamina; refilling from 0 to 8 takes 80 ticks at the base rate.
            if (pl.method_5715()) {
                stamina += 0.2F;
            } else {
                stamina += 0.1F;
            }

            if (stamina > max_stamina) {
                stamina = max_stamina;
            }

            // Once stamina is within 1 of its cap, method_7580(20) is called on every tick where
            // method_7586() is below 10.
            if (pl.method_7344().method_7586() < 10 && stamina >= max_stamina - 1.0F) { //Recover Stamina
                pl.method_7344().method_7580(20);
            }
        }

        setStamina(stamina);
    }

    @Inject(at = @At("HEAD"), method = "applyDamage")
    private void onDamage(CallbackInfo info) {
        // Any damage restarts the regen count and converts RegenDelay seconds to ticks; RegenDelay
        // 5 gives 100 ticks.
        regenTimer = 0;
        regenDamageDelay = (int) (20 * NutritionConfig.RegenDelay);
    }

    @Inject(at = @At("HEAD"), method = "canConsume(Z)Z", cancellable = true)
    private void onCanConsume(boolean ignorehunger, CallbackInfoReturnable<Boolean> info) {
        // With ignorehunger set, eating is always allowed. Every path below also sets a result and
        // cancels, so the original check never runs.
        if (ignorehunger) {
            info.setReturnValue(true); //Can eat when full
            info.cancel();
            return;
        }

        var player = (class_1657) (Object) this;

        // The class_1802.field_8635 item, which onEatFood uses to clear all timers, can always be
        // consumed.
        if (player.method_6047().method_7909() == class_1802.field_8635) {
            info.setReturnValue(true);
            info.cancel();
            return;
        }

        // A food already held in a slot can be eaten again only once that slot's timer drops below
        // LowTimer.
        for (int i = 0; i < 3; ++i) {
            if (getFoodItem(i) == player.method_6047().method_7909()) {
                if (getFoodTimer(i) >= NutritionConfig.LowTimer) {
                    info.setReturnValue(false);
                    info.cancel();
                }
                else {
                    info.setReturnValue(true);
                    info.cancel();
                }
                return;
            }
        }

        // Otherwise eating is allowed if a slot is empty or the lowest timer is below LowTimer.
        // Timers 5000, 300 and 7000 with LowTimer 600 allow it.
        var lowest = 9999;
        for (int i = 0; i < 3; ++i) {
            var timer = getFoodTimer(i);
            if (timer < 1) {
                info.setReturnValue(true);
                info.cancel();
                return;
            }
            if (timer < lowest)
                lowest = timer;
        }

        if (lowest < NutritionConfig.LowTimer) {
            info.setReturnValue(true);
            info.cancel();
            return;
        }

        info.setReturnValue(false);
        info.cancel();
    }

    @Inject(at = @At("TAIL"), method = "writeCustomDataToNbt")
    private void onWriteCustomData(class_2487 nbt, CallbackInfo info) {
        class_2945 dataTracker = this.method_5841();

        for (int i = 0; i < 3; ++i) {
            // Timers are always written, but an item id only for non-empty stacks, so reading
            // falls back to the default id for the rest.
            nbt.method_10569("eaten_timer_" + i, dataTracker.method_12789(FoodTrackers.getTimerTracker(i)));

            var food = dataTracker.method_12789(FoodTrackers.getFoodTracker(i));
            if (!food.method_7960())
                nbt.method_10582("eaten_food_" + i, class_7923.field_41178.method_10221(food.method_7909()).toString());
        }

        nbt.method_10548("stamina", getStamina());
        nbt.method_10548("max_stamina", getMaxStamina());
    }

    @Inject(at = @At("TAIL"), method = "readCustomDataFromNbt")
    private void onReadCustomData(class_2487 nbt, CallbackInfo info) {
        class_2945 dataTracker = this.method_5841();

        for (int i = 0; i < 3; ++i) {
            // Missing keys default to timer 0 and the id minecraft:air; the id is looked up in the
            // item registry and wrapped in a new stack.
            var timer = nbt.method_68083("eaten_timer_" + i, 0);
            dataTracker.method_12778(FoodTrackers.getTimerTracker(i), timer);

            var foodId = nbt.method_68564("eaten_food_" + i, "minecraft:air");
            if (!foodId.isEmpty()) {
                var item = class_7923.field_41178.method_63535(class_2960.method_60654(foodId));
                dataTracker.method_12778(FoodTrackers.getFoodTracker(i), new class_1799(item));
            }
        }
        // Both stamina values default to 10, as at construction; onTick recomputes the max on its
        // next run.
        dataTracker.method_12778(FoodTrackers.STAMINA, nbt.method_66563("stamina", 10));
        dataTracker.method_12778(FoodTrackers.MAX_STAMINA, nbt.method_66563("max_stamina", 10));
    }

    private void setFoodTimer(int index, int time) {
        class_2945 dataTracker = this.method_5841();
        dataTracker.method_12778(FoodTrackers.getTimerTracker(index), time);
    }

    private void setFoodItem(int index, class_1792 item) {
        class_2945 dataTracker = this.method_5841();
        dataTracker.method_12778(FoodTrackers.getFoodTracker(index), new class_1799(item));
    }

    private int getFoodTimer(int index) {
        class_2945 dataTracker = this.method_5841();
        return dataTracker.method_12789(FoodTrackers.getTimerTracker(index));
    }

    private class_1792 getFoodItem(int index) {
        class_2945 dataTracker = this.method_5841();
        return dataTracker.method_12789(FoodTrackers.getFoodTracker(index)).method_7909();
    }

    private void setStamina(float stamina) {
        class_2945 dataTracker = this.method_5841();
        dataTracker.method_12778(FoodTrackers.STAMINA, stamina);
    }

    private float getStamina() {
        class_2945 dataTracker = this.method_5841();
        return dataTracker.method_12789(FoodTrackers.STAMINA);
    }

    private float getMaxStamina() {
        class_2945 dataTracker = this.method_5841();
        return dataTracker.method_12789(FoodTrackers.MAX_STAMINA);
    }

    private void setStaminaMax(float max) {
        class_2945 dataTracker = this.method_5841();
        dataTracker.method_12778(FoodTrackers.MAX_STAMINA, max);
    }
}
