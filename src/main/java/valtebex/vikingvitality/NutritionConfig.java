/*
 * Holds the mod's tunable numbers as mutable statics, plus a map from item id strings to
 * FoodValues, and writes or reads them as a plain text file in the Fabric config directory.
 * loadConfig first writes a default file through saveConfig when none exists. It then rebuilds
 * FOOD_VALUES and overwrites each setting named in the file, while settings the file omits keep
 * their current values. Lines containing a colon are parsed as item_id,health,energy,duration
 * entries, and every other non-comment line as a key = value setting. HUD reads TimerMax and
 * LowTimer on each render.
 */
package valtebex.vikingvitality;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class NutritionConfig {
    public static float BaseHP = 6f;
    /**
     * 20*60*10 evaluates to 12000. HUD divides a slot's timer by this value, so 6000 fills half
     * the bar and anything at or above 12000 fills it.
     */
    public static float TimerMax = 20*60*10;
    public static float DishBonus = 2f;

    public static float NutritionFactor = 1.25f;
    public static float BaseRegen = 0.25f;
    public static float RegenDelay = 3f;
    /**
     * HUD switches a slot to the orange bar and pulsing icon below this value. It is parsed with
     * Integer.parseInt, so a file value such as 2000.5 is rejected and the current value stays.
     */
    public static int LowTimer = 2000;

    public static float SpeedBoostRate = 1f;

    /**
     * Holds one food's three numbers exactly as taken from a config line or from AddFoodValues;
     * the fields are final.
     */
    public static class FoodValues {
        public final float health;
        public final float energy;
        public final int duration;

        public FoodValues(float health, float energy, int duration) {
            this.health = health;
            this.energy = energy;
            this.duration = duration;
        }

        @Override
        public String toString() {
            // The trailing h exists only in this text; duration itself is the plain integer from
            // the config line.
            return "Health: " + health + ", Energy: " + energy + ", Duration: " + duration + "h";
        }
    }

    // Map to store food item IDs and their values
    public static final Map<String, FoodValues> FOOD_VALUES = new HashMap<>();

    /**
     * Exact match on the full id string, such as minecraft:beef; an id with no entry gives null,
     * which callers must handle.
     */
    public static FoodValues GetFoodValues(String itemId) {
        return FOOD_VALUES.get(itemId);
    }

    /**
     * Narrows the doubles to float and replaces any entry with the same id; entries added this way
     * vanish on the next loadConfig, which clears the map.
     */
    public static void AddFoodValues(String itemId, double health, double energy, int duration) {
        FOOD_VALUES.put(itemId, new FoodValues((float)health, (float)energy, duration));
    }

    // Define the config file path
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("viking_vitality.cfg");

    public static void saveConfig() {
        // newBufferedWriter without options creates or truncates the file, so each save rewrites
        // it whole. Settings are written from the current static values, but the food section is
        // fixed text and does not reflect FOOD_VALUES.
        try (BufferedWriter writer = Files.newBufferedWriter(CONFIG_PATH)) {
            writer.write("# Viking Vitality Configuration File\n\n");

            // Save base settings
            writer.write("# Starting HP if no food eaten\n");
            writer.write("BaseHP = " + BaseHP + "\n\n");
            writer.write("# Standard duration for non-registered food\n");
            writer.write("TimerMax = " + TimerMax + "\n\n");
            writer.write("# Standard factor for non-registered dishes\n");
            writer.write("DishBonus = " + DishBonus + "\n\n");
            writer.write("# Hearts per nutrition point\n");
            writer.write("NutritionFactor = " + NutritionFactor + "\n\n");
            writer.write("# Base health regeneration\n");
            writer.write("BaseRegen = " + BaseRegen + "\n\n");
            writer.write("# Regen delay in seconds after being damaged\n");
            writer.write("RegenDelay = " + RegenDelay + "\n\n");
            writer.write("# Time remaining before food can be eaten again\n");
            writer.write("LowTimer = " + LowTimer + "\n\n");
            writer.write("# Speed boost rate (set to 0 to disable)\n");
            writer.write("SpeedBoostRate = " + SpeedBoostRate + "\n\n");

            // Save food values
            writer.write("# Food Values Format: item_id,health,energy,duration\n");
            // This example starts with #, so loadConfig skips it instead of registering it.
            writer.write("# Example: minecraft:beef,4.0,1.0,4\n\n");

            // Vanilla Meats
            writer.write("# --- Meats ---\n");
            writer.write("minecraft:beef,4.0,1.0,4\n");
            writer.write("minecraft:porkchop,4.0,1.0,4\n");
            writer.write("minecraft:mutton,4.0,1.0,4\n");
            writer.write("minecraft:chicken,4.0,1.0,4\n");
            writer.write("minecraft:rabbit,4.0,1.0,4\n");
            writer.write("minecraft:rotten_flesh,2.0,0.0,2\n");
            writer.write("minecraft:cooked_beef,10.0,1.0,12\n");
            writer.write("minecraft:cooked_porkchop,10.0,1.0,12\n");
            writer.write("minecraft:cooked_mutton,8.0,1.0,12\n");
            writer.write("minecraft:cooked_chicken,8.0,1.0,12\n");
            writer.write("minecraft:cooked_rabbit,8.0,1.0,12\n");
            writer.write("minecraft:rabbit_stew,12.0,6.0,24\n");

            // Vanilla Fish
            writer.write("\n# --- Fish ---\n");
            writer.write("minecraft:cod,4.0,1.0,4\n");
            writer.write("minecraft:salmon,4.0,1.0,4\n");
            writer.write("minecraft:cooked_cod,6.0,1.0,12\n");
            writer.write("minecraft:cooked_salmon,6.0,1.0,12\n");
            writer.write("minecraft:tropical_fish,2.0,2.0,4\n");
            writer.write("minecraft:pufferfish,2.0,1.0,2\n");
            writer.write("minecraft:spider_eye,2.0,1.0,2\n");
            writer.write("minecraft:milk_bucket,4.0,4.0,8\n");

            // Vanilla Carbs, Fruits & Vegetables
            writer.write("\n# --- Carbohydrates, Fruits & Vegetables ---\n");
            writer.write("minecraft:apple,2.0,4.0,8\n");
            writer.write("minecraft:carrot,2.0,4.0,8\n");
            writer.write("minecraft:golden_carrot,4.0,4.0,12\n");
            writer.write("minecraft:potato,2.0,3.0,8\n");
            writer.write("minecraft:baked_potato,4.0,5.0,12\n");
            writer.write("minecraft:poisonous_potato,1.0,1.0,2\n");
            writer.write("minecraft:melon_slice,2.0,4.0,8\n");
            writer.write("minecraft:beetroot,2.0,3.0,8\n");
            writer.write("minecraft:dried_kelp,2.0,2.0,8\n");
            writer.write("minecraft:honey_bottle,0.0,10.0,8\n");
            writer.write("minecraft:sweet_berries,2.0,4.0,8\n");
            writer.write("minecraft:glow_berries,2.0,4.0,8\n");
            writer.write("minecraft:cookie,2.0,8.0,8\n");
            writer.write("minecraft:chorus_fruit,2.0,5.0,12\n");
            writer.write("minecraft:bread,4.0,6.0,12\n");

            // Vanilla Prepared Dishes & Soups
            writer.write("\n# --- Prepared Dishes & Soups ---\n");
            writer.write("minecraft:mushroom_stew,6.0,6.0,24\n");
            writer.write("minecraft:beetroot_soup,2.0,8.0,24\n");
            writer.write("minecraft:pumpkin_pie,6.0,8.0,24\n");
            writer.write("minecraft:cake,2.0,8.0,24\n");
            writer.write("minecraft:suspicious_stew,8.0,8.0,24\n");

            // Vanilla Special & Golden Items
            writer.write("\n# --- Special & Golden Foods ---\n");
            writer.write("minecraft:golden_apple,12.0,10.0,12\n");
            writer.write("minecraft:enchanted_golden_apple,10.0,10.0,48\n");

            // Refurbished Furniture Mod Items
            writer.write("\n# --- Refurbished Furniture Mod Foods ---\n");
            writer.write("refurbished_furniture:meatlovers_pizza_slice,8.0,4.0,12\n");
            writer.write("refurbished_furniture:vegetable_pizza_slice,4.0,8.0,12\n");
            writer.write("refurbished_furniture:cheese,4.0,2.0,8\n");
            writer.write("refurbished_furniture:cheese_sandwich,6.0,4.0,12\n");
            writer.write("refurbished_furniture:cheese_toastie,6.0,4.0,12\n");
            writer.write("refurbished_furniture:bread_slice,2.0,4.0,8\n");
            writer.write("refurbished_furniture:toast,4.0,4.0,8\n");
            writer.write("refurbished_furniture:sweet_berry_jam_toast,6.0,6.0,12\n");
            writer.write("refurbished_furniture:glow_berry_jam_toast,6.0,6.0,12\n");

        } catch (IOException e) {
            // A failed write is only printed; loadConfig then tries to read a file that may not
            // exist and reports that failure too.
            System.err.println("Failed to save config: " + e.getMessage());
        }
    }

    public static void loadConfig() {
        // Writing the defaults first means the read below finds a file on a first run.
        if (!Files.exists(CONFIG_PATH)) {
            saveConfig();
        }

        // Clearing first makes a food removed from the file disappear on reload, while scalar
        // settings are not reset and keep prior values when their line is missing.
        FOOD_VALUES.clear();

        try (BufferedReader reader = Files.newBufferedReader(CONFIG_PATH)) {
            String line;
            while ((line = reader.readLine()) != null) {
                // startsWith is checked on the untrimmed line, so only lines whose first character
                // is # count as comments.
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }

                // Check if this is a food value line (starts with item ID)
                if (line.contains(":")) {
                    try {
                        // Example: minecraft:beef,4.0,1.0,4 splits into four parts, giving id
                        // minecraft:beef, health 4.0, energy 1.0 and duration 4. A line with more
                        // or fewer commas is dropped without any message.
                        String[] foodParts = line.split(",");
                        if (foodParts.length == 4) {
                            String itemId = foodParts[0].trim();
                            float health = Float.parseFloat(foodParts[1]);
                            float energy = Float.parseFloat(foodParts[2]);
                            // Float.parseFloat accepts surrounding spaces but Integer.parseInt
                            // does not, so a line ending in , 4 throws here and is reported and
                            // skipped.
                            int duration = Integer.parseInt(foodParts[3]);

                            // A repeated id overwrites the earlier entry, so the last line for an
                            // item wins.
                            FOOD_VALUES.put(itemId, new FoodValues(health, energy, duration));
                        }
                    } catch (NumberFormatException e) {
                        System.err.println("Invalid food value line: " + line);
                    }
                } else {
                    // Example: BaseHP = 6.0 gives key BaseHP and value 6.0 after trimming; a line
                    // with no = or with more than one is ignored.
                    String[] parts = line.split("=");
                    if (parts.length != 2) continue;

                    String key = parts[0].trim();
                    String value = parts[1].trim();

                    try {
                        // Keys are case-sensitive, and an unknown key matches no branch, so every
                        // field stays unchanged.
                        switch (key) {
                            case "BaseHP" -> BaseHP = Float.parseFloat(value);
                            case "TimerMax" -> TimerMax = Float.parseFloat(value);
                            case "DishBonus" -> DishBonus = Float.parseFloat(value);
                            case "NutritionFactor" -> NutritionFactor = Float.parseFloat(value);
                            case "BaseRegen" -> BaseRegen = Float.parseFloat(value);
                            case "RegenDelay" -> RegenDelay = Float.parseFloat(value);
                            case "LowTimer" -> LowTimer = Integer.parseInt(value);
                            case "SpeedBoostRate" -> SpeedBoostRate = Float.parseFloat(value);
                        }
                    } catch (NumberFormatException e) {
                        System.err.println("Invalid setting line: " + line);
                    }
                }
            }
        } catch (IOException e) {
            // On a read failure, FOOD_VALUES holds only the entries parsed before it, and none if
            // the file could not be opened.
            System.err.println("Failed to load config: " + e.getMessage());
        }
    }
}
