// Stand-in for Minecraft's ItemStack: an item and a count; its only component is the item's food.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    private final class_1792 item;
    private final int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = (class_1792) item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        // Only food; other components give null here.
        return type == class_9334.field_50075 ? (T) item.food : null;
    }
}
