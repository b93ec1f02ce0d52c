/*
 * Draws one icon and one timer bar for each of three food slots whose timer is above zero, on
 * every HUD render. Timer and item values come from the client player's dataTracker through the
 * keys in FoodTrackers. Slots with a zero or negative timer are skipped, and the rest are packed
 * left to right 20 pixels apart, starting at h-24. Bar width scales with the timer against
 * NutritionConfig.TimerMax. Below NutritionConfig.LowTimer the bar turns orange and the icon
 * pulses in size.
 */
package valtebex.vikingvitality;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class HUD implements HudRenderCallback {
    private static final class_2960 ITEMFRAME = class_2960.method_60655(VikingVitality.MOD_ID, "hud/itemframe");
    /**
     * Tinted per slot at draw time: green normally, orange-red when the timer is low.
     */
    private static final class_2960 FOODBAR = class_2960.method_60655(VikingVitality.MOD_ID, "hud/foodbar");

    // Fetch timer for a specific slot
    private int getFoodTimer(class_746 pl, int index) {
        class_2945 dataTracker = pl.method_5841();
        return dataTracker.method_12789(FoodTrackers.getTimerTracker(index));
    }

    // Fetch food item for a specific slot
    private class_1792 getFoodItem(class_746 pl, int index) {
        class_2945 dataTracker = pl.method_5841();
        // Only the item is kept and the stored stack's count is dropped; the icon is later drawn
        // from a new stack of one.
        return dataTracker.method_12789(FoodTrackers.getFoodTracker(index)).method_7909();
    }

    @Override
    public void onHudRender(class_332 drawContext, class_9779 renderTickCounter) {
        class_310 client = class_310.method_1551();
        // Without a client player there is nothing to read, so nothing is drawn.
        if (client.field_1724 == null) {return;}
        if (client.field_1724.method_5841() == null) {return;}

        // All three timers and items are read up front; the tracker getters throw for indices
        // outside 0 to 2, which these loops never reach.
        int[] timers = new int[3];
        for (int i = 0; i < 3; i++) {
            timers[i] = getFoodTimer(client.field_1724, i);
        }
        class_1792[] foods = new class_1792[3];

        for (int i = 0; i < 3; i++) {
            foods[i] = getFoodItem(client.field_1724, i);
        }

        int h = client.method_22683().method_4502();
        // offset counts the slots actually drawn, not the loop index, so a skipped slot leaves no
        // gap: if only slot 2 is active, its icon sits at x 8.
        int offset = 0;
        for (int i = 0; i < 3; i++) { // Loop through the three slots
            if (timers[i] > 0) {
                // timers[i] is promoted to float before the division. Example with TimerMax 12000:
                // a timer of 6000 gives pct 0.5, and 15000 gives 1.25, clamped to 1.
                float pct = Float.min(1f, timers[i] / NutritionConfig.TimerMax);
                int fbh = (int)(17 * pct);

                int icon_color = 0xFF00FFFF;

                float pulse = 1f;

                if (timers[i] < NutritionConfig.LowTimer) {
                    // The absolute sine repeats every pi times 500 ms, about 1.57 s, swinging
                    // pulse between 0 and 1.
                    pulse = (float)Math.abs(Math.sin(System.currentTimeMillis() / 500.0));
                    // The bar is centred under the 16 pixel icon: with pct 0.5, barWidth is 8 and
                    // x is 8 + offset*20 + 4, drawn at y h - 7.
                    int barWidth = (int)(16 * pct);
                    drawContext.method_52707(
                            class_1921::method_62277, FOODBAR, // The texture identifier
                            8 + (offset*20) + (16 - barWidth)/2, h - 24 + 17, // x y
                            barWidth, 4, // width height
                            0xFFFF4400 // color (ARGB)
                    );
                } else {
                    int barWidth = (int)(16 * pct);
                    drawContext.method_52707(
                            class_1921::method_62277, FOODBAR, // The texture identifier
                            8 + (offset*20) + (16 - barWidth)/2, h - 24 + 17, // x y
                            barWidth, 4, // width height
                            0xFF22BB00 // color
                    );
                }

                // Pulse the item size while the timer is low
                float scale = 0.75f + 0.25f * pulse; // between 0.75 and 1

                // Item rendering setup
                float itemSize = 16; // base size
                // Keeps the shrunken icon centred in its 16 pixel cell: at scale 0.75 the offset
                // is 2, so a 12 pixel icon sits 2 pixels in from each side. Outside the low state,
                // scale is 1 and the offset is 0.
                float centerOffset = itemSize * (1 - scale) / 2f;

                // The translate and scale below sit between this call and the matching call after
                // the draw, so they do not carry into the next slot.
                drawContext.method_51448().method_22903();

                // Move to centered position
                drawContext.method_51448().method_46416(8 + offset*20 + centerOffset, (h-24) + centerOffset, 0f);
                drawContext.method_51448().method_22905(scale, scale, 1f);

                // Render the item
                drawContext.method_51427(new class_1799(foods[i], 1), 0, 0);

                drawContext.method_51448().method_22909();
 
                RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
                offset++;
            }
        }
    }
}
