// Stand-in for Minecraft's TooltipType (type only).
package net.minecraft;

public interface class_1836 {
}
