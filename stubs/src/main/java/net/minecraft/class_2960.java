// Stand-in for the game, not its code: Identifier.
package net.minecraft;

public record class_2960(String method_12836, String method_12832) {
    /**
     * An id without a colon throws here; the game reads it as minecraft.
     */
    public static class_2960 parse(String id) {
        String[] parts = id.split(":", 2);
        return new class_2960(parts[0], parts[1]);
    }

    @Override
    public String toString() {
        return this.method_12836 + ":" + this.method_12832;
    }
}
