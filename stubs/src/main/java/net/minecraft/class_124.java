// Stand-in for the game, not its code: Formatting, the colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1068("white"),
    field_1061("red"),
    field_1080("gray");

    private final String colour;

    class_124(String colour) {
        this.colour = colour;
    }

    @Override
    public String toString() {
        return this.colour;
    }
}
