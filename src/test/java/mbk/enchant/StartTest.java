/*
 * Starts with no config file, so the defaults are written and the start is logged. It then edits
 * the file and loads again to check clamping, fallbacks and list parsing, and that loading keeps
 * the edited text as it is.
 */
package mbk.enchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;

import org.junit.jupiter.api.Test;

import standin.Loader;

class StartTest {
	@Test
	void startWritesTheDefaultsThenReadsTheEditedFileAsItIs() throws IOException {
		String log = Game.stderr(Game::start);
		assertTrue(log.contains("Initializing MBK Simple Enchanting"), log);
		String written = Files.readString(Game.CONFIG);
		assertTrue(written.startsWith("#MBK Simple Enchanting config"), written);
		assertTrue(written.contains("maxEnchantmentLevel=10") && written.contains("excludedEnchantments=\n"), written);

		String edited = written.replace("maxEnchantmentLevel=10", "maxEnchantmentLevel=999")
			.replace("maxBookshelfCount=60", "maxBookshelfCount=3")
			.replace("treasureChanceMultiplier=1.0", "treasureChanceMultiplier=abc")
			.replace("reEnchantingEnabled=true", "reEnchantingEnabled=maybe")
			.replace("excludedEnchantments=", "excludedEnchantments= a:b, ,c:d ");
		Files.writeString(Game.CONFIG, edited);
		Loader.start();
		// 999 is held to 255 and 3 shelves are raised to 15. The unparseable abc keeps 1.0, maybe
		// keeps re-enchanting on, and the list is trimmed with its blank entry dropped.
		assertEquals(255, MbkEnchantingConfig.getMaxEnchantmentLevel());
		assertEquals(15, MbkEnchantingConfig.getMaxBookshelfCount());
		assertEquals(1.0D, MbkEnchantingConfig.getTreasureChanceMultiplier());
		assertTrue(MbkEnchantingConfig.isReEnchantingEnabled());
		assertTrue(MbkEnchantingConfig.isExcludedEnchantment("a:b") && MbkEnchantingConfig.isExcludedEnchantment("c:d"));
		// The file is not rewritten, even though the values were corrected.
		assertEquals(edited, Files.readString(Game.CONFIG));
	}
}
