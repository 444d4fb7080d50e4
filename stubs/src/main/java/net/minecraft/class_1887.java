// Stand-in for the game, not its code: Enchantment, with its name key, definition and exclusive set.
package net.minecraft;

import java.util.Set;

public record class_1887(String description, class_9427 comp_2687, class_6885<class_1887> exclusiveSet) {
    public record class_9427(Set<class_1792> supportedItems, int comp_2509) {
    }

    public int method_8187() {
        return 1;
    }

    public boolean method_8192(class_1799 stack) {
        return this.comp_2687.supportedItems().stream().anyMatch(stack::method_31574);
    }

    public static class_2561 method_8179(class_6880<class_1887> enchantment, int level) {
        // Unstyled here; the game colours curses red, others gray.
        class_5250 name = class_2561.method_43471(enchantment.comp_349().description());
        if (level != 1 || enchantment.comp_349().comp_2687().comp_2509() != 1) {
            name.append(class_2561.method_43470(" ")).append(class_2561.method_43471("enchantment.level." + level));
        }
        return name;
    }

    /** True only for two different enchantments neither of which excludes the other. */
    public static boolean method_60033(class_6880<class_1887> first, class_6880<class_1887> second) {
        return !first.equals(second) && !first.comp_349().exclusiveSet().method_40241(second) && !second.comp_349().exclusiveSet().method_40241(first);
    }
}
