// Stand-in for the game, not its code: EnchantmentScreen, drawing and clicking offers 0 to 2.
package net.minecraft;

public class class_486 extends class_465<class_1718> {
    private static final class_2960[] field_45464 = {sprite("level_1"), sprite("level_2"), sprite("level_3")};
    private static final class_2960[] field_45465 = {sprite("level_1_disabled"), sprite("level_2_disabled"), sprite("level_3_disabled")};
    private static final class_2960 field_45466 = sprite("enchantment_slot_disabled");
    private static final class_2960 field_45467 = sprite("enchantment_slot_highlighted");
    private static final class_2960 field_45468 = sprite("enchantment_slot");

    public class_486(class_1718 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    private static class_2960 sprite(String name) {
        return new class_2960("minecraft", "container/enchanting_table/" + name);
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        int left = (this.field_22789 - this.field_2792) / 2;
        int top = (this.field_22790 - this.field_2779) / 2;
        for (int offer = 0; offer < 3; offer++) {
            double x = click.comp_4798() - (left + 60);
            double y = click.comp_4799() - (top + 14 + 19 * offer);
            if (x >= 0 && y >= 0 && x < 108 && y < 19 && this.field_2797.method_7604(this.field_22787.field_1724, offer)) {
                this.field_22787.field_1761.method_2900(this.field_2797.field_7763, offer);
                return true;
            }
        }
        return false;
    }

    /**
     * Draws only each offer's slot, level icon and cost; the game's screen also draws the book,
     * the enchanting phrases and the hover highlight, and shows clue tooltips when rendering.
     */
    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int left = (this.field_22789 - this.field_2792) / 2;
        int top = (this.field_22790 - this.field_2779) / 2;
        int lapis = this.field_2797.method_7638();
        for (int offer = 0; offer < 3; offer++) {
            int x = left + 60;
            int y = top + 14 + 19 * offer;
            int cost = this.field_2797.field_7808[offer];
            boolean enabled = cost > 0 && (lapis > offer && this.field_22787.field_1724.field_7520 >= cost || this.field_22787.field_1724.method_56992());
            context.method_52706(class_10799.field_56883, enabled ? field_45468 : field_45466, x, y, 108, 19);
            if (cost > 0) {
                context.method_52706(class_10799.field_56883, (enabled ? field_45464 : field_45465)[offer], x + 1, y + 1, 16, 16);
                context.method_25303(this.field_22793, String.valueOf(cost), x + 106 - this.field_22793.method_1727(String.valueOf(cost)), y + 9, enabled ? -8323296 : -12550384);
            }
        }
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_2389(context, delta, mouseX, mouseY);
    }
}
