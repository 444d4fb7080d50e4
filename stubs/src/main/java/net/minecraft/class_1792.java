// Stand-in for the game, not its code: Item, with its default components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 {
    final Map<class_9331<?>, Object> components = new HashMap<>();

    /** An enchantability of 0 leaves the item without the enchantable component. */
    public class_1792(int enchantability) {
        this.components.put(class_9334.field_49633, class_9304.field_49385);
        if (enchantability > 0) {
            this.components.put(class_9334.field_53695, new class_9889(enchantability));
        }
    }
}
