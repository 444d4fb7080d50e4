// Stand-in for the game, not its code: Random.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random = new Random();

    public static class_5819 method_43047() {
        return new class_5819();
    }

    public int method_43048(int bound) {
        return this.random.nextInt(bound);
    }

    public void method_43052(long seed) {
        this.random.setSeed(seed);
    }

    public float method_43057() {
        return this.random.nextFloat();
    }
}
