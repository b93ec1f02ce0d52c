// Stand-in for Minecraft's DamageTypes: the one key the mod names.
package net.minecraft;

public interface class_8111 {
    class_5321<?> field_42343 = new class_5321<>();
}
