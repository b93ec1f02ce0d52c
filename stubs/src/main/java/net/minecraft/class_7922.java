// Stand-in for Minecraft's DefaultedRegistry: ids to values and back.
package net.minecraft;

public interface class_7922<T> {
    class_2960 method_10221(T value);

    T method_63535(class_2960 id);
}
