// Stand-in for Minecraft's TrackedDataHandlerRegistry: the three handlers the mod names.
package net.minecraft;

public class class_2943 {
    public static final class_2941<Float> field_13320 = new class_2941<>() {};
    public static final class_2941<Integer> field_13327 = new class_2941<>() {};
    public static final class_2941<class_1799> field_13322 = new class_2941<>() {};
}
