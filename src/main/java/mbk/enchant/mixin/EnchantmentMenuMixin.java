/*
 * Replaces how the class_1718 menu fills its per-offer cost, clue id and clue level arrays
 * whenever slot 0 of field_7809 changes. It counts positions around the block for which
 * class_2331.method_40445 holds, turns that count into a power, and rolls one cost per offer from
 * the menu seed. It then builds each offer's list from class_1890.method_8230, and filters it in a
 * fixed order: upgrades of enchantments the item already has come first, then an optional single
 * treasure-like offer with a cost surcharge, then a registry scan used as a fallback. The
 * constructor widens the offer arrays and synced data slots to getOfferCount(). Instance fields
 * carry the bookshelf count and the per-slot treasure flags and base costs from display to
 * method_7637. The treasure roll and the adjusted power reseed from the menu seed, so rebuilding a
 * list at enchant time repeats their choices for the same seed, count and config.
 */
package mbk.enchant.mixin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import mbk.enchant.MBKEnchantingConstants;
import mbk.enchant.MBKEnchantingRules;
import mbk.enchant.MbkEnchantingConfig;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1718;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2331;
import net.minecraft.class_2338;
import net.minecraft.class_2359;
import net.minecraft.class_3532;
import net.minecraft.class_3914;
import net.minecraft.class_3915;
import net.minecraft.class_5455;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.class_9636;
import net.minecraft.class_9889;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1718.class)
public abstract class EnchantmentMenuMixin {
	/**
	 * Adjusted power below this skips the treasure roll entirely. Above it, each full 12 points of
	 * power adds one to the chance.
	 */
	@Unique
	private static final int MBK_TREASURE_MINIMUM_POWER = 18;

	/**
	 * Added to a treasure slot's shown cost, with a cap of 30, and subtracted from power when its
	 * level is picked, so a power of 24 chooses levels as if it were 18.
	 */
	@Unique
	private static final int MBK_TREASURE_COST_SURCHARGE = 6;

	/**
	 * Bound of the treasure draw: a slot turns treasure only when a draw below 100 falls under the
	 * chance, so the chance reads as a percentage.
	 */
	@Unique
	private static final int MBK_TREASURE_RARITY_ROLL = 100;

	@Unique
	private static final int MBK_TREASURE_BASE_CHANCE = 2;

	/**
	 * Extra chance given only to offer index 2.
	 */
	@Unique
	private static final int MBK_TREASURE_HIGH_POWER_BONUS = 4;

	/**
	 * Bound of the Mending check before the multiplier; at multiplier 1 a drawn Mending offer
	 * survives only when a draw below 4 is 0.
	 */
	@Unique
	private static final int MBK_MENDING_EXTRA_RARITY_ROLL = 4;

	@Final
	@Shadow private class_1263 field_7809;
	@Final
	@Shadow private class_3914 field_7813;
	@Final
	@Shadow private class_5819 field_7811;

	/**
	 * Per-offer cost; 0 hides the offer, and treasure slots hold the surcharged value.
	 */
	@Shadow public int[] field_7808;
	/**
	 * Per-offer clue id taken from mbk$enchantmentRegistry, or -1 when the offer has none.
	 */
	@Shadow public int[] field_7812;
	@Shadow public int[] field_7810;

	/**
	 * Covers a 9×4×9 box from the table's level up three blocks and leaves out the 3×3 core
	 * column. That gives 72 offsets per layer, minus 9 core ones from 81, and 288 offsets in all.
	 */
	@Unique
	private static final List<class_2338> MBK_EXTENDED_BOOKSHELF_OFFSETS = class_2338.method_17962(-4, 0, -4, 4, 3, 4)
		.filter(blockPos -> Math.abs(blockPos.method_10263()) >= 2 || Math.abs(blockPos.method_10260()) >= 2)
		.filter(blockPos -> blockPos.method_10263() != 0 || blockPos.method_10260() != 0)
		.map(blockPos -> blockPos.method_10062())
		.toList();

	/**
	 * Set by tryReplaceWithTreasureOffer, and cleared at the start of each filter pass and each
	 * recomputation. It is read when surcharging costs and when method_7637 rebuilds a list, so it
	 * must describe the last recomputation.
	 */
	@Unique
	private final boolean[] mbkSimpleEnchanting$treasureOfferSlots = new boolean[MBKEnchantingConstants.getOfferCount()];

	/**
	 * Written only while a slot's flag is set; reads always check the flag first, so values left
	 * in other slots are ignored.
	 */
	@Unique
	private final int[] mbkSimpleEnchanting$treasureBaseCosts = new int[MBKEnchantingConstants.getOfferCount()];

	/**
	 * Written on each recomputation and read by the power and chance helpers, including during
	 * method_7637, which therefore uses the last scanned count rather than scanning again.
	 */
	@Unique
	private int mbkSimpleEnchanting$bookshelfCount = 0;

	@Shadow @Final private class_3915 field_7814;

	@Shadow public abstract void method_7609(class_1263 inventory);

	/**
	 * The constructor's constant 3 becomes getOfferCount(), which sizes the offer arrays to the
	 * configured count.
	 */
	@ModifyConstant(method = "<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_3914;)V", constant = @Constant(intValue = 3))
	private int mbkSimpleEnchanting$expandOfferArrays(int vanillaSize) {
		return MBKEnchantingConstants.getOfferCount();
	}

	@Inject(method = "<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_3914;)V", at = @At("RETURN"))
	private void mbkSimpleEnchanting$addExtraOfferDataSlots(int syncId, class_1661 inventory, class_3914 access, CallbackInfo ci) {
		// Registers only the indices from VANILLA_OFFER_COUNT upward. The three loops go cost,
		// clue id, then clue level, and that order sets the numbering of the added slots.
		for (int mbk$i = MBKEnchantingConstants.VANILLA_OFFER_COUNT; mbk$i < MBKEnchantingConstants.getOfferCount(); mbk$i++) {
			((AbstractContainerMenuAccessor) this).mbkSimpleEnchanting$addDataSlot(class_3915.method_17406(this.field_7808, mbk$i));
		}
		for (int mbk$i = MBKEnchantingConstants.VANILLA_OFFER_COUNT; mbk$i < MBKEnchantingConstants.getOfferCount(); mbk$i++) {
			((AbstractContainerMenuAccessor) this).mbkSimpleEnchanting$addDataSlot(class_3915.method_17406(this.field_7812, mbk$i));
		}
		for (int mbk$i = MBKEnchantingConstants.VANILLA_OFFER_COUNT; mbk$i < MBKEnchantingConstants.getOfferCount(); mbk$i++) {
			((AbstractContainerMenuAccessor) this).mbkSimpleEnchanting$addDataSlot(class_3915.method_17406(this.field_7810, mbk$i));
		}
	}

	/**
	 * Within method_7609, the method_7923 check becomes canUseEnchantingTable, so that body
	 * accepts the same items as the rest of this mixin. With re-enchanting disabled, the result is
	 * unchanged.
	 */
	@Redirect(method = "method_7609", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1799;method_7923()Z"))
	private boolean mbkSimpleEnchanting$allowAlreadyEnchantedItems(class_1799 stack) {
		return mbkSimpleEnchanting$canUseEnchantingTable(stack);
	}

	/**
	 * Takes over method_7609 for field_7809 and always cancels it, so the body only runs for other
	 * inventories.
	 */
	@Inject(method = "method_7609", at = @At("HEAD"), cancellable = true)
	private void mbkSimpleEnchanting$recalculateWithExtendedBookshelves(class_1263 inventory, CallbackInfo ci) {
		if (inventory != this.field_7809) {
			return;
		}
		// Flags from the previous item must not survive; a slot becomes treasure again only if
		// filtering sets it.
		Arrays.fill(this.mbkSimpleEnchanting$treasureOfferSlots, false);
		class_1799 mbk$itemStack = inventory.method_5438(0);
		// An empty or unusable item clears every offer to cost 0 with -1 clue id and level, and
		// then sends the change out through method_7623.
		if (mbk$itemStack.method_7960() || !mbkSimpleEnchanting$canUseEnchantingTable(mbk$itemStack)) {
			for (int mbk$i = 0; mbk$i < this.field_7808.length; mbk$i++) {
				this.field_7808[mbk$i] = 0;
				this.field_7812[mbk$i] = -1;
				this.field_7810[mbk$i] = -1;
			}
			((class_1703)(Object)this).method_7623();
			ci.cancel();
			return;
		}

		this.field_7813.method_17393((mbk$level, mbk$pos) -> {
			class_2359<class_6880<class_1887>> mbk$enchantmentRegistry = mbk$level.method_30349().method_30530(class_7924.field_41265).method_40295();
			// Kept in the field because the power helpers read it later, including at enchant
			// time.
			this.mbkSimpleEnchanting$bookshelfCount = mbkSimpleEnchanting$countExtendedBookshelves(mbk$level, mbk$pos);
			int mbk$enchantingPower = MBKEnchantingRules.getEnchantingPower(this.mbkSimpleEnchanting$bookshelfCount);

			// Reseeding makes the cost rolls repeat for the same seed. Each offer consumes two
			// draws, in index order.
			this.field_7811.method_43052(this.field_7814.method_17407());
			for (int mbk$offer = 0; mbk$offer < this.field_7808.length; mbk$offer++) {
				this.field_7808[mbk$offer] = mbkSimpleEnchanting$getCustomEnchantmentCost(this.field_7811, mbk$offer, mbk$enchantingPower, mbk$itemStack);
				this.field_7812[mbk$offer] = -1;
				this.field_7810[mbk$offer] = -1;
				// Offer n needs a cost of at least n+1; for example, index 2 with a rolled cost of
				// 2 is hidden.
				if (this.field_7808[mbk$offer] < mbk$offer + 1) {
					this.field_7808[mbk$offer] = 0;
				}
			}

			for (int mbk$offer = 0; mbk$offer < this.field_7808.length; mbk$offer++) {
				if (this.field_7808[mbk$offer] > 0) {
					// This call reseeds field_7811 with the seed plus the offer index, so the clue
					// draw below depends on that reseed and not on the cost loop.
					List<class_1889> mbk$offers = mbkSimpleEnchanting$getFilteredEnchantmentList(mbk$level.method_30349(), mbk$itemStack, mbk$offer, this.field_7808[mbk$offer]);
					// An offer with nothing left after filtering is hidden rather than shown with
					// no clue.
					if (mbk$offers.isEmpty()) {
						this.field_7808[mbk$offer] = 0;
					} else {
						class_1889 mbk$clue = mbk$offers.get(this.field_7811.method_43048(mbk$offers.size()));
						this.field_7812[mbk$offer] = mbk$enchantmentRegistry.method_10206(mbk$clue.comp_3486());
						this.field_7810[mbk$offer] = mbk$clue.comp_3487();
						// The treasure surcharge is added only after the list is built, because
						// the candidate levels were already chosen at the cost before the
						// surcharge; the result is capped at 30, and the cost before it is kept
						// for enchanting.
						if (this.mbkSimpleEnchanting$treasureOfferSlots[mbk$offer]) {
							this.mbkSimpleEnchanting$treasureBaseCosts[mbk$offer] = this.field_7808[mbk$offer];
							// For example, a base cost of 20 shows 26, and a base cost of 27 shows
							// 30.
							this.field_7808[mbk$offer] = Math.min(30, this.field_7808[mbk$offer] + MBK_TREASURE_COST_SURCHARGE);
						}
					}
				}
			}
			((class_1703)(Object)this).method_7623();
		});
		// Sits outside the lambda, so the body is cancelled whether or not method_17393 runs it.
		ci.cancel();
	}

	/**
	 * A further reset of the flags for field_7809 only; other inventories leave them untouched.
	 */
	@Inject(method = "method_7609", at = @At("HEAD"))
	private void mbkSimpleEnchanting$resetTreasureState(class_1263 inventory, CallbackInfo ci) {
		if (inventory == this.field_7809) {
			Arrays.fill(this.mbkSimpleEnchanting$treasureOfferSlots, false);
		}
	}

	/**
	 * Post-pass on field_7809: it hides offers that have a cost but no clue, and raises treasure
	 * slots to their surcharged cost.
	 */
	@Inject(method = "method_7609", at = @At("TAIL"))
	private void mbkSimpleEnchanting$hideEmptyFilteredOffers(class_1263 inventory, CallbackInfo ci) {
		if (inventory != this.field_7809) {
			return;
		}
		boolean mbk$changed = false;
		for (int mbk$offer = 0; mbk$offer < this.field_7808.length; mbk$offer++) {
			// A positive cost whose clue id and level are both -1 counts as an offer with nothing
			// behind it, and is zeroed.
			if (this.field_7808[mbk$offer] > 0 && this.field_7812[mbk$offer] == -1 && this.field_7810[mbk$offer] == -1) {
				this.field_7808[mbk$offer] = 0;
				mbk$changed = true;
			}
			if (this.field_7808[mbk$offer] > 0 && this.mbkSimpleEnchanting$treasureOfferSlots[mbk$offer]) {
				// A slot at 22 goes to 28; one already at 30 stays at 30 and is not counted as
				// changed.
				int mbk$treasureCost = Math.min(30, this.field_7808[mbk$offer] + MBK_TREASURE_COST_SURCHARGE);
				if (this.field_7808[mbk$offer] != mbk$treasureCost) {
					this.field_7808[mbk$offer] = mbk$treasureCost;
					mbk$changed = true;
				}
			}
		}
		// method_7623 is called only when some value actually moved.
		if (mbk$changed) {
			((class_1703)(Object)this).method_7623();
		}
	}

	/**
	 * After a successful method_7604, the offers are recomputed for the item as it now stands, so
	 * upgrade-only filtering sees its new enchantments.
	 */
	@Inject(method = "method_7604", at = @At("RETURN"))
	private void mbkSimpleEnchanting$refreshOffersAfterEnchanting(class_1657 player, int mbk$id, CallbackInfoReturnable<Boolean> cir) {
		if (cir.getReturnValue()) {
			this.method_7609(this.field_7809);
		}
	}

	/**
	 * Caps the second int stored in method_7604 at 3, so a stored 5 becomes 3 while 1 to 3 pass
	 * through.
	 */
	@ModifyVariable(method = "method_7604", at = @At("STORE"), ordinal = 1)
	private int mbkSimpleEnchanting$capLapisCostForExtraOffers(int mbk$lapisNeeded, class_1657 player, int mbk$id) {
		return Math.min(mbk$lapisNeeded, 3);
	}

	/**
	 * Enchanting asks for the list at the shown cost; a treasure slot gets back its cost before the
	 * surcharge, so the list applied is the one its clue was drawn from.
	 */
	@ModifyVariable(method = "method_7637", at = @At("HEAD"), argsOnly = true, ordinal = 1)
	private int mbkSimpleEnchanting$useCostBeforeTreasureSurcharge(int levelCost, class_5455 registryAccess, class_1799 stack, int selectedOffer) {
		// A treasure slot showing 26 that was built at 20 is asked for at 20. selectedOffer must
		// be below getOfferCount(), or the array index fails.
		return this.mbkSimpleEnchanting$treasureOfferSlots[selectedOffer] ? this.mbkSimpleEnchanting$treasureBaseCosts[selectedOffer] : levelCost;
	}

	@Inject(method = "method_7637", at = @At("RETURN"), cancellable = true)
	private void mbkSimpleEnchanting$filterUpgradeOnlyOffers(class_5455 registryAccess, class_1799 stack, int selectedOffer, int levelCost, CallbackInfoReturnable<List<class_1889>> cir) {
		List<class_1889> vanillaOffers = cir.getReturnValue();
		// For an item this mixin rejects, the list returned by method_7637 is left as it is.
		if (!mbkSimpleEnchanting$canUseEnchantingTable(stack)) {
			return;
		}
		cir.setReturnValue(mbkSimpleEnchanting$filterGeneratedOffers(registryAccess, stack, selectedOffer, levelCost, vanillaOffers));
	}

	private List<class_1889> mbkSimpleEnchanting$getFilteredEnchantmentList(class_5455 registryAccess, class_1799 stack, int selectedOffer, int levelCost) {
		// Same reseed as enchant time uses through method_7637, so the displayed list and the
		// applied one are drawn alike.
		this.field_7811.method_43052(this.field_7814.method_17407() + selectedOffer);
		Optional<class_6885.class_6888<class_1887>> mbk$tagEntries = registryAccess.method_30530(class_7924.field_41265).method_46733(class_9636.field_51547);
		// Without the class_9636.field_51547 tag, no list is built and the caller hides the offer.
		if (mbk$tagEntries.isEmpty()) {
			return List.of();
		}

		List<class_1889> vanillaOffers = class_1890.method_8230(this.field_7811, stack, levelCost, mbk$tagEntries.get().method_40239());
		// For the class_1802.field_8529 item, one random entry is dropped when there are two or
		// more.
		if (stack.method_31574(class_1802.field_8529) && vanillaOffers.size() > 1) {
			vanillaOffers.remove(this.field_7811.method_43048(vanillaOffers.size()));
		}
		return mbkSimpleEnchanting$filterGeneratedOffers(registryAccess, stack, selectedOffer, levelCost, vanillaOffers);
	}

	private List<class_1889> mbkSimpleEnchanting$filterGeneratedOffers(class_5455 registryAccess, class_1799 stack, int selectedOffer, int levelCost, List<class_1889> vanillaOffers) {
		// Cleared first so a slot only stays treasure if this pass rolls it again.
		this.mbkSimpleEnchanting$treasureOfferSlots[selectedOffer] = false;

		List<class_1889> mbk$allowedOffers = new ArrayList<>();
		// Falls back to class_9304.field_49385 when the stack lacks the component.
		class_9304 mbk$currentEnchantments = stack.method_58695(class_9334.field_49633, class_9304.field_49385);
		for (class_1889 mbk$offer : vanillaOffers) {
			if (mbkSimpleEnchanting$isUsefulOffer(mbk$offer, mbk$currentEnchantments)) {
				mbk$allowedOffers.add(mbk$offer);
			}
		}

		// Existing-enchantment upgrades take priority and skip both treasure and fallback. With 2
		// upgrades, offers 0, 1 and 2 get upgrades 0, 1 and 0.
		List<class_1889> mbk$existingUpgrades = mbkSimpleEnchanting$getAvailableExistingUpgrades(registryAccess, stack, selectedOffer, levelCost, mbk$currentEnchantments);
		if (!mbk$existingUpgrades.isEmpty()) {
			return List.of(mbk$existingUpgrades.get(selectedOffer % mbk$existingUpgrades.size()));
		}

		if (MbkEnchantingConfig.areTreasureEnchantmentsEnabled()) {
			mbkSimpleEnchanting$tryReplaceWithTreasureOffer(registryAccess, stack, selectedOffer, levelCost, mbk$currentEnchantments, mbk$allowedOffers);
		}
		if (!this.mbkSimpleEnchanting$treasureOfferSlots[selectedOffer]) {
			List<class_1889> mbk$fallbackOffers = mbkSimpleEnchanting$getFallbackTableOffers(registryAccess, stack, selectedOffer, levelCost, mbk$currentEnchantments);
			// The fallback replaces the vanilla survivors when none survived, or when it holds a
			// level of 5 or more. Because it has at most one entry, the result is then one offer
			// or none.
			if (mbk$allowedOffers.isEmpty() || mbkSimpleEnchanting$hasHighTierOffer(mbk$fallbackOffers)) {
				mbk$allowedOffers.clear();
				mbk$allowedOffers.addAll(mbk$fallbackOffers);
			}
		}

		return mbk$allowedOffers;
	}

	/**
	 * With re-enchanting off, this keeps the plain method_7923 rule. Otherwise it needs the
	 * field_53695 component and class_1890.method_57529.
	 */
	private static boolean mbkSimpleEnchanting$canUseEnchantingTable(class_1799 stack) {
		if (!MbkEnchantingConfig.isReEnchantingEnabled()) {
			return stack.method_7923();
		}

		return stack.method_57826(class_9334.field_53695) && class_1890.method_57529(stack);
	}

	/**
	 * With filtering on, an offer for an enchantment already at level 2 is kept only at level 3 or
	 * higher. An offer for a new enchantment must pass method_60033 against every existing one.
	 */
	private static boolean mbkSimpleEnchanting$isUsefulOffer(class_1889 offer, class_9304 currentEnchantments) {
		if (!MbkEnchantingConfig.isUpgradeOnlyFilteringEnabled()) {
			return true;
		}

		int mbk$currentLevel = currentEnchantments.method_57536(offer.comp_3486());
		if (mbk$currentLevel > 0) {
			return offer.comp_3487() > mbk$currentLevel;
		}
		// Reached only for enchantments the item lacks; with no current enchantments the offer is
		// kept.
		for (class_6880<class_1887> mbk$existing : currentEnchantments.method_57534()) {
			if (!class_1887.method_60033(mbk$existing, offer.comp_3486())) {
				return false;
			}
		}
		return true;
	}

	private List<class_1889> mbkSimpleEnchanting$getAvailableExistingUpgrades(class_5455 registryAccess, class_1799 stack, int selectedOffer, int levelCost, class_9304 currentEnchantments) {
		List<class_1889> mbk$upgrades = new ArrayList<>();
		// Returns an empty list when filtering is off or when method_57543 holds for the current
		// set.
		if (!MbkEnchantingConfig.isUpgradeOnlyFilteringEnabled() || currentEnchantments.method_57543()) {
			return mbk$upgrades;
		}

		// Computed once per call from the seed and offer, so every existing enchantment is judged
		// at the same power.
		int mbk$adjustedPower = this.mbkSimpleEnchanting$getAdjustedEnchantingPower(stack, selectedOffer, levelCost);
		for (Object2IntMap.Entry<class_6880<class_1887>> mbk$entry : currentEnchantments.method_57539()) {
			class_6880<class_1887> mbk$enchantment = mbk$entry.getKey();
			int mbk$currentLevel = mbk$entry.getIntValue();
			// The true flag lets an enchantment the item already has pass shouldOfferEnchantment.
			if (mbkSimpleEnchanting$isAllowedEnchantingTableSource(registryAccess, mbk$enchantment) && mbkSimpleEnchanting$shouldOfferEnchantment(stack, mbk$enchantment, currentEnchantments, true)) {
				boolean mbk$treasure = MBKEnchantingRules.isTreasureLike(mbk$enchantment);
				int mbk$bestLevel = MBKEnchantingRules.getBestAllowedTableLevel(mbk$enchantment, mbk$adjustedPower, mbk$treasure);
				// Only a strict gain counts; a best level equal to the current one adds nothing.
				if (mbk$bestLevel > mbk$currentLevel) {
					mbk$upgrades.add(new class_1889(mbk$enchantment, mbk$bestLevel));
				}
			}
		}

		return mbk$upgrades;
	}

	private static boolean mbkSimpleEnchanting$canOfferOnItem(class_6880<class_1887> enchantment, class_1799 stack) {
		// The class_1802.field_8529 item skips the per-enchantment method_8192 check.
		return stack.method_31574(class_1802.field_8529) || enchantment.comp_349().method_8192(stack);
	}

	private static boolean mbkSimpleEnchanting$shouldOfferEnchantment(class_1799 stack, class_6880<class_1887> enchantment, class_9304 currentEnchantments, boolean allowExistingUpgrade) {
		// Tag class_9636.field_51551 members, excluded ids and enchantments not applicable to the
		// item are never offered.
		if (enchantment.method_40220(class_9636.field_51551) || mbkSimpleEnchanting$isExcluded(enchantment) || !mbkSimpleEnchanting$canOfferOnItem(enchantment, stack)) {
			return false;
		}
		int mbk$currentLevel = currentEnchantments.method_57536(enchantment);
		// With filtering on, an enchantment already present is refused unless the caller asks for
		// upgrades.
		if (MbkEnchantingConfig.isUpgradeOnlyFilteringEnabled() && mbk$currentLevel > 0 && !allowExistingUpgrade) {
			return false;
		}
		return mbkSimpleEnchanting$isCompatibleWithCurrentEnchantments(enchantment, currentEnchantments);
	}

	/**
	 * Scans every registry entry in registry order, leaving out excluded and treasure-like ones.
	 * It keeps an entry if it is in tag field_51547, or if it is modded while modded enchantments
	 * are enabled.
	 */
	private static List<class_6880<class_1887>> mbkSimpleEnchanting$getTableCandidates(class_5455 registryAccess) {
		List<class_6880<class_1887>> mbk$candidates = new ArrayList<>();
		Optional<class_6885.class_6888<class_1887>> mbk$tagEntries = registryAccess.method_30530(class_7924.field_41265).method_46733(class_9636.field_51547);
		for (class_6880<class_1887> mbk$entry : registryAccess.method_30530(class_7924.field_41265).method_42017().toList()) {
			if (mbkSimpleEnchanting$isExcluded(mbk$entry) || MBKEnchantingRules.isTreasureLike(mbk$entry)) {
				continue;
			}
			// A missing tag counts as not in it, leaving only modded entries.
			boolean mbk$vanillaTableSource = mbk$tagEntries.map(tag -> tag.method_40241(mbk$entry)).orElse(false);
			boolean mbk$moddedRegistrySource = MbkEnchantingConfig.areModdedEnchantmentsEnabled() && mbkSimpleEnchanting$isModded(mbk$entry);
			if (mbk$vanillaTableSource || mbk$moddedRegistrySource) {
				mbk$candidates.add(mbk$entry);
			}
		}
		return mbk$candidates;
	}

	private List<class_1889> mbkSimpleEnchanting$getFallbackTableOffers(class_5455 registryAccess, class_1799 stack, int selectedOffer, int levelCost, class_9304 currentEnchantments) {
		List<class_1889> mbk$candidates = new ArrayList<>();
		int mbk$adjustedPower = this.mbkSimpleEnchanting$getAdjustedEnchantingPower(stack, selectedOffer, levelCost);

		for (class_6880<class_1887> mbk$enchantment : mbkSimpleEnchanting$getTableCandidates(registryAccess)) {
			if (!mbkSimpleEnchanting$shouldOfferEnchantment(stack, mbk$enchantment, currentEnchantments, false)) {
				continue;
			}
			// Non-treasure level at the seeded power; a level of 0 means nothing fits, and the
			// entry is skipped.
			int mbk$level = MBKEnchantingRules.getBestAllowedTableLevel(mbk$enchantment, mbk$adjustedPower, false);
			if (mbk$level > 0) {
				mbk$candidates.add(new class_1889(mbk$enchantment, mbk$level));
			}
		}

		if (mbk$candidates.size() <= 1) {
			return mbk$candidates;
		}

		// Several candidates collapse to one by offer index, e.g. 5 candidates give offer 2 index
		// 2 and offer 6 index 1.
		return List.of(mbk$candidates.get(selectedOffer % mbk$candidates.size()));
	}

	private void mbkSimpleEnchanting$tryReplaceWithTreasureOffer(class_5455 registryAccess, class_1799 stack, int selectedOffer, int levelCost, class_9304 currentEnchantments, List<class_1889> offers) {
		int mbk$adjustedPower = this.mbkSimpleEnchanting$getAdjustedEnchantingPower(stack, selectedOffer, levelCost);
		// Below 18 adjusted power the slot cannot turn treasure, and offers stays untouched.
		if (mbk$adjustedPower < MBK_TREASURE_MINIMUM_POWER) {
			return;
		}

		class_5819 mbk$random = class_5819.method_43047();
		// A fresh random from the seed, the offer index and a fixed salt, separate from
		// field_7811. Repeating the call therefore gives the same roll, candidate and Mending
		// check.
		mbk$random.method_43052(this.field_7814.method_17407() + selectedOffer * 31L + 81011893L);
		// At power 42 with a rules chance of 3, the chance is 2 + 3 + 2 = 7, or 11 for offer 2.
		int mbk$chance = MBK_TREASURE_BASE_CHANCE
			+ MBKEnchantingRules.getTreasureEnchantChance(this.mbkSimpleEnchanting$bookshelfCount)
			+ Math.max(0, mbk$adjustedPower - MBK_TREASURE_MINIMUM_POWER) / 12;
		if (selectedOffer == 2) {
			mbk$chance += MBK_TREASURE_HIGH_POWER_BONUS;
		}
		// The multiplier scales the whole sum, then rounds; a chance of 0 or less never succeeds,
		// and 100 or more always does.
		mbk$chance = (int) Math.round(mbk$chance * MbkEnchantingConfig.getTreasureChanceMultiplier());
		if (mbk$random.method_43048(MBK_TREASURE_RARITY_ROLL) >= mbk$chance) {
			return;
		}

		List<class_1889> mbk$candidates = mbkSimpleEnchanting$getTreasureCandidates(registryAccess, stack, mbk$adjustedPower, currentEnchantments);
		if (mbk$candidates.isEmpty()) {
			return;
		}

		class_1889 mbk$treasureOffer = mbk$candidates.get(mbk$random.method_43048(mbk$candidates.size()));
		// At a multiplier of 0.1 the bound rounds to 0 and is lifted to 1, so Mending is always
		// kept. At 2.0, only one in eight draws keeps it.
		int mbk$mendingRarityRoll = Math.max(1, (int) Math.round(MBK_MENDING_EXTRA_RARITY_ROLL * MbkEnchantingConfig.getMendingRarityMultiplier()));
		if (mbkSimpleEnchanting$isMending(mbk$treasureOffer.comp_3486()) && mbk$random.method_43048(mbk$mendingRarityRoll) != 0) {
			return;
		}

		// The slot now holds exactly one treasure offer, and its flag marks it for the cost
		// surcharge.
		offers.clear();
		offers.add(mbk$treasureOffer);
		this.mbkSimpleEnchanting$treasureOfferSlots[selectedOffer] = true;
	}

	private static List<class_1889> mbkSimpleEnchanting$getTreasureCandidates(class_5455 registryAccess, class_1799 stack, int adjustedPower, class_9304 currentEnchantments) {
		List<class_1889> mbk$candidates = new ArrayList<>();
		for (class_6880<class_1887> mbk$enchantment : registryAccess.method_30530(class_7924.field_41265).method_42017().toList()) {
			if (!MBKEnchantingRules.isTreasureLike(mbk$enchantment) || !mbkSimpleEnchanting$shouldOfferEnchantment(stack, mbk$enchantment, currentEnchantments, false)) {
				continue;
			}
			// Levels are picked at power minus the surcharge, so the level matches a cost before
			// the shown surcharge.
			int mbk$level = MBKEnchantingRules.getBestAllowedTableLevel(mbk$enchantment, adjustedPower - MBK_TREASURE_COST_SURCHARGE, true);
			if (mbk$level > 0) {
				mbk$candidates.add(new class_1889(mbk$enchantment, mbk$level));
			}
		}
		return mbk$candidates;
	}

	private int mbkSimpleEnchanting$getAdjustedEnchantingPower(class_1799 stack, int selectedOffer, int levelCost) {
		class_9889 mbk$enchantable = stack.method_58694(class_9334.field_53695);
		// Without the field_53695 component, the level cost itself is the power.
		if (mbk$enchantable == null) {
			return levelCost;
		}

		class_5819 mbk$random = class_5819.method_43047();
		mbk$random.method_43052(this.field_7814.method_17407() + selectedOffer);
		// With comp_2938() at 10, each draw is below 3, so a level cost of 10 yields 11 to 15.
		int mbk$seededCost = levelCost + 1 + mbk$random.method_43048(mbk$enchantable.comp_2938() / 4 + 1) + mbk$random.method_43048(mbk$enchantable.comp_2938() / 4 + 1);
		// If the two draws sum to 1.4, the bonus is 0.06 and a seeded cost of 20 becomes 21.
		float mbk$randomBonus = (mbk$random.method_43057() + mbk$random.method_43057() - 1.0F) * 0.15F;
		int mbk$vanillaStylePower = class_3532.method_15340(Math.round(mbk$seededCost + mbk$seededCost * mbk$randomBonus), 1, Integer.MAX_VALUE);

		int mbk$bookshelfPower = MBKEnchantingRules.getEnchantingPower(this.mbkSimpleEnchanting$bookshelfCount);
		// Spread grows with offer index and bookshelf count: 27 bookshelves at offer 2 give 1 + 3
		// × 3 = 10, a draw below 10.
		int mbk$highTierVariance = mbk$random.method_43048(1 + (selectedOffer + 1) * Math.max(1, this.mbkSimpleEnchanting$bookshelfCount / 9));
		// The result is the larger of the seeded cost and the bookshelf power plus spread.
		return Math.max(mbk$vanillaStylePower, mbk$bookshelfPower + mbk$highTierVariance);
	}

	private static boolean mbkSimpleEnchanting$isCompatibleWithCurrentEnchantments(class_6880<class_1887> enchantment, class_9304 currentEnchantments) {
		for (class_6880<class_1887> mbk$existing : currentEnchantments.method_57534()) {
			// An enchantment is never compatible with itself, so the upgrade path skips its own entry.
			if (!mbk$existing.equals(enchantment) && !class_1887.method_60033(mbk$existing, enchantment)) {
				return false;
			}
		}
		return true;
	}

	private static boolean mbkSimpleEnchanting$isMending(class_6880<class_1887> enchantment) {
		// Matches only the minecraft:mending key; a holder without a key counts as not Mending.
		return enchantment.method_40230().map(key -> key.method_29177().method_12836().equals("minecraft") && key.method_29177().method_12832().equals("mending")).orElse(false);
	}

	private static boolean mbkSimpleEnchanting$hasHighTierOffer(List<class_1889> offers) {
		for (class_1889 mbk$offer : offers) {
			// Level 5 or more counts as high tier and lets the fallback displace vanilla
			// survivors.
			if (mbk$offer.comp_3487() >= 5) {
				return true;
			}
		}
		return false;
	}

	private static boolean mbkSimpleEnchanting$isAllowedEnchantingTableSource(class_5455 registryAccess, class_6880<class_1887> enchantment) {
		if (mbkSimpleEnchanting$isExcluded(enchantment)) {
			return false;
		}

		// Unlike getTableCandidates, this also admits treasure-like enchantments when treasure is
		// enabled, so existing treasure enchantments can be upgraded.
		return registryAccess.method_30530(class_7924.field_41265).method_46733(class_9636.field_51547).map(tag -> tag.method_40241(enchantment)).orElse(false)
			|| (MbkEnchantingConfig.areModdedEnchantmentsEnabled() && mbkSimpleEnchanting$isModded(enchantment))
			|| (MbkEnchantingConfig.areTreasureEnchantmentsEnabled() && MBKEnchantingRules.isTreasureLike(enchantment));
	}

	private static boolean mbkSimpleEnchanting$isExcluded(class_6880<class_1887> enchantment) {
		String mbk$id = MBKEnchantingRules.getEnchantmentId(enchantment);
		// A null id is never excluded; each matching check logs through logExcludedEnchantment.
		if (mbk$id != null && MbkEnchantingConfig.isExcludedEnchantment(mbk$id)) {
			MbkEnchantingConfig.logExcludedEnchantment(mbk$id);
			return true;
		}
		return false;
	}

	private static boolean mbkSimpleEnchanting$isModded(class_6880<class_1887> enchantment) {
		String mbk$id = MBKEnchantingRules.getEnchantmentId(enchantment);
		// Anything outside the minecraft namespace counts as modded; a null id does not.
		return mbk$id != null && !mbk$id.startsWith("minecraft:");
	}

	private static int mbkSimpleEnchanting$countExtendedBookshelves(class_1937 level, class_2338 tablePos) {
		int mbk$count = 0;
		for (class_2338 mbk$offset : MBK_EXTENDED_BOOKSHELF_OFFSETS) {
			if (class_2331.method_40445(level, tablePos, mbk$offset)) {
				mbk$count++;
				// Stops scanning once the configured maximum is reached and returns exactly that
				// maximum.
				if (mbk$count >= MbkEnchantingConfig.getMaxBookshelfCount()) {
					return MbkEnchantingConfig.getMaxBookshelfCount();
				}
			}
		}
		return mbk$count;
	}

	private static int mbkSimpleEnchanting$getCustomEnchantmentCost(class_5819 random, int selectedOffer, int enchantingPower, class_1799 stack) {
		class_9889 enchantable = stack.method_58694(class_9334.field_53695);
		// No field_53695 component or no power gives cost 0, which the caller then hides.
		if (enchantable == null || enchantingPower <= 0) {
			return 0;
		}

		// At power 15 this is a draw below 8, plus 1, plus 3, plus a draw below 8, giving 4 to 18.
		int baseCost = random.method_43048(8) + 1 + (enchantingPower >> 2) + random.method_43048(enchantingPower / 2 + 1);

		if (selectedOffer == 0) {
			// With those numbers, offer 0 ends in 1 to 4.
			return Math.min(30, Math.max(baseCost / 4, 1));
		}
		if (selectedOffer == 1) {
			// Offer 1 ends in 3 to 10.
			return Math.min(30, Math.max(baseCost / 2 + 1, 1));
		}
		// Every index from 2 up shares this formula; at power 15 it gives at least 7 and at most
		// 30.
		return Math.min(30, Math.max(baseCost, enchantingPower / 2));
	}
}
