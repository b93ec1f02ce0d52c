/*
 * Client entry point that registers one HUD instance with HudRenderCallback.EVENT, so
 * HUD.onHudRender draws the food slots on each HUD render.
 */
package valtebex.vikingvitality;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

@Environment(EnvType.CLIENT)
public class VikingVitalityClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Register the HUD rendering callback
        HudRenderCallback.EVENT.register(new HUD());
    }
}
