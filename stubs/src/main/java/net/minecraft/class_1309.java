// Stand-in for the game, not its code: LivingEntity.
package net.minecraft;

public class class_1309 {
    public boolean creative;

    public boolean method_56992() {
        return this.creative;
    }
}
