// Stand-in for the game, not its code: DrawContext; there is no renderer, so every draw call is recorded as a line of text.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> lines = new ArrayList<>();

    public void method_25303(class_327 font, String text, int x, int y, int color) {
        this.lines.add("text '" + text + "' at " + x + "," + y + " colour " + color);
    }

    public void method_51434(class_327 font, List<class_2561> tooltip, int x, int y) {
        this.lines.add("tooltip at " + x + "," + y + ": " + tooltip);
    }

    /**
     * Text is not wrapped to the width here, and the shadow flag is ignored.
     */
    public void method_51440(class_327 font, class_5348 text, int x, int y, int width, int color, boolean shadow) {
        this.lines.add("name '" + text.getString() + "' at " + x + "," + y + " width " + width + " colour " + color);
    }

    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height) {
        this.lines.add("sprite " + sprite + " at " + x + "," + y + " size " + width + "x" + height);
    }
}
