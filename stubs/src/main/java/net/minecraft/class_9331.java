// Stand-in for the game, not its code: ComponentType.
package net.minecraft;

public final class class_9331<T> {
}
