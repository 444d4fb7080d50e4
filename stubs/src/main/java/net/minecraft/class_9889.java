// Stand-in for the game, not its code: EnchantableComponent.
package net.minecraft;

public record class_9889(int comp_2938) {
}
