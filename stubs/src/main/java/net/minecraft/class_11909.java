// Stand-in for the game, not its code: Click, the mouse position of a click.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799) {
}
