/*
 * Adds nutrition lines to item tooltips. It builds the item's full registry id, looks it up in
 * NutritionConfig.FOOD_VALUES, and adds lines only for items listed there. The poisonous potato
 * gets one special line; every other listed food gets health, energy and duration lines.
 */
package valtebex.vikingvitality.mixin.client;

import valtebex.vikingvitality.NutritionConfig;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10712;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1792.class)
public class TooltipMixin {

    /**
     * Injecting at RETURN places these lines after everything the vanilla method already added.
     */
    @Inject(method = "appendTooltip", at = @At("RETURN"))
    private void addFoodTooltip(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type, CallbackInfo ci) {
        class_1792 item = stack.method_7909();
        // The key is the namespaced id string, such as "minecraft:poisonous_potato".
        String itemId = class_7923.field_41178.method_10221(item).toString();

        NutritionConfig.FoodValues values = NutritionConfig.FOOD_VALUES.get(itemId);
        if (values != null) {
            // The poisonous potato reaches this check only if it has a map entry, and it then
            // shows no numeric values.
            if ("minecraft:poisonous_potato".equals(itemId)) {
                textConsumer.accept(class_2561.method_43470("§6Evacuate eaten foods."));
            }
            else {
                textConsumer.accept(class_2561.method_43470("§aHealth: +" + values.health));
                textConsumer.accept(class_2561.method_43470("§eEnergy: +" + values.energy));
                textConsumer.accept(class_2561.method_43470("§7Duration: " + values.duration + " hours"));
            }
        }
    }
}
