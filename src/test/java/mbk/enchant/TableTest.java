/*
 * Drives the Example server and client menus through the mod's table logic and checks the offers.
 * The tests cover ten synced offers or three, costs and levels growing with shelves up to the cap,
 * shelf reach and blocking, and blanking for a missing or unenchantable item. They also cover
 * re-enchanting limits, exclusions, treasure pricing, levels past the vanilla maximum, and what
 * enchanting takes. Example is given an item name, a shelf count, an experience level and a lapis
 * count, and Game.clues reads each shown offer as a name and level.
 */
package mbk.enchant;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1887;

import org.junit.jupiter.api.Test;

import standin.Example;

class TableTest {
	@Test
	void tenOffersAreFilledAndSyncedToTheClientOrThreeWhenTurnedOff() {
		Game.start();
		Example game = new Example("sword", 60, 30, 3);
		assertEquals(10, game.server.field_7808.length);
		// With 60 shelves, each of the ten offers has a cost and a clue. The client arrays are
		// compared to show every slot was synced.
		assertTrue(Arrays.stream(game.server.field_7808).allMatch(cost -> cost > 0));
		assertTrue(Arrays.stream(game.server.field_7812).allMatch(clue -> clue >= 0));
		assertArrayEquals(game.server.field_7808, game.client.field_7808);
		assertArrayEquals(game.server.field_7812, game.client.field_7812);
		assertArrayEquals(game.server.field_7810, game.client.field_7810);

		Game.start("tenEnchantingOffersEnabled=false");
		assertEquals(3, new Example("sword", 60, 30, 3).client.field_7808.length);
	}

	@Test
	void moreBookshelvesRaiseCostsAndLevelsUpToTheConfiguredCount() {
		Game.start();
		Example few = new Example("sword", 8, 30, 3);
		Example many = new Example("sword", 40, 30, 3);
		assertTrue(Arrays.stream(few.server.field_7808).sum() < Arrays.stream(many.server.field_7808).sum());
		assertTrue(Arrays.stream(few.server.field_7810).max().getAsInt() < Arrays.stream(many.server.field_7810).max().getAsInt());

		Game.start("maxBookshelfCount=15");
		// Under a cap of 15, shelves past the fifteenth add nothing, so 15 and 60 shelves give the
		// same costs.
		assertArrayEquals(new Example("sword", 15, 30, 3).server.field_7808, new Example("sword", 60, 30, 3).server.field_7808);
	}

	@Test
	void aShelfFourBlocksOutCountsOnlyWithAnEmptyBlockHalfway() {
		Game.start();
		Example game = new Example("sword", 0, 30, 3);
		assertTrue(Arrays.stream(game.server.field_7808).allMatch(cost -> cost == 0));
		game.level.blocks.put(Example.TABLE.add(4, 0, 0), "bookshelf");
		// Putting the item back makes the inventory call method_7609 again, which is how the
		// offers get recomputed after a block changes.
		game.server.setStack(0, game.item);
		assertTrue(game.server.field_7808[0] > 0);
		// One shelf gives power 2, so the last offer never reaches a cost of 10 and is hidden.
		assertEquals(0, game.server.field_7808[9]);
		assertEquals(-1, game.server.field_7812[9]);
		// Stone halfway to the shelf four blocks out cuts it off, so every offer is blank again.
		game.level.blocks.put(Example.TABLE.add(2, 0, 0), "stone");
		game.server.setStack(0, game.item);
		assertTrue(Arrays.stream(game.server.field_7808).allMatch(cost -> cost == 0));
	}

	@Test
	void aStickOrAnEmptySlotBlanksEveryOffer() {
		Game.start();
		Example stick = new Example("stick", 60, 30, 3);
		Example emptied = new Example("sword", 60, 30, 3);
		// Emptying the slot after offers were made must blank them too, and the client arrays show
		// that the blanking was synced.
		emptied.server.setStack(0, class_1799.EMPTY);
		for (Example game : List.of(stick, emptied)) {
			assertTrue(Arrays.stream(game.client.field_7808).allMatch(cost -> cost == 0));
			assertTrue(Arrays.stream(game.client.field_7812).allMatch(clue -> clue == -1));
			assertTrue(Arrays.stream(game.client.field_7810).allMatch(level -> level == -1));
		}
	}

	@Test
	void enchantedItemsGetOnlyUpgradesAndCompatibleOffersUnlessReEnchantingIsOff() {
		Game.start();
		List<String> clues = Game.clues(new Example("enchanted", 60, 30, 3));
		assertEquals(10, clues.size());
		// At full power the enchanted item still gets ten offers, one a sharpness IX upgrade,
		// while smite and a repeat of sharpness II are refused.
		assertTrue(clues.contains("enchantment.minecraft.sharpness IX"), clues.toString());
		for (String clue : clues) {
			assertFalse(clue.contains("smite") || clue.equals("enchantment.minecraft.sharpness enchantment.level.2"), clue);
		}
		// With little power the upgrade of Unbreaking I reaches level 2 or 3 at most; Sharpness II is never repeated.
		List<String> weak = Game.clues(new Example("enchanted", 6, 30, 3));
		assertFalse(weak.isEmpty());
		assertFalse(weak.contains("enchantment.minecraft.sharpness enchantment.level.2") || weak.contains("enchantment.minecraft.unbreaking enchantment.level.1"), weak.toString());

		Game.start("reEnchantingEnabled=false");
		assertTrue(Game.clues(new Example("enchanted", 60, 30, 3)).isEmpty());
	}

	@Test
	void excludedIdsCursesRareMendingAndModdedIdsAreKeptOutAsConfigured() {
		// Even with both multipliers at 100, no offer may carry looting, a curse or mending, while
		// the othermod enchantment still appears.
		Game.start("excludedEnchantments=minecraft:looting", "treasureChanceMultiplier=100", "mendingRarityMultiplier=100");
		String log = Game.stderr(() -> {
			List<String> clues = Game.clues(new Example("sword", 60, 30, 3));
			assertTrue(clues.stream().noneMatch(clue -> clue.contains("looting") || clue.contains("curse") || clue.contains("mending")), clues.toString());
			assertTrue(clues.stream().anyMatch(clue -> clue.contains("othermod")), clues.toString());
		});
		// Ten offers are built, yet the skip is logged once. A split with limit -1 keeps trailing
		// empty pieces, so the piece count minus one is the number of matches.
		assertEquals(1, log.split("Skipping excluded enchantment minecraft:looting", -1).length - 1, log);

		Game.start("enableModdedEnchantments=false");
		assertTrue(Game.clues(new Example("sword", 60, 30, 3)).stream().noneMatch(clue -> clue.contains("othermod")));
	}

	@Test
	void treasureOffersReplaceOffersAtSixMoreLevelsCappedAtThirty() {
		// With treasure off, mending stays out even at a multiplier of 100. This table also
		// supplies the plain costs compared below.
		Game.start("treasureEnchantmentsEnabled=false", "treasureChanceMultiplier=100");
		Example plain = new Example("sword", 12, 30, 3);
		assertTrue(Game.clues(plain).stream().noneMatch(clue -> clue.contains("mending")));

		// With unbreaking listed as treasure, a clue naming mending or unbreaking marks a treasure
		// offer.
		Game.start("treasureChanceMultiplier=100", "mendingRarityMultiplier=0", "includedTreasureEnchantments=minecraft:unbreaking");
		Example treasure = new Example("sword", 12, 30, 3);
		int treasures = 0;
		for (int offer = 0; offer < 10; offer++) {
			String clue = treasure.clue(treasure.server, offer);
			if (clue.contains("mending") || clue.contains("unbreaking")) {
				treasures++;
				// A treasure offer costs six more than the same offer on the plain table, but
				// never more than 30: a plain 27 becomes 30, and a plain 10 becomes 16.
				assertEquals(Math.min(30, plain.server.field_7808[offer] + 6), treasure.server.field_7808[offer]);
				// The treasure shown is the one applied, at its level, though the cost went up.
				Example click = new Example("sword", 12, 30, 3);
				// Each click uses a fresh table of the same setup, because enchanting changes the
				// costs, as the last test shows.
				assertTrue(click.server.method_7604(click.player, offer));
				assertEquals("[" + clue + "]", click.enchantmentsOfItem());
			}
		}
		assertTrue(treasures > 0);
	}

	@Test
	void levelsGoPastTheVanillaMaximumUpToTheConfiguredOneAsRomanNumerals() {
		Game.start();
		assertTrue(Game.clues(new Example("sword", 60, 30, 3)).contains("enchantment.minecraft.sharpness IX"));
		Game.start("maxEnchantmentLevel=7");
		Example game = new Example("sword", 60, 30, 3);
		// With the cap at 7, no offer goes above 7. Level 7 is written as VII, while level 3 keeps
		// its translation key.
		assertEquals(7, Arrays.stream(game.server.field_7810).max().getAsInt());
		assertEquals("enchantment.minecraft.sharpness VII", class_1887.method_8179(game.enchantments.method_40265(0).get(), 7).getString());
		assertEquals("enchantment.minecraft.sharpness enchantment.level.3", class_1887.method_8179(game.enchantments.method_40265(0).get(), 3).getString());
	}

	@Test
	void enchantingAppliesTheOfferTakesAtMostThreeLapisAndLevelsAndRebuildsTheOffers() {
		Game.start();
		Example game = new Example("sword", 60, 30, 3);
		String clue = game.clue(game.server, 9);
		int[] costs = game.server.field_7808.clone();
		// Offer 9 takes three lapis and three levels (30 to 27), and the new costs no longer
		// include the clue just used.
		assertTrue(game.server.method_7604(game.player, 9));
		assertEquals("[" + clue + "]", game.enchantmentsOfItem());
		assertEquals(0, game.server.method_7638());
		assertEquals(27, game.player.field_7520);
		assertFalse(Arrays.equals(costs, game.server.field_7808));
		assertFalse(Game.clues(game).contains(clue));

		Example poor = new Example("sword", 60, 30, 2);
		// Two lapis is short of the three that offer 9 needs, so nothing changes.
		assertFalse(poor.server.method_7604(poor.player, 9));
		assertEquals("[]", poor.enchantmentsOfItem());
		assertEquals(2, poor.server.method_7638());
		assertEquals(30, poor.player.field_7520);
	}
}
