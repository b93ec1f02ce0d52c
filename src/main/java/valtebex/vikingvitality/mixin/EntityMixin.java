/*
 * Hooks entity construction so that, for players only, eight extra tracked values are added to the
 * data tracker builder before it is built. These are three food timers starting at 0, three food
 * stacks starting at class_1799.field_8037, and stamina and max stamina starting at 10. The other
 * mixins read and write these slots through FoodTrackers keys.
 */
package valtebex.vikingvitality.mixin;

import valtebex.vikingvitality.FoodTrackers;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2945;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1297.class)
public class EntityMixin {
    // Registers the player's food and stamina trackers while the entity's data tracker is built
    @Redirect(method = "<init>(Lnet/minecraft/entity/EntityType;Lnet/minecraft/world/World;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/data/DataTracker$Builder;build()Lnet/minecraft/entity/data/DataTracker;"))
    private class_2945 onBuildRedirect(class_2945.class_9222 builder) {
        // The check runs on the object under construction, so other entity types get the builder
        // built unchanged.
        if ((Object) this instanceof class_1657) {
            builder = builder.method_56912(FoodTrackers.EATEN_TIMER_0, 0);
            builder = builder.method_56912(FoodTrackers.EATEN_TIMER_1, 0);
            builder = builder.method_56912(FoodTrackers.EATEN_TIMER_2, 0);
            builder = builder.method_56912(FoodTrackers.EATEN_FOOD_0, class_1799.field_8037);
            builder = builder.method_56912(FoodTrackers.EATEN_FOOD_1, class_1799.field_8037);
            builder = builder.method_56912(FoodTrackers.EATEN_FOOD_2, class_1799.field_8037);
            builder = builder.method_56912(FoodTrackers.STAMINA,10.f);
            builder = builder.method_56912(FoodTrackers.MAX_STAMINA,10.f);
        }
        return builder.method_56911();
    }
}
