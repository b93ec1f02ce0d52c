// Stand-in for Minecraft's ComponentType (type only).
package net.minecraft;

public interface class_9331<T> {
}
