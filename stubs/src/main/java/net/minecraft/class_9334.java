// Stand-in for the game, not its code: DataComponentTypes.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9304> field_49633 = new class_9331<>();
    public static final class_9331<class_9889> field_53695 = new class_9331<>();
}
