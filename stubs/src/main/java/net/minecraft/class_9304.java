// Stand-in for the game, not its code: ItemEnchantmentsComponent, enchantments and their levels in the order they were added.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import java.util.Set;

public final class class_9304 {
    public static final class_9304 field_49385 = new class_9304(new Object2IntLinkedOpenHashMap<>());
    private final Object2IntLinkedOpenHashMap<class_6880<class_1887>> levels;

    private class_9304(Object2IntLinkedOpenHashMap<class_6880<class_1887>> levels) {
        this.levels = levels;
    }

    /**
     * Stores any level as given, whereas the game's builder drops an enchantment set to 0 or below
     * and caps levels at 255.
     */
    public class_9304 with(class_6880<class_1887> enchantment, int level) {
        Object2IntLinkedOpenHashMap<class_6880<class_1887>> levels = new Object2IntLinkedOpenHashMap<>(this.levels);
        levels.put(enchantment, level);
        return new class_9304(levels);
    }

    public Set<class_6880<class_1887>> method_57534() {
        return this.levels.keySet();
    }

    public int method_57536(class_6880<class_1887> enchantment) {
        return this.levels.getInt(enchantment);
    }

    public Set<Object2IntMap.Entry<class_6880<class_1887>>> method_57539() {
        return this.levels.object2IntEntrySet();
    }

    public boolean method_57543() {
        return this.levels.isEmpty();
    }
}
