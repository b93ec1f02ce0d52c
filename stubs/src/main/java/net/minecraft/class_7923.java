// Stand-in for Minecraft's Registries: the item registry, air for an unknown id.
package net.minecraft;

public class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>() {
        @Override
        public class_2960 method_10221(class_1792 item) {
            return item.id;
        }

        @Override
        public class_1792 method_63535(class_2960 id) {
            return class_1802.BY_ID.getOrDefault(id, class_1802.field_8162);
        }
    };
}
