// Stand-in for Minecraft's DrawContext: records what a frame draws instead of rendering it; not
// the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** One thing drawn: kind is text, tooltip, fill, border or vertex. */
    public record Drawn(String kind, int x, int y, int width, int height, int color, class_2561 text) {}

    public final List<Drawn> drawn = new ArrayList<>();
    private final class_4587 matrices = new class_4587();
    private final class_4597 vertexConsumers = layer -> new class_4588() {
        @Override public class_4588 method_22918(org.joml.Matrix4f matrix, float x, float y, float z) {
            drawn.add(new Drawn("vertex", (int) x, (int) y, 0, 0, 0, null));
            return this;
        }

        @Override public class_4588 method_1336(int red, int green, int blue, int alpha) {
            Drawn vertex = drawn.remove(drawn.size() - 1);
            drawn.add(new Drawn("vertex", vertex.x(), vertex.y(), 0, 0, alpha << 24 | red << 16 | green << 8 | blue, null));
            return this;
        }
    };

    /** drawCenteredTextWithShadow */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        int width = textRenderer.method_27525(text);
        drawn.add(new Drawn("text", centerX - width / 2, y, width, 9, color, text));
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn("fill", x1, y1, x2 - x1, y2 - y1, color, null));
    }

    /** drawBorder */
    public void method_49601(int x, int y, int width, int height, int color) {
        drawn.add(new Drawn("border", x, y, width, height, color, null));
    }

    /** drawTooltip */
    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        drawn.add(new Drawn("tooltip", x, y, textRenderer.method_27525(text), 9, 0, text));
    }

    /** getMatrices */
    public class_4587 method_51448() { return matrices; }

    /** getVertexConsumers */
    public class_4597 method_51450() { return vertexConsumers; }

    /** The texts and tooltips of the frame, in drawing order. */
    public List<class_2561> texts() {
        return drawn.stream().filter(d -> d.text() != null).map(Drawn::text).toList();
    }
}
