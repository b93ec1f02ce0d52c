// Stand-in for Minecraft's TooltipDisplayComponent (type only).
package net.minecraft;

public record class_10712() {
}
