// Stand-in for Minecraft's World: only whether it is the client's.
package net.minecraft;

public abstract class class_1937 {
    public final boolean field_9236;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }
}
