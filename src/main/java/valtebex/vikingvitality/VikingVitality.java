package valtebex.vikingvitality;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point: the config loads before the trackers are touched.
 */
public class VikingVitality implements ModInitializer {
    public static final String MOD_ID = "vikingvitality";

    // This logger is used to write text to the console and the log file.
    // It is considered best practice to use your mod id as the logger's name.
    // That way, it's clear which mod wrote info, warnings, and errors.
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Identifiers for the health and speed modifiers, built from the mod id.
     */
    public static class_2960 VV_HEALTH = class_2960.method_60655(MOD_ID, "maxhealth");
    public static class_2960 VV_SPEED = class_2960.method_60655(MOD_ID, "maxspeed");

    @Override
    public void onInitialize() {
        // This code runs as soon as Minecraft is in a mod-load-ready state.
        // However, some things (like resources) may still be uninitialized.
        // Proceed with mild caution.

            // Load config
            NutritionConfig.loadConfig();

            // Initialize food trackers
            FoodTrackers.init();

        LOGGER.info("Hello Fabric world!");
    }
}
