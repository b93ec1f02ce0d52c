// Stand-in for Minecraft's DrawContext: records each sprite and item drawn, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class class_332 {
    public record Drawn(String id, float x, float y, int width, int height, int color, float scale) {
        @Override
        public String toString() {
            return String.format("%s at (%s, %s) %dx%d colour %08X scale %s", id, x, y, width, height, color, scale);
        }
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_52706(Function<class_2960, class_1921> layers, class_2960 sprite, int x, int y, int width, int height) {
        method_52707(layers, sprite, x, y, width, height, 0xFFFFFFFF);
    }

    public void method_52707(Function<class_2960, class_1921> layers, class_2960 sprite, int x, int y, int width, int height, int color) {
        // The render layer is looked up and then dropped, whereas Minecraft's DrawContext draws
        // the sprite with it.
        layers.apply(sprite);
        drawn.add(new Drawn(sprite.toString(), x, y, width, height, color, 1f));
    }

    public void method_51427(class_1799 stack, int x, int y) {
        float[] m = matrices.top();
        drawn.add(new Drawn(class_7923.field_41178.method_10221(stack.method_7909()).toString(),
                m[0] + m[2] * x, m[1] + m[3] * y, 16, 16, 0xFFFFFFFF, m[2]));
    }
}
