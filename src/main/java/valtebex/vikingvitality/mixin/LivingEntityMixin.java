/*
 * Records up to three eaten foods per player in the tracked slots added at construction, and
 * blocks one damage source for players. When a player consumes an item, onEatFood takes a duration
 * from NutritionConfig or a default. It then refreshes a matching slot, fills an empty one, or
 * replaces one that is nearly spent. The private accessors read and write those slots by index.
 */
package valtebex.vikingvitality.mixin;

import valtebex.vikingvitality.FoodTrackers;
import valtebex.vikingvitality.NutritionConfig;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.class_8111;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    /**
     * Callers pass 0 to 2, the three slots registered at construction; values live on the entity's
     * tracker, not in this mixin.
     */
    private void setFoodTimer(int index, int time) {
        class_1309 thiz = (class_1309) (Object) this;
        class_2945 dataTracker = thiz.method_5841();
        dataTracker.method_12778(FoodTrackers.getTimerTracker(index), time);
    }

    private void setFoodItem(int index, class_1792 item) {
        class_1309 thiz = (class_1309) (Object) this;
        class_2945 dataTracker = thiz.method_5841();
        dataTracker.method_12778(FoodTrackers.getFoodTracker(index), new class_1799(item));
    }

    private int getFoodTimer(int index) {
        class_1309 thiz = (class_1309) (Object) this;
        class_2945 dataTracker = thiz.method_5841();
        return dataTracker.method_12789(FoodTrackers.getTimerTracker(index));
    }

    private class_1792 getFoodItem(int index) {
        class_1309 thiz = (class_1309) (Object) this;
        class_2945 dataTracker = thiz.method_5841();
        return dataTracker.method_12789(FoodTrackers.getFoodTracker(index)).method_7909();
    }

    /**
     * Runs before the item is used up, so the stack in use, from either hand, still names the food
     * being eaten.
     */
    @Inject(at = @At("HEAD"), method = "consumeItem()V")
    private void onEatFood(CallbackInfo ci) {
        class_1309 le = (class_1309) (Object) this;

        if (le instanceof class_1657) {
            class_1799 stack = le.method_6030();

            // This item clears all three timers and takes no slot; the stored items stay but count
            // as expired because their timers are 0.
            if (stack.method_7909() == class_1802.field_8635) {
                setFoodTimer(0, 0);
                setFoodTimer(1, 0);
                setFoodTimer(2, 0);
                return;
            }

            if (stack.method_7909() == class_1802.field_8574)
                return;

            if (stack.method_7909() == class_1802.field_50140)
                return;

            var it = stack.method_7909();
            var duration = 1;

            // Config entries are keyed by the registry id string, and their duration is multiplied
            // by 1000, so a configured 8 gives 8000 ticks of the player tick countdown.
            var foodval = NutritionConfig.GetFoodValues(class_7923.field_41178.method_10221(it).toString());
            if (foodval != null) {
                duration = foodval.duration * 1000;
            } else {
                // Without a config entry the default is 8000, scaled by DishBonus when
                // method_7882() is below 2; a DishBonus of 1.5 gives 12000.
                float factor = 1.0f;
                if (it.method_7882() < 2)
                    factor = NutritionConfig.DishBonus;
                duration = (int)(8000 * factor);
            }

            // If the same food is already active it never takes a second slot, and its timer is
            // refreshed only when below 2000.
            for (int i = 0; i < 3; i++) {
                var food = getFoodItem(i);
                var timer = getFoodTimer(i);
                if (food == it && timer > 0) {
                    if (timer < 2000)
                        setFoodTimer(i, duration);
                    return;
                }
            }

            for (int i = 0; i < 3; i++) {
                var timer = getFoodTimer(i);
                if (timer < 1) {
                    setFoodTimer(i, duration);
                    setFoodItem(i, it);
                    return;
                }
            }

            // With every slot active, the first slot below 2000 is replaced; if all timers are
            // 2000 or more, the food grants nothing.
            for (int i = 0; i < 3; i++) {
                var timer = getFoodTimer(i);
                if (timer < 2000) {
                    setFoodTimer(i, duration);
                    setFoodItem(i, stack.method_7909());
                    return;
                }
            }
        }
    }

    @Inject(at = @At("HEAD"), method = "damage(Lnet/minecraft/server/world/ServerWorld;Lnet/minecraft/entity/damage/DamageSource;F)Z", cancellable = true)
    private void onDamage(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> info) {
        class_1309 le = (class_1309) (Object) this;

        if (le instanceof class_1657) {
            // Setting false and cancelling at the head skips the whole damage call for this
            // source.
            if (source.method_49708(class_8111.field_42343)) {
                info.setReturnValue(false);
                info.cancel();
            }
        }
    }
}
