/*
 * Redirects the single method_43471 call inside method_8179 so that level keys 6 to 10 render as
 * literal numerals built with method_43470, instead of going through the translation lookup.
 */
package mbk.enchant.mixin;

import net.minecraft.class_1887;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1887.class)
public abstract class EnchantmentMixin {
    @Redirect(
            method = "method_8179",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2561;method_43471(Ljava/lang/String;)Lnet/minecraft/class_5250;")
    )
    private static class_5250 mbkSimpleEnchanting$romanNumeralLevels(String key) {
        // Any other key, including levels 1 to 5 and anything above 10, goes on to method_43471
        // unchanged, so its text is whatever that lookup returns.
        return switch (key) {
            case "enchantment.level.6" -> class_2561.method_43470("VI");
            case "enchantment.level.7" -> class_2561.method_43470("VII");
            case "enchantment.level.8" -> class_2561.method_43470("VIII");
            case "enchantment.level.9" -> class_2561.method_43470("IX");
            case "enchantment.level.10" -> class_2561.method_43470("X");
            default -> class_2561.method_43471(key);
        };
    }
}
