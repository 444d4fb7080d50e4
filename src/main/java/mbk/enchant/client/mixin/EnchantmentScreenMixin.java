/*
 * Adds a second column of enchanting offers beside the screen's own rows, one row for each offer
 * index from VANILLA_OFFER_COUNT up to getOfferCount(). Three injections share the same row
 * geometry: a click hook at the head of method_25402, a drawing hook at the tail of method_2389
 * and a tooltip hook at the tail of method_25394. Each hook recomputes the panel origin from the
 * screen fields and puts row k at 178 pixels right and 14 + 19k pixels down. Costs, levels and
 * clue ids are read from the menu's arrays by offer index. Lapis cost comes from getLapisCost,
 * which is capped at three.
 */
package mbk.enchant.client.mixin;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Optional;

import mbk.enchant.MBKEnchantingConstants;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1718;
import net.minecraft.class_1887;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_486;
import net.minecraft.class_487;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.class_5348;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9848;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_486.class)
public abstract class EnchantmentScreenMixin extends class_465<class_1718> {

    /**
     * Offsets of the first extra row from the panel's top-left corner.
     */
    @Unique
    private static final int MBK_EXTRA_COLUMN_X = 178;
    @Unique
    private static final int MBK_EXTRA_COLUMN_Y = 14;
    @Unique
    private static final int MBK_OFFER_WIDTH = 108;
    /**
     * The row height equals the spacing, so adjacent rows touch with no gap and no pixel belongs
     * to two rows.
     */
    @Unique
    private static final int MBK_OFFER_HEIGHT = 19;
    @Unique
    private static final int MBK_OFFER_SPACING = 19;

    /**
     * Indexed by Math.min(lapisCost - 1, 2), so only indices 0 to 2 are read; field_45464 is used
     * for enabled rows and field_45465 for disabled ones.
     */
    @Shadow
    @Final
    private static class_2960[] field_45464;
    @Shadow
    @Final
    private static class_2960[] field_45465;
    @Shadow
    @Final
    private static class_2960 field_45466;
    /**
     * field_45466 is drawn for empty and disabled rows, field_45467 for an enabled hovered row,
     * and field_45468 for an enabled row that is not hovered.
     */
    @Shadow
    @Final
    private static class_2960 field_45467;
    @Shadow
    @Final
    private static class_2960 field_45468;

    /**
     * Present only so the class compiles against the superclass constructor.
     */
    private EnchantmentScreenMixin(class_1718 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }

    /**
     * Cancellable, so returning true here keeps the original click handling from running.
     */
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void mbkSimpleEnchanting$clickExtraOffers(class_11909 event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        // Integer division centres the panel; for example 401 and 176 give 112.
        int left = (this.field_22789 - this.field_2792) / 2;
        int top = (this.field_22790 - this.field_2779) / 2;

        for (int offer = MBKEnchantingConstants.VANILLA_OFFER_COUNT; offer < MBKEnchantingConstants.getOfferCount(); offer++) {
            int x = left + MBK_EXTRA_COLUMN_X;
            int y = top + MBK_EXTRA_COLUMN_Y + MBK_OFFER_SPACING * (offer - MBKEnchantingConstants.VANILLA_OFFER_COUNT);
            double localX = event.comp_4798() - x;
            double localY = event.comp_4799() - y;

            // Bounds are half-open: localY of 19 falls outside this row and is tested against the
            // next row.
            if (localX >= 0.0D && localY >= 0.0D && localX < MBK_OFFER_WIDTH && localY < MBK_OFFER_HEIGHT) {
                // When method_7604 rejects the offer, no return value is set, so the original
                // handler still runs for this click.
                if (this.field_2797.method_7604(this.field_22787.field_1724, offer)) {
                    this.field_22787.field_1761.method_2900(this.field_2797.field_7763, offer);
                    cir.setReturnValue(true);
                }
                // Stops after the first row under the cursor, because rows cannot overlap.
                return;
            }
        }
    }

    /**
     * Runs at the tail so the extra rows paint over whatever the original method drew.
     */
    @Inject(method = "method_2389", at = @At("TAIL"))
    private void mbkSimpleEnchanting$renderExtraOffers(class_332 graphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        int left = (this.field_22789 - this.field_2792) / 2;
        int top = (this.field_22790 - this.field_2779) / 2;

        // Reseeds the shared name generator from method_17413 before the rows draw, so renderOffer
        // gets the same names on every frame while that value is unchanged.
        class_487.method_2481().method_2480(this.field_2797.method_17413());
        int lapis = this.field_2797.method_7638();

        for (int offer = MBKEnchantingConstants.VANILLA_OFFER_COUNT; offer < MBKEnchantingConstants.getOfferCount(); offer++) {
            mbkSimpleEnchanting$renderOffer(graphics, left, top, mouseX, mouseY, offer, lapis);
        }
    }

    /**
     * Runs at the tail so the tooltip is drawn above everything else on the screen.
     */
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void mbkSimpleEnchanting$renderExtraTooltips(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        boolean creative = this.field_22787.field_1724.method_56992();
        int lapis = this.field_2797.method_7638();

        for (int offer = MBKEnchantingConstants.VANILLA_OFFER_COUNT; offer < MBKEnchantingConstants.getOfferCount(); offer++) {
            if (!mbkSimpleEnchanting$isHoveringExtraOffer(offer, mouseX, mouseY)) {
                continue;
            }

            int cost = this.field_2797.field_7808[offer];
            int level = this.field_2797.field_7810[offer];
            Optional<class_6880.class_6883<class_1887>> clue = this.field_22787.field_1687.method_30349()
                    .method_30530(class_7924.field_41265)
                    .method_40265(this.field_2797.field_7812[offer]);

            // Skips empty slots and failed registry lookups, so method_8179 only receives a
            // present holder and a non-negative level.
            if (cost <= 0 || level < 0 || clue.isEmpty()) {
                continue;
            }

            ArrayList<class_2561> tooltip = Lists.newArrayList();
            tooltip.add(class_2561.method_43469("container.enchant.clue", class_1887.method_8179(clue.get(), level))
                    .method_27692(class_124.field_1068));

            // Creative players see only the clue line, with no cost lines.
            if (!creative) {
                int lapisCost = mbkSimpleEnchanting$getLapisCost(offer);
                tooltip.add(class_5244.field_39003);
                // Too few levels shows only the red requirement line; the lapis and level lines
                // appear only once field_7520 reaches the cost.
                if (this.field_22787.field_1724.field_7520 < cost) {
                    tooltip.add(class_2561.method_43469("container.enchant.level.requirement", cost).method_27692(class_124.field_1061));
                } else {
                    // For example, offer 4 has a lapis cost of 3 and gets the "many" key with 3.
                    // The line is red when the lapis count is below that cost.
                    class_5250 lapisLine = lapisCost == 1
                            ? class_2561.method_43471("container.enchant.lapis.one")
                            : class_2561.method_43469("container.enchant.lapis.many", lapisCost);
                    tooltip.add(lapisLine.method_27692(lapis >= lapisCost ? class_124.field_1080 : class_124.field_1061));
                    // The level line uses the lapis cost as its count, not the offer's cost value.
                    class_5250 levelLine = lapisCost == 1
                            ? class_2561.method_43471("container.enchant.level.one")
                            : class_2561.method_43469("container.enchant.level.many", lapisCost);
                    tooltip.add(levelLine.method_27692(class_124.field_1080));
                }
            }

            graphics.method_51434(this.field_22793, tooltip, mouseX, mouseY);
            // At most one row can be hovered, so the loop ends after the first tooltip.
            return;
        }
    }

    @Unique
    private void mbkSimpleEnchanting$renderOffer(class_332 graphics, int left, int top, int mouseX, int mouseY, int offer, int lapis) {
        int x = left + MBK_EXTRA_COLUMN_X;
        int y = top + MBK_EXTRA_COLUMN_Y + MBK_OFFER_SPACING * (offer - MBKEnchantingConstants.VANILLA_OFFER_COUNT);
        int cost = this.field_2797.field_7808[offer];

        // An offer with cost zero draws only the blank frame, with no icon, name or cost.
        if (cost == 0) {
            graphics.method_52706(class_10799.field_56883, field_45466, x, y, MBK_OFFER_WIDTH, MBK_OFFER_HEIGHT);
            return;
        }

        int lapisCost = mbkSimpleEnchanting$getLapisCost(offer);
        String costText = String.valueOf(cost);
        // The name gets whatever width the cost text leaves out of 86 pixels; a cost text 12
        // pixels wide leaves 74.
        int textWidth = 86 - this.field_22793.method_1727(costText);
        class_5348 randomName = class_487.method_2481().method_2479(this.field_22793, textWidth);
        // && binds tighter than ||, so creative mode enables the row whatever the lapis count and
        // level.
        boolean enabled = lapis >= lapisCost && this.field_22787.field_1724.field_7520 >= cost || this.field_22787.field_1724.method_56992();

        if (!enabled) {
            graphics.method_52706(class_10799.field_56883, field_45466, x, y, MBK_OFFER_WIDTH, MBK_OFFER_HEIGHT);
            // The icon index is the lapis cost minus one, capped at 2; for example, lapis costs 1,
            // 2 and 3 pick 0, 1 and 2.
            graphics.method_52706(class_10799.field_56883, field_45465[Math.min(lapisCost - 1, 2)], x + 1, y + 1, 16, 16);
            graphics.method_51440(this.field_22793, randomName, x + 20, y + 2, textWidth, class_9848.method_61334(0x342F25), false);
            // The cost is right-aligned so that its right edge sits at x + 106.
            graphics.method_25303(this.field_22793, costText, x + 106 - this.field_22793.method_1727(costText), y + 9, 0xFF407F10);
            return;
        }

        // Same half-open test as isHoveringExtraOffer, applied here to the integer mouse position.
        if (mouseX >= x && mouseY >= y && mouseX < x + MBK_OFFER_WIDTH && mouseY < y + MBK_OFFER_HEIGHT) {
            graphics.method_52706(class_10799.field_56883, field_45467, x, y, MBK_OFFER_WIDTH, MBK_OFFER_HEIGHT);
            graphics.method_51440(this.field_22793, randomName, x + 20, y + 2, textWidth, 0xFFFFFF80, false);
        } else {
            graphics.method_52706(class_10799.field_56883, field_45468, x, y, MBK_OFFER_WIDTH, MBK_OFFER_HEIGHT);
            graphics.method_51440(this.field_22793, randomName, x + 20, y + 2, textWidth, 0xFF685E4A, false);
        }

        // Icon and cost are drawn after the background sprite so they stay on top of it.
        graphics.method_52706(class_10799.field_56883, field_45464[Math.min(lapisCost - 1, 2)], x + 1, y + 1, 16, 16);
        graphics.method_25303(this.field_22793, costText, x + 106 - this.field_22793.method_1727(costText), y + 9, 0xFF80FF20);
    }

    /**
     * Recomputes the origin itself, so the tooltip pass does not depend on values from the render
     * pass.
     */
    @Unique
    private boolean mbkSimpleEnchanting$isHoveringExtraOffer(int offer, int mouseX, int mouseY) {
        int left = (this.field_22789 - this.field_2792) / 2;
        int top = (this.field_22790 - this.field_2779) / 2;
        int x = left + MBK_EXTRA_COLUMN_X;
        int y = top + MBK_EXTRA_COLUMN_Y + MBK_OFFER_SPACING * (offer - MBKEnchantingConstants.VANILLA_OFFER_COUNT);
        return mouseX >= x && mouseY >= y && mouseX < x + MBK_OFFER_WIDTH && mouseY < y + MBK_OFFER_HEIGHT;
    }

    @Unique
    private static int mbkSimpleEnchanting$getLapisCost(int offer) {
        // Grows by one per offer index and caps at 3; for example, offer 1 gives 2 and offer 5
        // gives 3.
        return Math.min(offer + 1, 3);
    }
}
