// Stand-in for Minecraft's RegistryEntry (type only).
package net.minecraft;

public interface class_6880<T> {
}
