import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

// Boss dialogue and fight, death and retries, the goal, and the progress saved in BattleSave2.
public class StageTest extends GameTestBase {

	// From the splash to the first playing frame of select-screen entry `entry` on `layer`.
	private void play(int layer, int entry) {
		toMenu(SOFT_LEFT);
		// Progress as readProgress would load it after `entry` cleared chapters.
		game.stageProgressLayer0 = entry;
		game.stageProgressLayer1 = entry;
		newGame(layer == 0 ? LEFT : RIGHT, entry);
	}

	// Stage 0, layer 0: down through the hole left of the start (no save), then right into the
	// boss room.
	private void walkIntoStageZeroBossRoom() {
		play(0, 0);
		for (int i = 0; i < 40 && !game.savePromptOpen; i++) {
			walk(LEFT, i);
		}
		display.keyReleased(LEFT);
		dropWithoutSaving();
		for (int i = 0; i < 80 && !game.bossDialogOpen; i++) {
			walk(RIGHT, i);
		}
		display.keyReleased(RIGHT);
		frames(1);
	}

	// One frame of walking. The key is pressed again every 10 frames, as a player does after a hit
	// stops the walk.
	private void walk(int key, int i) {
		if (i % 10 == 0) {
			display.keyReleased(key);
			display.keyPressed(key);
		}
		frames(1);
	}

	// At the save prompt of a hole: "no", then the fall to the lower floor.
	private void dropWithoutSaving() {
		assertTrue(game.savePromptOpen);
		press(RIGHT);
		press(SOFT_LEFT);
		// The fall is done when the camera has reached the lower floor at y 640 and the player is
		// no longer falling.
		for (int i = 0; i < 80 && (game.cameraY != 640 || game.playerFalling); i++) {
			frames(1);
		}
		assertEquals(2, game.levelBand);
	}

	// Waits for the text box, reads every line with -6 and waits for the dialogue to close.
	private void finishDialogue() {
		frames(6);
		int lines = game.dialogTexts[game.stage][game.activeLayer].length;
		for (int i = 0; i < lines; i++) {
			press(SOFT_LEFT);
		}
		for (int i = 0; i < 20 && game.bossDialogOpen; i++) {
			frames(1);
		}
		assertTrue(game.bossFightStarted);
	}

	// Lets the boss hit until health is 0 and the retry panel has landed (or outOfLives is set).
	private void dieToBoss() {
		// The panel counts as landed at y 55. After the third death no panel opens and only
		// outOfLives ends the wait.
		for (int i = 0; i < 600 && !(game.retryPanelOpen && game.retryPanelY == 55) && !game.outOfLives; i++) {
			frames(1);
		}
		assertEquals(0, game.health);
	}

	// The boss bar, shown since the dialogue closed, runs out: the only place that raises the
	// progress. The boss's health is set to 0 to skip a fight of minutes.
	private void defeatBoss() {
		assertTrue(game.bossBarVisible);
		// The boss is the last row of enemies2. Its state first passes through 108 and then 200,
		// the select menu the callers steer.
		game.enemies2[game.enemies2.length - 1][11] = 0;
		until(108);
		until(200);
	}

	@Test
	public void walkingIntoTheBossRoomStartsTheDialogue() {
		walkIntoStageZeroBossRoom();
		assertTrue(game.bossDialogOpen);
		assertEquals(200, game.playerX);
		assertEquals(960, game.cameraX);
		frames(6);
		for (int line = 1; line < game.dialogTexts[0][0].length; line++) {
			press(SOFT_LEFT);
			assertEquals(line, game.dialogLineIndex);
		}
		assertFalse(game.bossFightStarted);
		press(SOFT_LEFT);
		frames(10);
		assertFalse(game.bossDialogOpen);
		assertTrue(game.bossFightStarted);
	}

	@Test
	public void stageThreeBossFightsThePlayer() {
		play(0, 2);
		assertEquals(3, game.stage);
		assertTrue(game.bossDialogOpen);
		assertEquals(1, game.enemies2.length);
		assertEquals(7, game.enemies2[0][3]);
		finishDialogue();
		for (int i = 0; i < 200 && game.health == 100; i++) {
			frames(1);
		}
		assertTrue(game.health < 100);
		// The boss's hits lower only the player's health, so the boss bar stays full at 4000.
		assertEquals(4000, game.bossBarHealth);
	}

	@Test
	public void deathOffersTwoRetriesThenTheGameEnds() throws Exception {
		play(1, 2);
		assertEquals(6, game.enemies2[0][3]);
		finishDialogue();
		// Two deaths are answered with retries, and the third one ends the game.
		for (int retries = 2; retries > 0; retries--) {
			dieToBoss();
			assertTrue(game.retryPanelOpen);
			assertEquals(retries, game.retriesLeft);
			press(SOFT_LEFT);
			assertFalse(game.retryPanelOpen);
			assertEquals(100, game.health);
			assertEquals(retries - 1, game.retriesLeft);
		}
		dieToBoss();
		assertFalse(game.retryPanelOpen);
		assertTrue(game.outOfLives);
		until(108);
		until(110);
		// The game over saves no progress.
		assertEquals(0, record("BattleSave2")[1]);
	}

	@Test
	public void reachingTheGoalLoadsTheNextStage() {
		play(0, 1);
		assertEquals(1, game.stage);
		// Right to the hole at the end of the upper floor, down without saving, then left to the
		// goal on the lower floor.
		for (int i = 0; i < 500 && !game.savePromptOpen; i++) {
			walk(RIGHT, i);
		}
		display.keyReleased(RIGHT);
		dropWithoutSaving();
		// The loop walks while state 100 is the playing state. Leaving it through the goal shows
		// 108.
		for (int i = 0; i < 600 && game.screenState == 100; i++) {
			walk(LEFT, i);
		}
		display.keyReleased(LEFT);
		assertEquals(108, game.screenState);
		assertEquals(2, game.stage);
		until(100);
		assertEquals(0, game.cameraX);
		assertEquals(640, game.cameraY);
		assertFalse(game.triggerReached);
	}

	@Test
	public void defeatingTheBossUnlocksTheNextStage() throws Exception {
		walkIntoStageZeroBossRoom();
		finishDialogue();
		defeatBoss();
		assertEquals(1, game.stageProgressLayer0);
		assertEquals(1, record("BattleSave2")[0]);
		// The second DOWN shows that the list stops at option 1, the highest unlocked by progress
		// 1.
		press(DOWN);
		press(DOWN);
		assertEquals(1, game.selectedOption);
		press(SOFT_LEFT);
		until(100);
		assertEquals(1, game.stage);
		// The bar's end no longer blocks the keys: the player walks on the new stage.
		int x = game.cameraX + game.playerX;
		hold(RIGHT, 10);
		assertTrue(game.cameraX + game.playerX > x);
		// A new start of the game reads the progress back.
		assertEquals(1, new GameCanvas(midlet).stageProgressLayer0);
	}

	@Test
	public void theFightWaitsForTheLastLineOfTheDialogue() {
		play(0, 2);
		// The text box is still sliding in: -6 does not skip a line.
		press(SOFT_LEFT);
		assertEquals(0, game.dialogLineIndex);
		frames(6);
		int last = game.dialogTexts[3][0].length - 1;
		for (int i = 0; i < last; i++) {
			press(SOFT_LEFT);
		}
		// Before the last line the keys move no one and the boss stays idle: playerX, health and
		// column 10 stay at their starting values.
		hold(LEFT, 10);
		frames(150);
		assertEquals(60, game.playerX);
		assertEquals(100, game.health);
		assertEquals(0, game.enemies2[0][10]);
		assertFalse(game.bossFightStarted);
		// A press on the last line does not move the index past it. The fight starts only after
		// that press and a few frames.
		press(SOFT_LEFT);
		press(SOFT_LEFT);
		assertEquals(last, game.dialogLineIndex);
		frames(10);
		assertTrue(game.bossFightStarted);
		frames(5);
		assertTrue(game.enemies2[0][10] > 0);
		hold(RIGHT, 5);
		assertTrue(game.playerX > 60);
	}

	@Test
	public void eachLayerUnlocksItsOwnNextStage() throws Exception {
		play(1, 0);
		// Stage 0 layer 1 starts on the lower floor; its boss room is on the upper floor. Put
		// the player up there, as the updraft would, instead of climbing.
		game.cameraY = 160;
		game.levelBand = 1;
		game.levelBandTop = 0;
		for (int i = 0; i < 80 && !game.bossDialogOpen; i++) {
			walk(LEFT, i);
		}
		display.keyReleased(LEFT);
		finishDialogue();
		defeatBoss();
		assertEquals(0, game.stageProgressLayer0);
		assertEquals(1, game.stageProgressLayer1);
		// BattleSave2 keeps layer 0's progress at index 0 and layer 1's at index 1. Clearing one
		// layer leaves the other's entry at 0.
		int[] saved = record("BattleSave2");
		assertEquals(0, saved[0]);
		assertEquals(1, saved[1]);
		press(DOWN);
		press(SOFT_LEFT);
		until(100);
		assertEquals(2, game.stage);
	}

	@Test
	public void retriesAreCountedPerStageAndQuittingUnlocksNothing() throws Exception {
		walkIntoStageZeroBossRoom();
		finishDialogue();
		// One hit from the boss ends the player: skips a long fight.
		game.health = 1;
		dieToBoss();
		press(SOFT_LEFT);
		assertEquals(1, game.retriesLeft);
		game.health = 1;
		dieToBoss();
		assertTrue(game.retryPanelOpen);
		// RIGHT picks the second answer on the retry panel, which quits the fight.
		press(RIGHT);
		press(SOFT_LEFT);
		until(108);
		until(200);
		// Quitting keeps the retries of the failed stage. Only starting a stage sets them back to
		// 2.
		assertEquals(1, game.retriesLeft);
		assertEquals(0, game.stageProgressLayer0);
		assertEquals(0, record("BattleSave2")[0]);
		// With no progress only option 0 exists, so DOWN stays on it.
		press(DOWN);
		assertEquals(0, game.selectedOption);
		press(SOFT_LEFT);
		until(100);
		assertEquals(2, game.retriesLeft);
	}

	@Test
	public void layerOneGoesFromStageTwoToStageOne() {
		play(1, 1);
		assertEquals(2, game.stage);
		for (int i = 0; i < 600 && game.screenState == 100; i++) {
			walk(LEFT, i);
		}
		display.keyReleased(LEFT);
		assertEquals(1, game.stage);
		until(100);
		// Layer 1 starts stage 1 on the spot of layer 0's goal, which must not fire for it.
		frames(50);
		assertEquals(100, game.screenState);
		assertEquals(1, game.stage);
		// The rest of the frame still runs: the player goes on being animated.
		int frame = game.playerFrame;
		frames(1);
		assertTrue(frame != game.playerFrame);
	}

	@Test
	public void bossShotsAndFistsHitThePlayer() throws Exception {
		play(0, 1);
		game.triggerReached = true; // as the goal at the far end of stage 1 does
		until(108);
		until(100);
		assertEquals(2, game.stage);
		// The stage-2 boss room is at the far end: start just before its walk-in, right of the
		// centre, where a hit from behind knocks the player. The camera stops first; the walk-in
		// still brings him to x 50.
		game.cameraX = 3810;
		game.playerX = 180;
		for (int i = 0; i < 20 && !game.bossDialogOpen; i++) {
			frames(1);
		}
		assertEquals(50, game.playerX);
		assertEquals(3904, game.cameraX);
		finishDialogue();
		assertEquals(4, game.enemies2[game.enemies2.length - 1][3]);
		assertShotHits(game.bullets, 5, 6);

		// A new start for layer 1, whose stage 1 follows stage 2 there.
		endGame();
		startGame();
		play(1, 1);
		game.triggerReached = true;
		until(108);
		until(100);
		assertEquals(1, game.stage);
		// The boss room is on the upper floor: put the player there, as the updraft would, right
		// of the room's walk-in.
		game.cameraY = 160;
		game.levelBand = 1;
		game.levelBandTop = 0;
		game.cameraX = 190;
		for (int i = 0; i < 20 && !game.bossDialogOpen; i++) {
			frames(1);
		}
		finishDialogue();
		assertEquals(5, game.enemies2[game.enemies2.length - 1][3]);
		// Past the boss to its left: it turns and its fists fly the way it faces.
		hold(LEFT, 30);
		assertShotHits(game.fistShots, 0, 8);
	}

	// Waits for a row of `rows` whose column `armed` is 1 (a shot on its way), then for its hit:
	// health and the HUD bar drop by `damage`.
	private void assertShotHits(int[][] rows, int armed, int damage) {
		boolean flying = false;
		for (int i = 0; i < 300 && !flying; i++) {
			frames(1);
			for (int k = 0; k < rows.length; k++) {
				// Column 0 set to 1 marks a row in use.
				flying |= rows[k][0] == 1 && rows[k][armed] == 1;
			}
		}
		assertTrue("a shot", flying);
		int health = game.health;
		// The HUD bar is 55 pixels wide at full health and scales down with integer division, so a
		// health of 94 draws 94 * 55 / 100 = 51 pixels.
		assertEquals(health * 55 / 100, hudHealthWidth());
		for (int i = 0; i < 10 && game.health == health; i++) {
			frames(1);
		}
		assertEquals(health - damage, game.health);
		assertEquals(game.health * 55 / 100, hudHealthWidth());
	}
}
