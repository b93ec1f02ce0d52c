// Stand-in for Minecraft's Item: its registry id, max stack size and food component.
package net.minecraft;

import java.util.function.Consumer;

public class class_1792 implements class_1935 {
    final class_2960 id;
    private final int maxCount;
    /**
     * A plain field here; Minecraft keeps food in the item's component map.
     */
    final class_4174 food;

    class_1792(String path, int maxCount, class_4174 food) {
        this.id = class_2960.method_60656(path);
        this.maxCount = maxCount;
        this.food = food;
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }

    public int method_7882() {
        return maxCount;
    }

    public void method_67187(class_1799 stack, class_9635 context, class_10712 displayComponent,
                             Consumer<class_2561> textConsumer, class_1836 type) {
    }

    public interface class_9635 {
    }
}
