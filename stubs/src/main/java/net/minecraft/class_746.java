// Stand-in for the game, not its code: ClientPlayerEntity; the singleplayer stand-in uses one player on both sides.
package net.minecraft;

public class class_746 extends class_1657 {
}
