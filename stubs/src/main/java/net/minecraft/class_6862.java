// Stand-in for the game, not its code: TagKey.
package net.minecraft;

public record class_6862<T>(class_2960 id) {
}
