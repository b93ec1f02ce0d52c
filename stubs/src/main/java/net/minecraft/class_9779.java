// Stand-in for Minecraft's RenderTickCounter (type only).
package net.minecraft;

public interface class_9779 {
}
