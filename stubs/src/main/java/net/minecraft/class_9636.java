// Stand-in for the game, not its code: EnchantmentTags.
package net.minecraft;

public final class class_9636 {
    public static final class_6862<class_1887> field_51547 = new class_6862<>(class_2960.parse("minecraft:in_enchanting_table"));
    public static final class_6862<class_1887> field_51551 = new class_6862<>(class_2960.parse("minecraft:curse"));
    public static final class_6862<class_1887> field_51557 = new class_6862<>(class_2960.parse("minecraft:treasure"));
}
