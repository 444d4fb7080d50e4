/*
 * Static rules that turn a bookshelf count into table power, turn power into the highest level a
 * table may offer, and decide which enchantments may go past their vanilla cap. Level caps and
 * scaling checks read the current MbkEnchantingConfig values on each call, so results follow any
 * later MbkEnchantingConfig.load. getEnchantingPower feeds getMaxPossibleLevelForBookshelves. Both
 * getBestAllowedTableLevel overloads walk down from a cap to the first level whose
 * getMinimumTablePowerForLevel threshold the given power meets.
 */
package mbk.enchant;

import net.minecraft.class_1887;
import net.minecraft.class_6880;
import net.minecraft.class_9636;

public final class MBKEnchantingRules {
	/**
	 * Shelf-count thresholds for getTreasureEnchantChance; VANILLA_BOOKSHELF_TIER is also the
	 * point where getEnchantingPower switches from two power per shelf to one.
	 */
	public static final int VANILLA_BOOKSHELF_TIER = 15;
	public static final int MID_BOOKSHELF_TIER = 30;
	public static final int POWERFUL_BOOKSHELF_TIER = 45;
	public static final int LEGENDARY_BOOKSHELF_TIER = 60;
	public static final int DEFAULT_MAX_BOOKSHELVES = LEGENDARY_BOOKSHELF_TIER;
	public static final int DEFAULT_CUSTOM_MAX_LEVEL = 10;

	private MBKEnchantingRules() {
	}

	/**
	 * A vanilla cap of 1 or lower is kept as is; any higher cap is replaced by the configured max.
	 * The configured max is clamped to at least 5, so a vanilla cap of 3 becomes 5 or more.
	 */
	public static int getCustomMaxLevel(class_1887 enchantment, int vanillaMaxLevel) {
		if (vanillaMaxLevel <= 1) {
			return vanillaMaxLevel;
		}

		return MbkEnchantingConfig.getMaxEnchantmentLevel();
	}

	/**
	 * Takes the larger of the vanilla cap and the configured max, so an eligible enchantment's cap
	 * is never lowered: vanilla 4 with config 10 gives 10. Ineligible ones keep their vanilla cap.
	 */
	public static int getEffectiveMaxLevel(class_6880<class_1887> enchantment) {
		int vanillaMaxLevel = enchantment.comp_349().comp_2687().comp_2509();
		if (!canScaleToCustomLevel(enchantment)) {
			return vanillaMaxLevel;
		}
		return Math.max(vanillaMaxLevel, MbkEnchantingConfig.getMaxEnchantmentLevel());
	}

	/**
	 * Checks run in order: no registry key, then the exclusion list (warned once per id), then the
	 * modded filter for ids outside the minecraft: namespace. A last test keeps single-level
	 * enchantments from scaling.
	 */
	public static boolean canScaleToCustomLevel(class_6880<class_1887> enchantment) {
		String id = getEnchantmentId(enchantment);
		if (id == null) {
			return false;
		}

		if (MbkEnchantingConfig.isExcludedEnchantment(id)) {
			MbkEnchantingConfig.logExcludedEnchantment(id);
			return false;
		}

		if (!MbkEnchantingConfig.areModdedEnchantmentsEnabled() && !id.startsWith("minecraft:")) {
			return false;
		}

		return enchantment.comp_349().comp_2687().comp_2509() > 1;
	}

	/**
	 * A holder without a registry key can only qualify through the method_40220 test, because the
	 * include list is matched by id.
	 */
	public static boolean isTreasureLike(class_6880<class_1887> enchantment) {
		String id = getEnchantmentId(enchantment);
		return enchantment.method_40220(class_9636.field_51557) || id != null && MbkEnchantingConfig.isIncludedTreasureEnchantment(id);
	}

	/**
	 * Inclusive range from method_8187 up to getCustomMaxLevel.
	 */
	public static boolean isLevelAllowed(class_1887 enchantment, int vanillaMaxLevel, int level) {
		return level >= enchantment.method_8187() && level <= getCustomMaxLevel(enchantment, vanillaMaxLevel);
	}

	// Required table power grows faster for higher levels; treasure enchantments need extra power.
	public static int getMinimumTablePowerForLevel(int level, boolean isTreasure) {
		int basePower;

		// Three linear segments: level 4 needs 20, level 5 needs 24, level 7 needs 48, level 8
		// needs 60 and level 10 needs 90. Treasure adds 8 to each, so treasure level 5 needs 32.
		if (level <= 4) {
			basePower = level * 5;
		} else if (level <= 7) {
			basePower = 24 + (level - 5) * 12;
		} else {
			basePower = 60 + (level - 8) * 15;
		}

		return isTreasure ? basePower + 8 : basePower;
	}

	// Two power per shelf up to the vanilla count, then one power per additional shelf.
	public static int getEnchantingPower(int bookshelfCount) {
		// Clamped to 0 through the configured shelf max first. At 15 shelves both branches give
		// 30; at 60 shelves the result is 30 + 45 = 75.
		int clampedShelves = Math.max(0, Math.min(bookshelfCount, MbkEnchantingConfig.getMaxBookshelfCount()));
		if (clampedShelves <= VANILLA_BOOKSHELF_TIER) {
			return clampedShelves * 2;
		}

		return MID_BOOKSHELF_TIER + (clampedShelves - VANILLA_BOOKSHELF_TIER);
	}

	public static int getMaxPossibleLevelForBookshelves(int bookshelfCount) {
		int power = getEnchantingPower(bookshelfCount);
		int maxLevel = MbkEnchantingConfig.getMaxEnchantmentLevel();

		// Searches down from the configured max for the highest non-treasure level the power
		// affords. For example, 60 shelves give 75 power, which meets level 9 exactly. The
		// fallback returns 1 even when the power is below level 1's 5, as with zero shelves.
		for (int level = maxLevel; level >= 1; level--) {
			if (power >= getMinimumTablePowerForLevel(level, false)) {
				return level;
			}
		}

		return 1;
	}

	public static int getTreasureEnchantChance(int bookshelfCount) {
		// Uses the raw count, not clamped to the config max: below 15 gives 0, 15-29 gives 1,
		// 30-44 gives 3, 45-59 gives 5, and 60 or more gives 8.
		if (bookshelfCount < VANILLA_BOOKSHELF_TIER) {
			return 0;
		}
		if (bookshelfCount < MID_BOOKSHELF_TIER) {
			return 1;
		}
		if (bookshelfCount < POWERFUL_BOOKSHELF_TIER) {
			return 3;
		}
		if (bookshelfCount < LEGENDARY_BOOKSHELF_TIER) {
			return 5;
		}

		return 8;
	}

	public static int getBestAllowedTableLevel(class_1887 enchantment, int vanillaMaxLevel, int adjustedPower, boolean isTreasure) {
		int maxLevel = getCustomMaxLevel(enchantment, vanillaMaxLevel);
		// A result of 0 means no level in range is affordable. With cap 10 and power 50
		// (non-treasure), levels 10, 9 and 8 need 90, 75 and 60, and level 7 needs 48, so the
		// method returns 7.
		for (int level = maxLevel; level >= enchantment.method_8187(); level--) {
			if (adjustedPower >= getMinimumTablePowerForLevel(level, isTreasure)) {
				return level;
			}
		}

		return 0;
	}

	public static int getBestAllowedTableLevel(class_6880<class_1887> enchantment, int adjustedPower, boolean isTreasure) {
		// Same search, but the cap comes from getEffectiveMaxLevel, so the exclusion and modded
		// rules decide whether scaling applies.
		int maxLevel = getEffectiveMaxLevel(enchantment);
		for (int level = maxLevel; level >= enchantment.comp_349().method_8187(); level--) {
			if (adjustedPower >= getMinimumTablePowerForLevel(level, isTreasure)) {
				return level;
			}
		}

		return 0;
	}

	public static String getEnchantmentId(class_6880<class_1887> enchantment) {
		// Returns null when the holder has no registry key; canScaleToCustomLevel and
		// isTreasureLike treat that as no match.
		return enchantment.method_40230().map(key -> key.method_29177().toString()).orElse(null);
	}
}
