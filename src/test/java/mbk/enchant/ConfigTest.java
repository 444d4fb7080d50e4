/*
 * Checks how config values are read: Game.start writes a properties file and runs the entrypoints,
 * and the parsed values are read back through MbkEnchantingConfig. One case feeds out-of-range,
 * padded and oddly cased values, and the other makes the file unreadable.
 */
package mbk.enchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.Loader;

class ConfigTest {
	@Test
	void numbersClampAtTheLowEndAndBooleansAndListsParseLeniently() {
		// Level 1 is raised to 5, NaN and -3 both become 0.0, the padded 20 is trimmed, and FALSE
		// turns ten offers off so 3 remain. The empty boolean reads as true, and the list keeps
		// x:y while blank entries match nothing.
		Game.start("maxEnchantmentLevel=1", "maxBookshelfCount= 20 ", "treasureChanceMultiplier=NaN", "mendingRarityMultiplier=-3",
			"tenEnchantingOffersEnabled=FALSE", "upgradeOnlyFilteringEnabled=", "includedTreasureEnchantments=x:y,x:y , ,");
		assertEquals(5, MbkEnchantingConfig.getMaxEnchantmentLevel());
		assertEquals(20, MbkEnchantingConfig.getMaxBookshelfCount());
		assertEquals(0.0D, MbkEnchantingConfig.getTreasureChanceMultiplier());
		assertEquals(0.0D, MbkEnchantingConfig.getMendingRarityMultiplier());
		assertFalse(MbkEnchantingConfig.areTenEnchantingOffersEnabled());
		assertEquals(3, MBKEnchantingConstants.getOfferCount());
		assertTrue(MbkEnchantingConfig.isUpgradeOnlyFilteringEnabled());
		assertTrue(MbkEnchantingConfig.isIncludedTreasureEnchantment("x:y"));
		assertFalse(MbkEnchantingConfig.isIncludedTreasureEnchantment(""));
		assertFalse(MbkEnchantingConfig.isExcludedEnchantment(""));
	}

	@Test
	void anUnreadableFileKeepsTheDefaultsAndIsLeftAlone() throws IOException {
		Game.start("maxEnchantmentLevel=7");
		Files.delete(Game.CONFIG);
		// A directory at the config path makes reading fail, so the defaults come back (10, not
		// the 7 written just before) and nothing is written over it.
		Files.createDirectory(Game.CONFIG);
		try {
			String log = Game.stderr(Loader::start);
			assertTrue(log.contains("Could not load"), log);
			assertEquals(10, MbkEnchantingConfig.getMaxEnchantmentLevel());
			assertTrue(Files.isDirectory(Game.CONFIG));
		} finally {
			Files.delete(Game.CONFIG);
		}
	}
}
