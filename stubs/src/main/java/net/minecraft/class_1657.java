// Stand-in for the game, not its code: PlayerEntity, with its experience level and enchanting table seed.
package net.minecraft;

public class class_1657 extends class_1309 {
    public int field_7520;
    public int enchantingSeed;
}
