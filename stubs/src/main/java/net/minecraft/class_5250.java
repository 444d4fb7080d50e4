// Stand-in for the game, not its code: MutableText: its key or literal, its arguments in brackets, then appended text.
package net.minecraft;

import java.util.Arrays;

public class class_5250 implements class_2561 {
    private final StringBuilder text;
    public class_124 formatting;

    class_5250(String content, Object[] args) {
        this.text = new StringBuilder(content);
        if (args.length > 0) {
            this.text.append(Arrays.toString(args));
        }
    }

    public class_5250 append(class_2561 sibling) {
        this.text.append(sibling.getString());
        return this;
    }

    /**
     * Keeps only the last formatting; the game merges each into the style.
     */
    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public String getString() {
        return this.text.toString();
    }

    @Override
    public String toString() {
        return this.formatting == null ? this.getString() : this.getString() + " (" + this.formatting + ")";
    }
}
