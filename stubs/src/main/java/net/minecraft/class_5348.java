// Stand-in for the game, not its code: StringVisitable.
package net.minecraft;

public interface class_5348 {
    String getString();
}
