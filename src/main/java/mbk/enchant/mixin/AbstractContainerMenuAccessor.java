/*
 * Exposes class_1703's method_17362 as an invoker, so other code can register a class_3915 on any
 * menu.
 */
package mbk.enchant.mixin;

import net.minecraft.class_1703;
import net.minecraft.class_3915;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1703.class)
public interface AbstractContainerMenuAccessor {
    @Invoker("method_17362")
    class_3915 mbkSimpleEnchanting$addDataSlot(class_3915 dataSlot);
}
