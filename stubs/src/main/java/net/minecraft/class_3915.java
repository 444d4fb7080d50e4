// Stand-in for the game, not its code: Property, one int data slot of a menu.
package net.minecraft;

public abstract class class_3915 {
    public static class_3915 method_17406(int[] values, int index) {
        return new class_3915() {
            @Override
            public int method_17407() {
                return values[index];
            }

            @Override
            public void set(int value) {
                values[index] = value;
            }
        };
    }

    public abstract int method_17407();

    public abstract void set(int value);
}
