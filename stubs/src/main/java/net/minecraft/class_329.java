// Stand-in for Minecraft's InGameHud: draws the hunger bar, then fires HudRenderCallback as Fabric API does.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    public void method_1753(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        class_1041 window = client.method_22683();
        method_58477(context, client.field_1724, window.method_4502() - 39, window.method_4486() / 2 + 91);
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }

    private void method_58477(class_332 context, class_1657 player, int top, int right) {
        // One icon; Minecraft draws ten by food level.
        context.method_52706(class_1921::method_62277, class_2960.method_60656("hud/food_full"), right - 9, top, 9, 9);
    }
}
