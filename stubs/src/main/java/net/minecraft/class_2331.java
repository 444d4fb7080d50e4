// Stand-in for the game, not its code: EnchantingTableBlock.
package net.minecraft;

public final class class_2331 {
    /** A bookshelf at the offset counts when the block halfway to it is empty. */
    public static boolean method_40445(class_1937 world, class_2338 tablePos, class_2338 offset) {
        return "bookshelf".equals(world.blocks.get(tablePos.add(offset.x(), offset.y(), offset.z())))
            && !world.blocks.containsKey(tablePos.add(offset.x() / 2, offset.y(), offset.z() / 2));
    }
}
