// Stand-in for the game, not its code: RegistryKeys.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1887>> field_41265 = new class_5321<>(class_2960.parse("minecraft:enchantment"));
}
