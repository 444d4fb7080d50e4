// Stand-in for the game, not its code: Inventory, a fixed row of stacks that tells its menu when one changes.
package net.minecraft;

import java.util.Arrays;

public class class_1263 {
    private final class_1703 menu;
    private final class_1799[] stacks;

    public class_1263(class_1703 menu, int size) {
        this.menu = menu;
        this.stacks = new class_1799[size];
        Arrays.fill(this.stacks, class_1799.EMPTY);
    }

    public class_1799 method_5438(int slot) {
        return this.stacks[slot];
    }

    public void setStack(int slot, class_1799 stack) {
        this.stacks[slot] = stack;
        this.menu.method_7609(this);
    }
}
