// Stand-in for Minecraft's ItemConvertible (type only).
package net.minecraft;

public interface class_1935 {
}
