import static org.junit.Assert.*;

import org.junit.Test;

// Saving at the transfer prompt, loading back from the records panel and the in-game menu, empty
// slots, and the record both slots share.
public class SaveTest extends GameTestBase {

	// Stage 0 on layer 0 starts beside a transfer point: a few steps left the player drops into it.
	void walkToSavePrompt() {
		display.keyPressed(LEFT);
		// Up to 20 frames of walking with LEFT held.
		for (int i = 0; i < 20 && !game.savePromptOpen; i++) {
			frames(1);
		}
		display.keyReleased(LEFT);
		assertTrue(game.savePromptOpen);
	}

	// The in-game menu opens only once the player stands again after the drop.
	void fallThrough() {
		// One frame for the drop to begin before waiting for the landing.
		frames(1);
		for (int i = 0; i < 100 && game.playerFalling; i++) {
			frames(1);
		}
		assertFalse(game.playerFalling);
	}

	int[] place() {
		// What a load must give back, including score, health, layer and band.
		return new int[] { game.stage, game.activeLayer, game.playerX, game.playerY, game.cameraX, game.cameraY, game.health, game.score, game.levelBand };
	}

	@Test
	public void savedGameLoadsBackFromTheRecordsPanel() throws Exception {
		toMenu(SOFT_LEFT);
		newGame(LEFT, 0);
		// a score and health the stage start never has, so the load cannot pass on defaults
		game.score = 1234;
		game.health = 57;
		walkToSavePrompt();
		int[] saved = place();
		// SOFT_LEFT on the default choice saves.
		press(SOFT_LEFT);
		assertTrue(game.saveSuccessOpen);
		// A first int of 1 marks slot 0 as filled.
		assertEquals(1, record("BattleSave")[0]);
		press(SOFT_LEFT);
		fallThrough();
		press(SOFT_RIGHT);
		// Entry 4 of the in-game menu leads back to the main menu.
		for (int i = 0; i < 4; i++) {
			press(DOWN);
		}
		press(SOFT_LEFT);
		until(110);
		// Main-menu entry 1 opens the records panel. RIGHT picks slot 1, which is empty here.
		press(DOWN);
		press(SOFT_LEFT);
		press(RIGHT);
		press(SOFT_LEFT);
		assertTrue(game.noRecords);
		// Back to slot 0, which SOFT_LEFT then loads.
		press(LEFT);
		assertFalse(game.noRecords);
		press(SOFT_LEFT);
		until(100);
		assertArrayEquals(saved, place());
	}

	@Test
	public void savedGameLoadsBackFromTheInGameMenu() throws Exception {
		toMenu(SOFT_LEFT);
		newGame(RIGHT, 0);
		// Layer 1 reaches a transfer point only by the lift past a fight of minutes: stand in its
		// column, and it carries the player up to the prompt.
		game.cameraX = 1210;
		for (int i = 0; i < 40 && !game.savePromptOpen; i++) {
			frames(1);
		}
		assertTrue(game.savePromptOpen);
		game.score = 4321;
		game.health = 66;
		int[] saved = place();
		// The choice moves to 1 and back to 0 before SOFT_LEFT saves.
		press(RIGHT);
		assertEquals(1, game.savePromptChoice);
		press(LEFT);
		assertEquals(0, game.savePromptChoice);
		press(SOFT_LEFT);
		assertTrue(game.saveSuccessOpen);
		assertEquals(1, record("BattleSave1")[0]);
		// Saving to slot 1 leaves slot 0's flag at 0.
		assertEquals(0, record("BattleSave")[0]);
		press(SOFT_LEFT);
		// Entry 1 of the in-game menu loads the saved game.
		press(SOFT_RIGHT);
		press(DOWN);
		press(SOFT_LEFT);
		until(100);
		assertArrayEquals(saved, place());
	}

	@Test
	public void emptySlotSaysSo() throws Exception {
		toMenu(SOFT_LEFT);
		newGame(LEFT, 0);
		walkToSavePrompt();
		// declining the prompt writes nothing
		press(RIGHT);
		press(SOFT_LEFT);
		assertFalse(game.savePromptOpen);
		assertFalse(game.saveSuccessOpen);
		assertEquals(0, record("BattleSave")[0]);
		fallThrough();
		press(SOFT_RIGHT);
		press(DOWN);
		press(SOFT_LEFT);
		// The notice shows over the running game, which stays in state 100.
		assertTrue(game.showNoSaveRecord);
		assertEquals(100, game.screenState);
		press(SOFT_RIGHT);
		assertFalse(game.showNoSaveRecord);
	}

	@Test
	public void emptySlotLeavesTheRunningStage() throws Exception {
		toMenu(SOFT_LEFT);
		// Stage 1 unlocked, as readProgress would load it.
		game.stageProgressLayer0 = 1;
		newGame(LEFT, 1);
		assertEquals(0, record("BattleSave")[0]);
		press(SOFT_RIGHT);
		press(DOWN);
		press(SOFT_LEFT);
		assertTrue(game.showNoSaveRecord);
		// The stage stays 1 and is not replaced by any slot's values.
		assertEquals(1, game.stage);
	}

	// Both slots write one layout: flag, stage, x, y, camera x and y, health, score, layer, attack
	// type, cursor x and y, mode, phase, 24 zeros, worldMinX, worldMaxX, levelBandTop, levelBand, the
	// item count, then each item's state; loading and applying a slot restores every field.
	@Test
	public void bothSlotsKeepOneLayoutAndReadBack() throws Exception {
		toMenu(SOFT_LEFT);
		// no stage has items; two give the record its item part
		game.items = new int[][] { { 0, 0, 1, -1, 0, 0 }, { 0, 0, 0, -1, 0, 0 } };
		for (int slot = 0; slot < 2; slot++) {
			int b = 100 * slot;
			// A slot's flag is written as its record's first int.
			game.slotFlag0 = 1 - slot;
			game.slotFlag1 = slot;
			// the second save replaces the first, through the store the first one closed
			for (int n = 0; n < 2; n++) {
				set(b - 50 + 50 * n, slot);
				// Each slot is written twice, and only the second write's values must remain.
				if (slot == 0) {
					game.writeData();
				} else {
					game.writeData1();
				}
			}
			int[] r = record(slot == 0 ? "BattleSave" : "BattleSave1");
			// 45 ints: 42 fixed fields, the item count 2, and then the item states 1 and 0.
			int[] expected = new int[45];
			expected[0] = 1;
			for (int i = 1; i < 42; i++) {
				// Indices 1 to 13 and 38 to 41 hold b plus the index, 14 to 37 are zero, and 8 is
				// the layer. Slot 1's stage is 101.
				expected[i] = i == 8 ? slot : i < 14 || i > 37 ? b + i : 0;
			}
			expected[42] = 2;
			expected[43] = 1;
			assertArrayEquals(expected, r);
			set(-100, -1);
			// Flags cleared and item states swapped, so the load has to restore them.
			game.slotFlag0 = game.slotFlag1 = 0;
			game.items[0][2] = 0;
			game.items[1][2] = 1;
			if (slot == 0) {
				game.loadBattle();
				game.applyBattle();
				assertEquals(1, game.slotFlag0);
			} else {
				game.loadBattleSlot1();
				game.applyBattleSlot1();
				assertEquals(1, game.slotFlag1);
			}
			int[] back = fields();
			set(b, slot);
			game.items[0][2] = 1;
			game.items[1][2] = 0;
			// The values loaded must match those of the second write, base b.
			assertArrayEquals(fields(), back);
		}
		// Index 2 is still 2 from slot 0's last save, so writing slot 1 left BattleSave alone.
		assertEquals(2, record("BattleSave")[2]);
	}

	// each saved field gets base + its index in the record
	void set(int b, int layer) {
		game.stage = b + 1;
		game.playerX = b + 2;
		game.playerY = b + 3;
		game.cameraX = b + 4;
		game.cameraY = b + 5;
		game.health = b + 6;
		game.score = b + 7;
		// The layer sits at index 8 but takes no base.
		game.activeLayer = layer;
		game.attackType = b + 9;
		game.cursorX = b + 10;
		game.cursorY = b + 11;
		game.mode = b + 12;
		game.phase = b + 13;
		// Indices 14 to 37 are the zeros, so the fields resume at 38.
		game.worldMinX = b + 38;
		game.worldMaxX = b + 39;
		game.levelBandTop = b + 40;
		game.levelBand = b + 41;
	}

	int[] fields() {
		return new int[] { game.stage, game.playerX, game.playerY, game.cameraX, game.cameraY, game.health, game.score, game.activeLayer,
				game.attackType, game.cursorX, game.cursorY, game.mode, game.phase, game.worldMinX, game.worldMaxX, game.levelBandTop,
				game.levelBand, game.items[0][2], game.items[1][2] };
	}
}
