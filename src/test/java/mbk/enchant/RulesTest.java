/*
 * Pins the numbers MBKEnchantingRules gives: the power a shelf count yields, the power each level
 * asks for, the treasure chance, and the highest level an enchantment may reach under the
 * exclusion, treasure and modded-id settings. The enchantments come from the Example registry by
 * index.
 */
package mbk.enchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1887;
import net.minecraft.class_6880;

import org.junit.jupiter.api.Test;

import standin.Example;

class RulesTest {
	@Test
	void powerGrowsTwoAShelfThenOneUpToTheConfiguredCount() {
		Game.start();
		// Negative counts give 0. The first 15 shelves give 2 each, making 30, and each shelf
		// after that gives 1, so the default cap of 60 gives 30 + 45 = 75 even for 99 shelves.
		assertEquals(0, MBKEnchantingRules.getEnchantingPower(-1));
		assertEquals(30, MBKEnchantingRules.getEnchantingPower(15));
		assertEquals(31, MBKEnchantingRules.getEnchantingPower(16));
		assertEquals(75, MBKEnchantingRules.getEnchantingPower(99));
		assertEquals(1, MBKEnchantingRules.getMaxPossibleLevelForBookshelves(0));
		assertEquals(9, MBKEnchantingRules.getMaxPossibleLevelForBookshelves(60));
	}

	@Test
	void eachLevelNeedsMorePowerAndTreasureNeedsEightMore() {
		assertEquals(20, MBKEnchantingRules.getMinimumTablePowerForLevel(4, false));
		assertEquals(24, MBKEnchantingRules.getMinimumTablePowerForLevel(5, false));
		assertEquals(48, MBKEnchantingRules.getMinimumTablePowerForLevel(7, false));
		// Level 10 needs 90, more than the 75 that 60 shelves give, which is why the best table
		// level further down is 9.
		assertEquals(90, MBKEnchantingRules.getMinimumTablePowerForLevel(10, false));
		assertEquals(13, MBKEnchantingRules.getMinimumTablePowerForLevel(1, true));
		assertEquals(0, MBKEnchantingRules.getTreasureEnchantChance(14));
		assertEquals(1, MBKEnchantingRules.getTreasureEnchantChance(15));
		assertEquals(3, MBKEnchantingRules.getTreasureEnchantChance(30));
		assertEquals(5, MBKEnchantingRules.getTreasureEnchantChance(59));
		assertEquals(8, MBKEnchantingRules.getTreasureEnchantChance(60));
	}

	@Test
	void theBestLevelAndTheMaximumFollowExclusionsModdedIdsAndTreasure() {
		// Looting listed as included treasure is what makes isTreasureLike true for it below.
		Game.start("excludedEnchantments=minecraft:smite", "includedTreasureEnchantments=minecraft:looting");
		Example game = new Example("sword", 0, 0, 0);
		class_6880<class_1887> sharpness = game.enchantments.method_40265(0).get();
		class_6880<class_1887> smite = game.enchantments.method_40265(1).get();
		class_6880<class_1887> looting = game.enchantments.method_40265(3).get();
		class_6880<class_1887> mending = game.enchantments.method_40265(4).get();
		class_6880<class_1887> lifesteal = game.enchantments.method_40265(6).get();
		// Under the default cap of 10, sharpness and the modded lifesteal reach 10, while the
		// excluded smite stays at 5 and mending at 1.
		assertEquals(10, MBKEnchantingRules.getEffectiveMaxLevel(sharpness));
		assertEquals(5, MBKEnchantingRules.getEffectiveMaxLevel(smite));
		assertEquals(1, MBKEnchantingRules.getEffectiveMaxLevel(mending));
		assertEquals(10, MBKEnchantingRules.getEffectiveMaxLevel(lifesteal));
		// At power 75, level 9 is the highest whose minimum fits, but as treasure it needs more,
		// so the result is 8. At power 4 nothing fits and the result is 0.
		assertEquals(9, MBKEnchantingRules.getBestAllowedTableLevel(sharpness, 75, false));
		assertEquals(8, MBKEnchantingRules.getBestAllowedTableLevel(sharpness, 75, true));
		assertEquals(0, MBKEnchantingRules.getBestAllowedTableLevel(sharpness, 4, false));
		assertEquals(0, MBKEnchantingRules.getBestAllowedTableLevel(sharpness.comp_349(), 5, 4, false));
		assertTrue(MBKEnchantingRules.isLevelAllowed(sharpness.comp_349(), 5, 10));
		assertFalse(MBKEnchantingRules.isLevelAllowed(sharpness.comp_349(), 5, 11));
		assertFalse(MBKEnchantingRules.isLevelAllowed(mending.comp_349(), 1, 2));
		assertTrue(MBKEnchantingRules.isTreasureLike(mending) && MBKEnchantingRules.isTreasureLike(looting));
		assertFalse(MBKEnchantingRules.isTreasureLike(sharpness));

		// A second start replaces the whole config: without modded enchantments lifesteal drops to
		// 3, and a cap of 5 holds sharpness at 5.
		Game.start("enableModdedEnchantments=false", "maxEnchantmentLevel=5");
		assertEquals(3, MBKEnchantingRules.getEffectiveMaxLevel(lifesteal));
		assertEquals(5, MBKEnchantingRules.getEffectiveMaxLevel(sharpness));
	}
}
