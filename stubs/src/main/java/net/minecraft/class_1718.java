// Stand-in for the game, not its code: EnchantmentScreenHandler, the enchanting table menu with its three vanilla offers.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_1718 extends class_1703 {
    private final class_1263 field_7809 = new class_1263(this, 2);
    private final class_3914 field_7813;
    private final class_5819 field_7811 = class_5819.method_43047();
    private final class_3915 field_7814 = class_3915.method_17406(new int[1], 0);
    public int[] field_7808;
    public int[] field_7812;
    public int[] field_7810;

    public class_1718(int syncId, class_1661 inventory, class_3914 context) {
        super(syncId);
        this.field_7813 = context;
        this.field_7808 = new int[3];
        this.field_7812 = new int[3];
        this.field_7810 = new int[3];
        this.addSlots(this.field_7808);
        this.addSlots(this.field_7812);
        this.addSlots(this.field_7810);
        this.method_17362(this.field_7814).set(inventory.field_7546.enchantingSeed);
    }

    private void addSlots(int[] values) {
        for (int i = 0; i < 3; i++) {
            this.method_17362(class_3915.method_17406(values, i));
        }
    }

    /** Puts a stack in the item (0) or lapis (1) slot, as a player does. */
    public void setStack(int slot, class_1799 stack) {
        this.field_7809.setStack(slot, stack);
    }

    @Override
    protected void sendStacks(class_1703 remote) {
        for (int slot = 0; slot < 2; slot++) {
            ((class_1718) remote).setStack(slot, this.field_7809.method_5438(slot).copy());
        }
    }

    /**
     * Here the listener only blanks the offers for an empty or unenchantable item. An enchantable
     * one leaves the arrays as they are, unlike the game, which fills them from the nearby
     * bookshelves.
     */
    @Override
    public void method_7609(class_1263 inventory) {
        if (inventory != this.field_7809) {
            return;
        }
        class_1799 stack = inventory.method_5438(0);
        if (stack.method_7960() || !stack.method_7923()) {
            for (int i = 0; i < this.field_7808.length; i++) {
                this.field_7808[i] = 0;
                this.field_7812[i] = -1;
                this.field_7810[i] = -1;
            }
        }
    }

    private List<class_1889> method_7637(class_5455 registries, class_1799 stack, int slot, int level) {
        this.field_7811.method_43052(this.field_7814.method_17407() + slot);
        Optional<class_6885.class_6888<class_1887>> table = registries.method_30530(class_7924.field_41265).method_46733(class_9636.field_51547);
        if (table.isEmpty()) {
            return List.of();
        }
        List<class_1889> list = class_1890.method_8230(this.field_7811, stack, level, table.get().method_40239());
        if (stack.method_31574(class_1802.field_8529) && list.size() > 1) {
            list.remove(this.field_7811.method_43048(list.size()));
        }
        return list;
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        if (id < 0 || id >= this.field_7808.length) {
            return false;
        }
        class_1799 stack = this.field_7809.method_5438(0);
        class_1799 lapis = this.field_7809.method_5438(1);
        int i = id + 1;
        boolean creative = player.method_56992();
        if ((lapis.method_7960() || lapis.count < i) && !creative) {
            return false;
        }
        if (this.field_7808[id] <= 0 || stack.method_7960() || (player.field_7520 < i || player.field_7520 < this.field_7808[id]) && !creative) {
            return false;
        }
        // Unlike the game, this stub neither turns a book into an enchanted book nor refreshes the
        // offers after enchanting.
        this.field_7813.method_17393((world, pos) -> {
            for (class_1889 entry : this.method_7637(world.method_30349(), stack, id, this.field_7808[id])) {
                stack.set(class_9334.field_49633, stack.method_58695(class_9334.field_49633, class_9304.field_49385).with(entry.comp_3486(), entry.comp_3487()));
            }
            if (!creative) {
                lapis.count -= i;
                player.field_7520 -= i;
            }
            player.enchantingSeed = this.field_7811.method_43048(Integer.MAX_VALUE);
            this.field_7814.set(player.enchantingSeed);
        });
        return true;
    }

    public int method_7638() {
        class_1799 lapis = this.field_7809.method_5438(1);
        return lapis.method_7960() ? 0 : lapis.count;
    }

    public int method_17413() {
        return this.field_7814.method_17407();
    }
}
