// Stand-in for the game, not its code: ClientWorld.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5455 registries) {
        super(registries);
    }
}
