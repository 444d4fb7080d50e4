/*
 * Holds the mod's settings in static fields that load fills from a properties file in the Fabric
 * config directory, while the rule classes read them through static getters. Until load runs,
 * every getter returns the compiled defaults. load starts from built-in defaults and overlays the
 * file, or writes a commented default file when none exists. It then parses and clamps each key on
 * its own, so one bad value falls back alone instead of failing the whole load.
 */
package mbk.enchant;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MbkEnchantingConfig {
	public static final int DEFAULT_MAX_ENCHANTMENT_LEVEL = 10;
	public static final int DEFAULT_MAX_BOOKSHELF_COUNT = 60;
	public static final double DEFAULT_TREASURE_CHANCE_MULTIPLIER = 1.0D;
	public static final double DEFAULT_MENDING_RARITY_MULTIPLIER = 1.0D;
	public static final boolean DEFAULT_TREASURE_ENCHANTMENTS_ENABLED = true;
	public static final boolean DEFAULT_RE_ENCHANTING_ENABLED = true;
	public static final boolean DEFAULT_UPGRADE_ONLY_FILTERING_ENABLED = true;
	public static final boolean DEFAULT_TEN_ENCHANTING_OFFERS_ENABLED = true;
	public static final boolean DEFAULT_ENABLE_MODDED_ENCHANTMENTS = true;

	private static final Logger LOGGER = LoggerFactory.getLogger(MBKsSimpleEnchantingMod.MOD_ID);
	private static final String FILE_NAME = "mbks-simple-enchanting.properties";
	/**
	 * Lower clamp bounds: the shelf max cannot drop below 15, and the level max cannot drop below
	 * 5.
	 */
	private static final int VANILLA_MAX_BOOKSHELVES = 15;
	private static final int VANILLA_HIGH_MAX_LEVEL = 5;

	private static int maxEnchantmentLevel = DEFAULT_MAX_ENCHANTMENT_LEVEL;
	private static int maxBookshelfCount = DEFAULT_MAX_BOOKSHELF_COUNT;
	private static double treasureChanceMultiplier = DEFAULT_TREASURE_CHANCE_MULTIPLIER;
	private static double mendingRarityMultiplier = DEFAULT_MENDING_RARITY_MULTIPLIER;
	private static boolean treasureEnchantmentsEnabled = DEFAULT_TREASURE_ENCHANTMENTS_ENABLED;
	private static boolean reEnchantingEnabled = DEFAULT_RE_ENCHANTING_ENABLED;
	private static boolean upgradeOnlyFilteringEnabled = DEFAULT_UPGRADE_ONLY_FILTERING_ENABLED;
	private static boolean tenEnchantingOffersEnabled = DEFAULT_TEN_ENCHANTING_OFFERS_ENABLED;
	private static boolean enableModdedEnchantments = DEFAULT_ENABLE_MODDED_ENCHANTMENTS;
	/**
	 * These start as immutable empty sets, and load replaces them with the sets built by readList.
	 */
	private static Set<String> excludedEnchantments = Set.of();
	private static Set<String> includedTreasureEnchantments = Set.of();
	/**
	 * Ids already warned about by logExcludedEnchantment. This set is mutable and shared, and load
	 * empties it.
	 */
	private static final Set<String> loggedExcludedEnchantments = new HashSet<>();

	private MbkEnchantingConfig() {
	}

	public static void load() {
		Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
		// Defaults go in first, so keys missing from the file keep their default string;
		// Properties.load only overwrites the keys it reads.
		Properties properties = createDefaults();

		if (Files.exists(path)) {
			try (InputStream input = Files.newInputStream(path)) {
				properties.load(input);
			} catch (IOException exception) {
				LOGGER.warn("Could not load {}, using defaults", path, exception);
			}
		} else {
			// The file is written only when absent, so an existing user file is never replaced.
			// This load still uses the in-memory defaults.
			saveDefaults(path);
		}

		// Out-of-range numbers are clamped, not rejected. For maxEnchantmentLevel, 3 becomes 5 and
		// 300 becomes 255. For maxBookshelfCount, 10 becomes 15.
		maxEnchantmentLevel = clampInt(readInt(properties, "maxEnchantmentLevel", DEFAULT_MAX_ENCHANTMENT_LEVEL), VANILLA_HIGH_MAX_LEVEL, 255);
		maxBookshelfCount = clampInt(readInt(properties, "maxBookshelfCount", DEFAULT_MAX_BOOKSHELF_COUNT), VANILLA_MAX_BOOKSHELVES, 256);
		// Both multipliers clamp to 0 through 100, and NaN or infinite input becomes 0 through
		// clampDouble.
		treasureChanceMultiplier = clampDouble(readDouble(properties, "treasureChanceMultiplier", DEFAULT_TREASURE_CHANCE_MULTIPLIER), 0.0D, 100.0D);
		mendingRarityMultiplier = clampDouble(readDouble(properties, "mendingRarityMultiplier", DEFAULT_MENDING_RARITY_MULTIPLIER), 0.0D, 100.0D);
		treasureEnchantmentsEnabled = readBoolean(properties, "treasureEnchantmentsEnabled", DEFAULT_TREASURE_ENCHANTMENTS_ENABLED);
		reEnchantingEnabled = readBoolean(properties, "reEnchantingEnabled", DEFAULT_RE_ENCHANTING_ENABLED);
		upgradeOnlyFilteringEnabled = readBoolean(properties, "upgradeOnlyFilteringEnabled", DEFAULT_UPGRADE_ONLY_FILTERING_ENABLED);
		tenEnchantingOffersEnabled = readBoolean(properties, "tenEnchantingOffersEnabled", DEFAULT_TEN_ENCHANTING_OFFERS_ENABLED);
		enableModdedEnchantments = readBoolean(properties, "enableModdedEnchantments", DEFAULT_ENABLE_MODDED_ENCHANTMENTS);
		excludedEnchantments = readList(properties, "excludedEnchantments");
		includedTreasureEnchantments = readList(properties, "includedTreasureEnchantments");
		// Cleared after the lists are replaced, so each excluded id warns once more after every
		// load.
		loggedExcludedEnchantments.clear();
	}

	public static int getMaxEnchantmentLevel() {
		return maxEnchantmentLevel;
	}

	public static int getMaxBookshelfCount() {
		return maxBookshelfCount;
	}

	public static double getTreasureChanceMultiplier() {
		return treasureChanceMultiplier;
	}

	public static double getMendingRarityMultiplier() {
		return mendingRarityMultiplier;
	}

	public static boolean areTreasureEnchantmentsEnabled() {
		return treasureEnchantmentsEnabled;
	}

	public static boolean isReEnchantingEnabled() {
		return reEnchantingEnabled;
	}

	public static boolean isUpgradeOnlyFilteringEnabled() {
		return upgradeOnlyFilteringEnabled;
	}

	public static boolean areTenEnchantingOffersEnabled() {
		return tenEnchantingOffersEnabled;
	}

	public static boolean areModdedEnchantmentsEnabled() {
		return enableModdedEnchantments;
	}

	/**
	 * Exact, case-sensitive match against the full id string that getEnchantmentId produces.
	 */
	public static boolean isExcludedEnchantment(String id) {
		return excludedEnchantments.contains(id);
	}

	public static boolean isIncludedTreasureEnchantment(String id) {
		return includedTreasureEnchantments.contains(id);
	}

	/**
	 * Set.add returns false for an id already present, so each id logs once until the next load
	 * clears the set.
	 */
	public static void logExcludedEnchantment(String id) {
		if (loggedExcludedEnchantments.add(id)) {
			LOGGER.warn("Skipping excluded enchantment {} for MBK Simple Enchanting custom table scaling", id);
		}
	}

	/**
	 * Each key holds its default as a string. The two list keys start empty, and readList turns
	 * them into empty sets.
	 */
	private static Properties createDefaults() {
		Properties properties = new Properties();
		properties.setProperty("maxEnchantmentLevel", String.valueOf(DEFAULT_MAX_ENCHANTMENT_LEVEL));
		properties.setProperty("maxBookshelfCount", String.valueOf(DEFAULT_MAX_BOOKSHELF_COUNT));
		properties.setProperty("treasureChanceMultiplier", String.valueOf(DEFAULT_TREASURE_CHANCE_MULTIPLIER));
		properties.setProperty("mendingRarityMultiplier", String.valueOf(DEFAULT_MENDING_RARITY_MULTIPLIER));
		properties.setProperty("treasureEnchantmentsEnabled", String.valueOf(DEFAULT_TREASURE_ENCHANTMENTS_ENABLED));
		properties.setProperty("reEnchantingEnabled", String.valueOf(DEFAULT_RE_ENCHANTING_ENABLED));
		properties.setProperty("upgradeOnlyFilteringEnabled", String.valueOf(DEFAULT_UPGRADE_ONLY_FILTERING_ENABLED));
		properties.setProperty("tenEnchantingOffersEnabled", String.valueOf(DEFAULT_TEN_ENCHANTING_OFFERS_ENABLED));
		properties.setProperty("enableModdedEnchantments", String.valueOf(DEFAULT_ENABLE_MODDED_ENCHANTMENTS));
		properties.setProperty("excludedEnchantments", "");
		properties.setProperty("includedTreasureEnchantments", "");
		return properties;
	}

	private static void saveDefaults(Path path) {
		try {
			// Makes the config directory first so that opening the file does not fail on a missing
			// parent.
			Files.createDirectories(path.getParent());
			try (OutputStream output = Files.newOutputStream(path)) {
				// Properties.store writes the text block as comment lines above the key=value
				// pairs.
				createDefaults().store(output, """
					MBK Simple Enchanting config
					maxEnchantmentLevel: highest custom level offered by the enchanting table. Clamped to 5-255.
					maxBookshelfCount: maximum bookshelves detected around the table. Clamped to 15-256.
					treasureChanceMultiplier: multiplies treasure offer chances. 0 disables treasure rolls by chance.
					mendingRarityMultiplier: multiplies how rare Mending is. Higher means rarer; 0 removes extra Mending rarity.
					treasureEnchantmentsEnabled: allows Mending, Soul Speed, Swift Sneak, and other treasure-tagged enchantments.
					reEnchantingEnabled: allows already-enchanted items to go back into the enchanting table.
					upgradeOnlyFilteringEnabled: prevents equal-or-lower duplicate enchantment offers on enchanted items.
					tenEnchantingOffersEnabled: enables the expanded 10-choice enchanting table UI.
					enableModdedEnchantments: lets registry-detected non-minecraft enchantments appear when valid for the item.
					excludedEnchantments: comma-separated enchantment ids that should not be scaled or offered by custom fallback logic.
					includedTreasureEnchantments: comma-separated enchantment ids treated as rare treasure even when not tagged treasure.
					""");
			}
		} catch (IOException exception) {
			// Failure here only logs, and load goes on with the in-memory defaults.
			LOGGER.warn("Could not create default config {}", path, exception);
		}
	}

	/**
	 * A missing key parses the fallback's own string. Blank or non-numeric text returns the
	 * fallback: "abc" for maxEnchantmentLevel gives 10.
	 */
	private static int readInt(Properties properties, String key, int fallback) {
		try {
			return Integer.parseInt(properties.getProperty(key, String.valueOf(fallback)).trim());
		} catch (NumberFormatException exception) {
			return fallback;
		}
	}

	/**
	 * Double.parseDouble also accepts text such as NaN or Infinity, so non-finite values can get
	 * through; clampDouble then handles them.
	 */
	private static double readDouble(Properties properties, String key, double fallback) {
		try {
			return Double.parseDouble(properties.getProperty(key, String.valueOf(fallback)).trim());
		} catch (NumberFormatException exception) {
			return fallback;
		}
	}

	/**
	 * Only true or false are accepted, in any case and with surrounding spaces. Anything else,
	 * such as yes or 1, keeps the fallback.
	 */
	private static boolean readBoolean(Properties properties, String key, boolean fallback) {
		String value = properties.getProperty(key);
		if (value == null) {
			return fallback;
		}
		if ("true".equalsIgnoreCase(value.trim())) {
			return true;
		}
		if ("false".equalsIgnoreCase(value.trim())) {
			return false;
		}
		return fallback;
	}

	private static Set<String> readList(Properties properties, String key) {
		// An empty or all-space value returns the empty set at once.
		String value = properties.getProperty(key, "").trim();
		if (value.isEmpty()) {
			return Set.of();
		}

		Set<String> values = new HashSet<>();
		// Entries are split on commas, trimmed, and blanks are dropped, so " a , ,b," yields a and
		// b. Duplicates collapse in the set, and Set.copyOf makes the result unmodifiable.
		Arrays.stream(value.split(","))
			.map(String::trim)
			.filter(entry -> !entry.isEmpty())
			.forEach(values::add);
		return Set.copyOf(values);
	}

	private static int clampInt(int value, int min, int max) {
		// If min exceeds max, min wins.
		return Math.max(min, Math.min(value, max));
	}

	private static double clampDouble(double value, double min, double max) {
		// Math.min and Math.max would pass NaN through, so non-finite input is mapped to min here.
		if (!Double.isFinite(value)) {
			return min;
		}

		return Math.max(min, Math.min(value, max));
	}
}
