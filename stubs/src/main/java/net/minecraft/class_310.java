// Stand-in for the game, not its code: MinecraftClient, the client's level, player and interaction manager.
package net.minecraft;

public class class_310 {
    public class_638 field_1687;
    public class_746 field_1724;
    public class_636 field_1761;
}
