// Stand-in for Minecraft's EntityType (type only).
package net.minecraft;

public class class_1299<T> {
}
