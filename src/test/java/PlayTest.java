import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

// New game (character and stage choice, loading) and play: walking, fighting, pick-ups, floors,
// camera bounds, and every stage on both layers.
public class PlayTest extends GameTestBase {

	@Test(timeout = 60000)
	public void chosenCharacterIsTheOneDrawn() throws Exception {
		toMenu(SOFT_LEFT);
		for (int layer = 0; layer < 2; layer++) {
			// LEFT picks layer 0 and RIGHT picks layer 1. Entry 0 is stage 0 on both.
			newGame(layer == 0 ? LEFT : RIGHT, 0);
			assertEquals(layer, game.activeLayer);
			// The placeholder sheets of both characters look alike, so spies record which set
			// drawPlayer draws the player with.
			final Object[] drawn = new Object[3];
			// Replaced after the game has started, so the next frame draws through these spies.
			game.layer0PlayerSprite = new SpriteSet(240, 320) {
				public void draw(Graphics g, Image a, Image b, int x, int y, int action, int frame, int flag) {
					drawn[0] = "layer0PlayerSprite"; drawn[1] = a; drawn[2] = b;
				}
			};
			game.layer1PlayerSprite = new AltSpriteSet(240, 320) {
				public void draw(Graphics g, Image a, Image b, int x, int y, int action, int frame, int flag) {
					drawn[0] = "layer1PlayerSprite"; drawn[1] = a; drawn[2] = b;
				}
			};
			frames(1);
			if (layer == 0) {
				assertEquals("layer0PlayerSprite", drawn[0]);
				assertNotNull(game.bodyImage);
				assertSame(game.bodyImage, drawn[1]);
				assertSame(game.bodyImageMirrored, drawn[2]);
			} else {
				assertEquals("layer1PlayerSprite", drawn[0]);
				assertNotNull(game.altBodyImage);
				assertSame(game.altBodyImage, drawn[1]);
				assertSame(game.altBodyImageMirrored, drawn[2]);
			}
			// Each layer needs a new game started from the main menu.
			quitToMenu();
		}
	}

	@Test(timeout = 60000)
	public void onlyUnlockedStagesCanBeChosenAndTheChosenStageIsLoaded() throws Exception {
		toMenu(SOFT_LEFT);
		toStageChoice(LEFT);
		// Without progress, DOWN cannot leave entry 0.
		press(DOWN);
		assertEquals("no progress: stage 1 is locked", 0, game.selectedOption);

		// Layer 0 at progress 1 and layer 1 at 0. Only a new canvas picks this up.
		storeProgress(1, 0);
		restart();
		toMenu(SOFT_LEFT);
		toStageChoice(RIGHT);
		press(DOWN);
		assertEquals("layer 1 has no progress", 0, game.selectedOption);
		// Back to the character choice to pick layer 0 instead.
		press(SOFT_RIGHT);
		press(LEFT);
		press(SOFT_LEFT);
		// Two DOWNs against one unlocked entry: the cursor stops at 1.
		press(DOWN);
		press(DOWN);
		assertEquals("layer 0 progress 1 unlocks entry 1 only", 1, game.selectedOption);
		press(SOFT_LEFT);
		// State 108 while loading. Eight frames later play starts.
		assertEquals(108, game.screenState);
		frames(8);
		assertEquals(100, game.screenState);
		assertEquals(1, game.stage);
		assertEquals(0, game.activeLayer);
		assertTablesOfStage();
	}

	@Test(timeout = 60000)
	public void walkingFightingAndPickingUp() throws Exception {
		storeProgress(1, 0);
		restart();
		toMenu(SOFT_LEFT);
		newGame(LEFT, 1); // stage 1: its fighters come one at a time
		// The player's position in the world, so the camera's movement counts too.
		int worldX = game.cameraX + game.playerX;
		hold(RIGHT, 40);
		assertTrue(game.cameraX > 0);
		assertTrue(game.cameraX + game.playerX > worldX);

		int[] enemy = game.enemies2[0];
		// Up to 300 frames for the fighter to reach the player and strike.
		for (int i = 0; i < 300 && game.health == 100; i++) {
			frames(1);
		}
		assertEquals("a kind-1 strike costs damageTable[1]", 100 - game.damageTable[1], game.health);
		// 55 px at full health, so health 90 would give 49.
		assertEquals(game.health * 55 / 100, hudHealthWidth());

		while (game.playerState != 0) {
			frames(1);
		}
		// Column 1 plus column 7 is the fighter's x. It must be 1 to 39 px to the player's right.
		int distance = enemy[1] + enemy[7] - game.cameraX - game.playerX;
		assertTrue("enemy in reach: " + distance, distance > 0 && distance < 40);
		// Only one fallen fighter in four is sure to drop a pick-up; start as if three dropped none.
		game.missCount = 3;
		press(FIRE);
		frames(5);
		// Five frames after FIRE the fighter's health is gone. Ten more and column 0 clears it.
		assertEquals(0, enemy[11]);
		frames(10);
		assertEquals(0, enemy[0]);
		// Steps right onto the pick-up, which is worth 20.
		for (int i = 0; i < 10 && game.score == 0; i++) {
			hold(RIGHT, 1);
		}
		assertEquals(20, game.score);
	}

	@Test(timeout = 60000)
	public void damageByAttackType() throws Exception {
		storeProgress(1, 0);
		restart();
		toMenu(SOFT_LEFT);
		newGame(LEFT, 1);
		hold(RIGHT, 40);
		int[] enemy = game.enemies2[0];
		for (int i = 0; i < 300 && !inReach(enemy); i++) {
			frames(1);
		}
		// A fighter has 10 health, so raised health shows each blow's size.
		enemy[11] = 1000;
		press(FIRE);
		frames(12);
		// 1000 - 3 * 35 = 895.
		assertEquals("fire: three blows of 35", 895, enemy[11]);

		// Another FIRE once free lands one blow: 895 - 35 = 860.
		whenFree(FIRE);
		for (int i = 0; i < 5 && enemy[11] == 895; i++) {
			frames(1);
		}
		assertEquals(860, enemy[11]);
		// RIGHT right after the blow starts the running strike, state 6. Its blow is counted once
		// that state ends.
		press(RIGHT);
		while (game.playerState == 6) {
			frames(1);
		}
		assertEquals("the running strike takes 100", 760, enemy[11]);

		// Thirty blows charge the special attack.
		game.energy = 30;
		// Key 35 is KEY_POUND, which fires the special attack.
		whenFree(35);
		for (int i = 0; i < 60 && enemy[11] != 0; i++) {
			frames(1);
		}
		assertEquals("the special attack fells a fighter", 0, enemy[11]);
		assertEquals(0, game.energy);
	}

	@Test(timeout = 60000)
	public void cameraStaysBetweenTheStageBounds() throws Exception {
		// Layer 1 at progress 1 unlocks its entry 1, which is stage 2.
		storeProgress(0, 1);
		restart();
		toMenu(SOFT_LEFT);
		newGame(RIGHT, 1); // stage 2 of layer 1 starts at the right end
		assertEquals(2, game.stage);
		hold(RIGHT, 20);
		// The camera stops at worldMaxX less the 240-px screen, and the player walks on to x 225.
		assertEquals(game.worldMaxX - 240, game.cameraX);
		assertEquals(225, game.playerX);
		quitToMenu();
		newGame(LEFT, 0); // stage 0 of layer 0 starts at the left bound, worldMinX 750
		hold(LEFT, 2);
		assertEquals(750, game.worldMinX);
		assertEquals(750, game.cameraX);
		// The camera cannot go below worldMinX, so the player moves on screen instead.
		assertEquals(44, game.playerX);
	}

	@Test(timeout = 60000)
	public void floorsHoldThePlayerUntilAJumpOrFallTakesHimToTheNextBand() throws Exception {
		toMenu(SOFT_LEFT);
		newGame(LEFT, 0); // the band-1 floor row starts at world x 791, the player stands at 810
		frames(5);
		assertFalse(game.playerFalling);
		assertEquals(290, game.playerY);
		press(49); // a jump to the left, past the floor's end
		frames(3);
		// The player's x plus 10 is left of 791, past the end of the floor.
		assertTrue(game.cameraX + game.playerX + 10 < 791);
		assertFalse("no fall during the jump", game.playerFalling);
		for (int i = 0; i < 10 && !game.playerFalling; i++) {
			frames(1);
		}
		assertTrue("falls once the jump ends", game.playerFalling);
		frames(1);
		assertTrue("the band's transfer asks to save", game.savePromptOpen);
		// RIGHT and then SOFT_LEFT decline the prompt, so the fall goes on.
		press(RIGHT);
		press(SOFT_LEFT);
		for (int i = 0; i < 80 && game.playerFalling; i++) {
			frames(1);
			// Bands are 480 px high. The camera never goes below the band-2 view at 480 * 2 - 320
			// = 640.
			assertTrue(game.cameraY <= 480 * 2 - 320);
		}
		assertFalse("lands on the band-2 floor row", game.playerFalling);
		assertEquals(2, game.levelBand);
		assertEquals(480 * 2 - 320, game.cameraY);
		// 640 + 290 = 930, the floor row of band 2.
		assertEquals(930, game.cameraY + game.playerY);
	}

	@Test(timeout = 120000)
	public void everyStageStartsAndPlaysOnBothLayers() throws Exception {
		// Progress 2 on both layers unlocks three entries on each.
		storeProgress(2, 2);
		restart();
		toMenu(SOFT_LEFT);
		// {layer, entry of the stage choice, stage}
		int[][] starts = { { 0, 0, 0 }, { 0, 1, 1 }, { 0, 2, 3 }, { 1, 0, 0 }, { 1, 1, 2 }, { 1, 2, 3 } };
		for (int i = 0; i < starts.length; i++) {
			newGame(starts[i][0] == 0 ? LEFT : RIGHT, starts[i][1]);
			assertEquals(starts[i][2], game.stage);
			playStage();
			quitToMenu();
		}
		// Stage 2 of layer 0 and stage 1 of layer 1 follow the goals of the other two.
		for (int layer = 0; layer < 2; layer++) {
			newGame(layer == 0 ? LEFT : RIGHT, 1);
			game.triggerReached = true; // as the goal at the far end of the stage does
			// Waits until play resumes on the next stage: 2 after layer 0's stage 1, and 1 after
			// layer 1's stage 2.
			for (int i = 0; i < 20 && (game.screenState != 100 || game.stage == 1 + layer); i++) {
				frames(1);
			}
			assertEquals(2 - layer, game.stage);
			assertEquals(100, game.screenState);
			playStage();
			quitToMenu();
		}
	}

	// The stage's tables are in place; the player stands, meets a fighter, is struck by it and
	// strikes back.
	private void playStage() {
		String at = "stage " + game.stage + " layer " + game.activeLayer;
		assertTablesOfStage();
		frames(5);
		assertFalse(at, game.playerFalling);
		// Stage 3 floors are at 260 and all others at 290.
		assertEquals(at, game.stage == 3 ? 260 : 290, game.playerY);
		// Closes a boss dialog if one opens, with frames between presses.
		for (int i = 0; i < 10 && game.bossDialogOpen; i++) {
			frames(10);
			press(SOFT_LEFT);
		}
		// Walks toward the nearest fighter on this floor, 5 frames at a time, until one is on
		// screen.
		for (int i = 0; i < 60 && fighter(true) < 0; i++) {
			int f = fighter(false);
			assertTrue(at + ": a fighter on the player's floor", f >= 0);
			// Goes by the fighter's column 1 against the camera.
			hold(game.enemies2[f][1] < game.cameraX ? LEFT : RIGHT, 5);
		}
		int f = fighter(true);
		assertTrue(at + ": a fighter on screen", f >= 0);
		int health = game.health;
		// Key prompts that open while waiting are answered.
		for (int i = 0; i < 400 && game.health == health; i++) {
			frames(1);
			answerPrompt();
		}
		assertTrue(at + ": a fighter strikes", game.health < health);
		f = fighter(true);
		assertTrue(at + ": a fighter on screen", f >= 0);
		int[] enemy = game.enemies2[f];
		int enemyHealth = enemy[11];
		for (int i = 0; i < 20 && enemy[11] == enemyHealth; i++) {
			// Faces the fighter before each FIRE.
			whenFree(enemy[1] + enemy[7] < game.cameraX + game.playerX ? LEFT : RIGHT);
			press(FIRE);
			frames(12);
		}
		assertTrue(at + ": the player strikes a fighter", enemy[11] < enemyHealth);
	}

	// Presses the key a key prompt waits for, once it asks.
	private void answerPrompt() {
		if (game.keyPromptActive && game.keyPromptOpenStep == 2) {
			int prompt = game.keyPromptKeys[game.keyPromptKeyIndex];
			// A digit prompt takes KEY_NUM0 plus the digit (48 to 57), and 10 takes KEY_POUND
			// (35).
			press(prompt == 10 ? 35 : 48 + prompt);
		}
	}

	// The tables initLevel takes for the current stage and layer, before any frame of play.
	private void assertTablesOfStage() {
		int stage = game.stage;
		// A fresh LevelData holds the tables as no frame has changed them.
		LevelData data = new LevelData();
		assertTrue(Arrays.deepEquals(data.platformLayouts[stage], game.platformStates));
		assertTrue(Arrays.deepEquals(data.floorLayouts[stage], game.floorLayout));
		assertTrue(Arrays.deepEquals(data.itemLayouts[stage], game.items));
		assertTrue(Arrays.deepEquals(data.enemyLayouts[stage], game.enemies));
		int[][] fighters;
		if (game.activeLayer == 0) {
			// Stage 3 fighters come from their own class for each layer, not from the layout
			// arrays.
			fighters = stage == 3 ? new DefaultTiles().tiles : new EntityLayoutData().layouts[stage];
		} else {
			fighters = stage == 3 ? new MapTilesB().tiles : new StageLayoutData().layouts[stage];
		}
		assertTrue(Arrays.deepEquals(fighters, game.enemies2));
	}

	// Index of the nearest live fighter on the player's floor, on screen only or anywhere; -1 if none.
	private int fighter(boolean onScreen) {
		int found = -1;
		int feet = game.cameraY + game.playerY;
		for (int i = 0; i < game.enemies2.length; i++) {
			int[] e = game.enemies2[i];
			int x = e[1] + e[7] - game.cameraX;
			// A fighter counts only with column 3 at 1, except on stage 3.
			boolean acts = e[3] == 1 || game.stage == 3;
			// The same floor means within 20 px of the player's feet.
			if (e[0] == 1 && acts && Math.abs(e[2] - feet) < 20 && (!onScreen || x > 0 && x < 240)
					&& (found < 0 || Math.abs(x - game.playerX) < Math.abs(game.enemies2[found][1] + game.enemies2[found][7] - game.cameraX - game.playerX))) {
				found = i;
			}
		}
		return found;
	}

	private boolean inReach(int[] enemy) {
		int d = enemy[1] + enemy[7] - game.cameraX - game.playerX;
		// Also requires the player to be standing, state 0.
		return d > 0 && d < 40 && game.playerState == 0;
	}

	// Presses the key once the player stands, as keys do nothing while the player reels.
	private void whenFree(int key) {
		answerPrompt();
		// Keys are taken in states 0 and 1 only.
		while (game.playerState != 0 && game.playerState != 1) {
			frames(1);
		}
		press(key);
	}

	// Starts a new canvas as a new start of the game does, keeping the record stores.
	private void restart() throws Exception {
		// startApp builds a canvas only when none exists.
		midlet.canvas = null;
		midlet.startApp();
		game = midlet.canvas;
		// Waits for showNotify, which starts a new loop.
		while (!game.isShown()) {
			Thread.sleep(10);
		}
		// Stops that loop so the test paints the frames.
		midlet.loop = null;
	}

	private void storeProgress(int layer0, int layer1) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(layer0);
		out.writeInt(layer1);
		// BattleSave2 holds layer 0's progress and then layer 1's.
		RecordStore store = RecordStore.openRecordStore("BattleSave2", true);
		// setRecord adds no record, so record 1 must already exist.
		store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
		store.closeRecordStore();
	}

	private void toStageChoice(int layerKey) {
		press(SOFT_LEFT);
		// 103 is the character choice and 200 the stage choice.
		assertEquals(103, game.screenState);
		press(layerKey);
		press(SOFT_LEFT);
		assertEquals(200, game.screenState);
	}

	// Through the in-game menu's last entry back to the main menu.
	private void quitToMenu() {
		// SOFT_RIGHT opens the menu once nothing else is open. Prompts are answered in between.
		for (int i = 0; i < 100 && !game.showInGameMenu; i++) {
			answerPrompt();
			press(SOFT_RIGHT);
		}
		// Four DOWNs reach entry 4, the last, with frames between the keys.
		for (int i = 0; i < 4; i++) {
			frames(10);
			press(DOWN);
		}
		frames(10);
		press(SOFT_LEFT);
		for (int i = 0; i < 40 && game.screenState != 110; i++) {
			frames(1);
		}
		assertEquals(110, game.screenState);
	}
}
