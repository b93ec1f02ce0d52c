// Stand-in for Minecraft's EntityAttributes: the two attributes the mod names.
package net.minecraft;

public class class_5134 {
    public static final class_6880<?> field_23716 = new class_6880<>() {};
    public static final class_6880<?> field_23719 = new class_6880<>() {};
}
