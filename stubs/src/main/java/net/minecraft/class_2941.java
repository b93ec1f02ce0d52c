// Stand-in for Minecraft's TrackedDataHandler (type only).
package net.minecraft;

public interface class_2941<T> {
}
