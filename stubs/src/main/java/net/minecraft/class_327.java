// Stand-in for the game, not its code: TextRenderer, 6 pixels a character.
package net.minecraft;

public class class_327 {
    /**
     * Every character counts 6 pixels; the game measures each glyph.
     */
    public int method_1727(String text) {
        return 6 * text.length();
    }
}
