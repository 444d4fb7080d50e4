/*
 * Renders the enchanting screen through Example.render, which gives back the drawn sprites, texts
 * and tooltip as lines, and clicks offers through Example.click. The tests check where the extra
 * offers sit, how unaffordable or empty offers look, what a hovered offer's tooltip holds, and
 * that a click enchants on the server.
 */
package mbk.enchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Example;

class ScreenTest {
	private static final String SPRITE = "sprite minecraft:container/enchanting_table/";

	@Test
	void extraOffersAreDrawnInAColumnAtTheRight() {
		Game.start();
		List<String> lines = new Example("sword", 60, 30, 3).render(9);
		// Offer 3 sits at 112 + 178 = 290 and 67 + 14 = 81; offer 9 six rows of 19 lower, hovered.
		assertTrue(lines.contains(SPRITE + "enchantment_slot at 290,81 size 108x19"), lines.toString());
		assertTrue(lines.contains(SPRITE + "level_3 at 291,82 size 16x16"));
		// The cost text sits at the slot's x plus 94 and y plus 9: 290 + 94 = 384 and 81 + 9 = 90.
		assertTrue(lines.contains("text '30' at 384,90 colour -8323296"));
		assertTrue(lines.contains(SPRITE + "enchantment_slot_highlighted at 290,195 size 108x19"));
		assertTrue(lines.stream().anyMatch(line -> line.startsWith("name '") && line.contains("' at 310,197 width 74 colour -128")));

		// At level 10 the offer's cost of 30 can't be paid, so the same slot and level sprite
		// switch to their disabled forms.
		List<String> poor = new Example("sword", 60, 10, 3).render(9);
		assertTrue(poor.contains(SPRITE + "enchantment_slot_disabled at 290,81 size 108x19"), poor.toString());
		assertTrue(poor.contains(SPRITE + "level_3_disabled at 291,82 size 16x16"));

		// With one shelf offer 9 costs nothing, so only its background is drawn.
		Example weak = new Example("sword", 0, 30, 3);
		weak.level.blocks.put(Example.TABLE.add(2, 0, 0), "bookshelf");
		weak.server.setStack(0, weak.item);
		List<String> hidden = weak.render(9);
		assertTrue(hidden.contains(SPRITE + "enchantment_slot_disabled at 290,195 size 108x19"), hidden.toString());
		// Slot 9 draws on y 195 (background), 196 (level), 197 (name) and 195 + 9 = 204 (cost). A
		// single line there means only the disabled background was drawn.
		assertEquals(1, hidden.stream().filter(line -> line.contains(",195 ") || line.contains(",196 ") || line.contains(",197 ") || line.contains(",204 ")).count());
	}

	@Test
	void aHoveredExtraOfferShowsItsClueThenItsCostsOrTheLevelRequirement() {
		Game.start();
		Example game = new Example("sword", 60, 30, 3);
		String clue = "container.enchant.clue[" + game.clue(game.client, 9) + "] (white)";
		assertTrue(clue.contains(" X]"), clue);
		List<String> lines = game.render(9);
		assertEquals("tooltip at 300,200: [" + clue + ", , container.enchant.lapis.many[3] (gray), container.enchant.level.many[3] (gray)]", lines.get(lines.size() - 1));

		// Level 10 is below the 30 the offer asks for, so the lapis and level lines give way to a
		// red requirement.
		game.player.field_7520 = 10;
		lines = game.render(9);
		assertEquals("tooltip at 300,200: [" + clue + ", , container.enchant.level.requirement[30] (red)]", lines.get(lines.size() - 1));

		// In creative play the tooltip holds only the clue.
		game.player.creative = true;
		lines = game.render(9);
		assertEquals("tooltip at 300,200: [" + clue + "]", lines.get(lines.size() - 1));
	}

	@Test
	void clickingAPayableExtraOfferEnchantsOnTheServer() {
		Game.start();
		Example poor = new Example("sword", 60, 10, 3);
		// At level 10, offer 9 can't be paid, so nothing is applied and no level is taken.
		assertFalse(poor.click(9));
		assertEquals("[]", poor.enchantmentsOfItem());
		assertEquals(10, poor.player.field_7520);

		Example game = new Example("sword", 60, 30, 3);
		String clue = game.clue(game.client, 9);
		assertTrue(game.click(9));
		assertEquals("[" + clue + "]", game.enchantmentsOfItem());
		// Offer 9 takes three lapis and three levels (30 to 27), not ten.
		assertEquals(0, game.client.method_7638());
		assertEquals(27, game.player.field_7520);
	}
}
