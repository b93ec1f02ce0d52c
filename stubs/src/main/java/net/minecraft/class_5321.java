// Stand-in for Minecraft's RegistryKey (type only; compared by identity).
package net.minecraft;

public final class class_5321<T> {
}
