// Stand-in for Minecraft's DataTracker: values by id; ids handed out per class in registration order.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
    private final Map<Integer, Object> entries;

    private class_2945(Map<Integer, Object> entries) {
        this.entries = entries;
    }

    public static <T> class_2940<T> method_12791(Class<?> entityClass, class_2941<T> handler) {
        // Counts from 0 for each class alone; Minecraft starts past the ids its superclasses took
        // and rejects ids over 254.
        int id = NEXT_ID.merge(entityClass, 1, Integer::sum) - 1;
        return new class_2940<>(id, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        return (T) entries.get(data.id());
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        entries.put(data.id(), value);
    }

    public static class class_9222 {
        private final Map<Integer, Object> entries = new HashMap<>();

        public class_9222(class_1297 entity) {
        }

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            entries.put(data.id(), value);
            return this;
        }

        public class_2945 method_56911() {
            return new class_2945(entries);
        }
    }
}
