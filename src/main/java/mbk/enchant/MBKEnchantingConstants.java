/*
 * Returns how many enchanting offers to present, ten or three, reading the current config flag on
 * every call.
 */
package mbk.enchant;

public final class MBKEnchantingConstants {
	public static final int VANILLA_OFFER_COUNT = 3;
	public static final int EXPANDED_OFFER_COUNT = 10;

	private MBKEnchantingConstants() {
	}

	public static int getOfferCount() {
		return MbkEnchantingConfig.areTenEnchantingOffersEnabled() ? EXPANDED_OFFER_COUNT : VANILLA_OFFER_COUNT;
	}
}
