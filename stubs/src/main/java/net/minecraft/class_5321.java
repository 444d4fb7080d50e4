// Stand-in for the game, not its code: RegistryKey.
package net.minecraft;

public record class_5321<T>(class_2960 method_29177) {
}
