package valtebex.vikingvitality.mixin.client;

import valtebex.vikingvitality.FoodTrackers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class HUDMixin {
    /**
     * Vanilla boss bar textures used to draw the stamina bar.
     */
    private static final class_2960 BLUE_BAR = class_2960.method_60656("boss_bar/blue_progress");
    private static final class_2960 GREEN_BAR = class_2960.method_60656("boss_bar/green_progress");
    private static final class_2960 YELLOW_BAR = class_2960.method_60656("boss_bar/yellow_progress");
    private static final class_2960 GREEN_BACKGROUND = class_2960.method_60656("boss_bar/green_background");
    private static final class_2960 BLUE_BACKGROUND = class_2960.method_60656("boss_bar/blue_background");

    /**
     * Custom identifiers for our HUD icons, including a "drained" variant.
     */
    @Unique
    private static final class_2960 HAUNCH = class_2960.method_60655("vikingvitality", "hud/stamina_haunch");
    @Unique
    private static final class_2960 HAUNCH_DRAINED = class_2960.method_60655("vikingvitality", "hud/stamina_haunch_drained");

    /**
     * Called at the head of the renderFood method.
     * We cancel the vanilla method and render a stamina bar in place of the hunger bar.
     */
    @Inject(method = "renderFood(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/entity/player/PlayerEntity;II)V", at = @At("HEAD"), cancellable = true)
    private void onRenderHungerBar(class_332 context, class_1657 player, int top, int right, CallbackInfo ci) {
        // Cancel the vanilla hunger bar rendering.
        ci.cancel();

        // Cancelling comes first, so the vanilla bar stays hidden even when the early return below
        // skips drawing.
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return;
        }

        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        int x = width / 2 + 91;
        int y = height - 39;

        float stamina = this.getStamina(player);
        float max = this.getMaxStamina(player);
        boolean useBlue = false;
        class_2960 BACKGROUND = GREEN_BACKGROUND;
        // Blue needs both values above 20; a raised maximum alone keeps the green background and
        // bar.
        if (max > 20 && stamina > 20) { // Check if max stamina is above the default (20) and stamina > 20
            useBlue = true;
            BACKGROUND = BLUE_BACKGROUND;
        }
        // Stamina above 20 wraps to its remainder, so the bar shows only the part beyond one full
        // bar: 27 becomes 7. Exactly 20, or a multiple of it such as 40, fills the bar.
        if (stamina > 20) {
            stamina = stamina % 20 == 0 ? 20 : stamina % 20;
        }
        int barWidth = 90; // Width of the stamina bar
        int barHeight = 5; // Height of the stamina bar
        float percentage = stamina / 20;
        // The cast truncates: 7 / 20 = 0.35, and 90 * 0.35 = 31.5, so 31 pixels.
        int fillWidth = (int) (barWidth * percentage);  // The calculated stamina bar width based on the percentage.

        class_2960 STAMINA_BAR = BLUE_BAR;

        // Draw stamina bar background
        context.method_52706(class_1921::method_62277, BACKGROUND, right - barWidth, top, barWidth, barHeight);
        // Draw the stamina bar on top of the background, filling from the right
        int fillX = right - fillWidth;
        // The fill starts at right - fillWidth, so it shares the background's right edge and grows
        // leftward. Yellow takes precedence over blue and green whenever method_7586() is below 4.
        if (player.method_7344().method_7586() < 4) {
            STAMINA_BAR = YELLOW_BAR;
            context.method_52706(class_1921::method_62277, STAMINA_BAR, fillX, top, fillWidth, barHeight);
        }
        else {
            if (useBlue) {
                STAMINA_BAR = BLUE_BAR;
                context.method_52706(class_1921::method_62277, STAMINA_BAR, fillX, top, fillWidth, barHeight);
            }
            else {
                STAMINA_BAR = GREEN_BAR;
                context.method_52706(class_1921::method_62277, STAMINA_BAR, fillX, top, fillWidth, barHeight);
            }
        }
    }
    //Get Stamina
    private float getStamina(class_1657 pl) {
        class_2945 dataTracker = pl.method_5841();
        return dataTracker.method_12789(FoodTrackers.STAMINA);
    }

    //Get Max Stamina
    private float getMaxStamina(class_1657 pl) {
        class_2945 dataTracker = pl.method_5841();
        return dataTracker.method_12789(FoodTrackers.MAX_STAMINA);
    }
}
