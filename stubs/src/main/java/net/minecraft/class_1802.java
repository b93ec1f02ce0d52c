// Stand-in for Minecraft's Items: air, the three the mod names, and the vanilla foods the example
// and tests eat, with vanilla ids, nutrition, saturation and max stack size.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1802 {
    static final Map<class_2960, class_1792> BY_ID = new HashMap<>();
    public static final class_1792 field_8162 = register("air", 64, null);
    public static final class_1792 field_8635 = register("poisonous_potato", 64, new class_4174(2, 1.2f));
    public static final class_1792 field_8574 = register("potion", 1, null);
    public static final class_1792 field_50140 = register("ominous_bottle", 64, null);

    static {
        register("cooked_beef", 64, new class_4174(8, 12.8f));
        register("bread", 64, new class_4174(5, 6.0f));
        register("apple", 64, new class_4174(4, 2.4f));
        register("cookie", 64, new class_4174(2, 0.4f));
        register("mushroom_stew", 1, new class_4174(6, 7.2f));
    }

    private static class_1792 register(String path, int maxCount, class_4174 food) {
        class_1792 item = new class_1792(path, maxCount, food);
        BY_ID.put(item.id, item);
        return item;
    }
}
