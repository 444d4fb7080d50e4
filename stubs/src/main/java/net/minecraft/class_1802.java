// Stand-in for the game, not its code: Items.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8529 = new class_1792(1);
}
