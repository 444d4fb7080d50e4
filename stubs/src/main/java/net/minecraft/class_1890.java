// Stand-in for the game, not its code: EnchantmentHelper, a plain seeded roll of table enchantments.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public final class class_1890 {
    /** Picks from the given enchantments those that fit the item (a book takes any), at levels that grow with the power. */
    public static List<class_1889> method_8230(class_5819 random, class_1799 stack, int level, Stream<class_6880<class_1887>> possible) {
        List<class_1889> result = new ArrayList<>();
        class_9889 enchantable = stack.method_58694(class_9334.field_53695);
        if (enchantable == null) {
            return result;
        }
        // Unlike the game, power gets no random bonus, and every level is 1 + power / 10, capped
        // at the maximum.
        int power = level + 1 + random.method_43048(enchantable.comp_2938() / 4 + 1) + random.method_43048(enchantable.comp_2938() / 4 + 1);
        int entryLevel = 1 + power / 10;
        List<class_1889> pool = new ArrayList<>();
        possible.filter(entry -> stack.method_31574(class_1802.field_8529) || entry.comp_349().method_8192(stack))
            .forEach(entry -> pool.add(new class_1889(entry, Math.min(entryLevel, entry.comp_349().comp_2687().comp_2509()))));
        while (!pool.isEmpty()) {
            class_1889 picked = pool.remove(random.method_43048(pool.size()));
            result.add(picked);
            pool.removeIf(entry -> !class_1887.method_60033(entry.comp_3486(), picked.comp_3486()));
            if (random.method_43048(50) > power) {
                break;
            }
            power /= 2;
        }
        return result;
    }

    public static boolean method_57529(class_1799 stack) {
        return stack.method_57826(class_9334.field_49633);
    }
}
