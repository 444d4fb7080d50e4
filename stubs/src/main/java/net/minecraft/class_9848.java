// Stand-in for the game, not its code: ColorHelper.
package net.minecraft;

public final class class_9848 {
    public static int method_61334(int rgb) {
        return rgb | 0xFF000000;
    }
}
