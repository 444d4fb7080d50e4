// Stand-in for the game, not its code: ItemStack, an item, a count and its components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0);
    private final class_1792 item;
    public int count;
    private final Map<class_9331<?>, Object> components;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
        this.components = item == null ? new HashMap<>() : new HashMap<>(item.components);
    }

    public boolean method_7960() {
        return this.item == null || this.count <= 0;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    public boolean method_57826(class_9331<?> type) {
        return this.components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return (T) this.components.get(type);
    }

    public <T> T method_58695(class_9331<? extends T> type, T fallback) {
        T value = this.method_58694(type);
        return value == null ? fallback : value;
    }

    public <T> void set(class_9331<T> type, T value) {
        this.components.put(type, value);
    }

    /** The vanilla table's test: enchantable and not enchanted yet. */
    public boolean method_7923() {
        return this.method_57826(class_9334.field_53695) && this.method_58695(class_9334.field_49633, class_9304.field_49385).method_57543();
    }

    /**
     * Copying an empty stack builds a new one here, where the game hands back its shared EMPTY.
     */
    public class_1799 copy() {
        class_1799 copy = new class_1799(this.item, this.count);
        copy.components.putAll(this.components);
        return copy;
    }
}
