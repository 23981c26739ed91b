/*
 * Drives the title flow and main menu through the emulator: the splash screens, the sound
 * question, settings, help and about pages, and the exit question that ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

public class MenuTest extends GameTestBase {

	/**
	 * Each press also paints one frame, so n presses advance n frames.
	 */
	void pressTimes(int key, int n) {
		for (int i = 0; i < n; i++) {
			press(key);
		}
	}

	@Test
	public void theMidletsLoopRunsTheSplashScreensToTheSoundQuestionAndKeysLeadToTheMenu() throws Exception {
		// No frames from the test yet: only MyMidlet's loop moves the screens.
		String seen = "";
		int last = 0;
		long end = System.currentTimeMillis() + 5000;
		// Records each screenState change seen while polling every 5 ms, until splashTimer reaches
		// 11 or 5 seconds pass.
		while (game.splashTimer != 11 && System.currentTimeMillis() < end) {
			if (game.screenState != last) {
				last = game.screenState;
				seen += last + " ";
			}
			Thread.sleep(5);
		}
		assertEquals("95 96 97 ", seen);
		// The soft key moves from 97 to 98; one more soft key and five frames reach the main menu,
		// 110, with the cursor on entry 0.
		press(SOFT_LEFT);
		assertEquals(98, game.screenState);
		press(SOFT_LEFT);
		frames(5);
		assertEquals(110, game.screenState);
		assertEquals(0, game.mainMenuCursor);
	}

	@Test
	public void musicOffAtTheSoundQuestionIsTurnedOnInTheSettingsAndPlaysInTheGame() {
		toMenu(SOFT_RIGHT);
		assertFalse(game.musicEnabled);
		// Three DOWNs go from entry 0 to settings, where LEFT turns music on and RIGHT turns it
		// off.
		pressTimes(DOWN, 3);
		press(SOFT_LEFT);
		assertTrue(game.showSettings);
		press(LEFT);
		assertTrue(game.musicEnabled);
		press(RIGHT);
		assertFalse(game.musicEnabled);
		press(LEFT);
		press(SOFT_RIGHT);
		assertFalse(game.showSettings);
		// One UP more than needed: the cursor stops at entry 0.
		pressTimes(UP, 4);
		press(SOFT_LEFT);
		press(SOFT_LEFT);
		press(SOFT_LEFT);
		frames(10);
		assertEquals(100, game.screenState);
		assertEquals(Player.STARTED, game.musicPlayer.getState());
	}

	@Test
	public void helpAndAboutOpenFromTheMenuTurnTwoPagesAndClose() {
		toMenu(SOFT_LEFT);
		pressTimes(DOWN, 2);
		press(SOFT_LEFT);
		assertTrue(game.showHelp);
		pressTimes(DOWN, 2);
		assertEquals(1, game.helpPage);
		pressTimes(UP, 2);
		assertEquals(0, game.helpPage);
		press(SOFT_RIGHT);
		frames(8);
		assertFalse(game.showHelp);
		assertEquals(2, game.mainMenuCursor);
		pressTimes(DOWN, 2);
		press(SOFT_LEFT);
		assertTrue(game.showAbout);
		pressTimes(DOWN, 2);
		assertEquals(1, game.aboutPage);
		pressTimes(UP, 2);
		assertEquals(0, game.aboutPage);
		press(SOFT_RIGHT);
		assertFalse(game.showAbout);
		assertEquals(110, game.screenState);
	}

	@Test
	public void exitAsksFirstAndEndsTheMidletOnTheLeftSoftKey() throws Exception {
		toMenu(SOFT_LEFT);
		// Seven DOWNs from entry 0 stop at 5, the last entry, because the cursor does not wrap.
		pressTimes(DOWN, 7);
		assertEquals(5, game.mainMenuCursor);
		press(SOFT_LEFT);
		assertEquals(700, game.screenState);
		// Screen 700 is the exit question; the right soft key goes back to the menu.
		press(SOFT_RIGHT);
		assertEquals(110, game.screenState);
		press(SOFT_LEFT);
		assertEquals(700, game.screenState);
		// No frame after this key: the display of an ended MIDlet paints no more.
		display.keyPressed(SOFT_LEFT);
		display.keyReleased(SOFT_LEFT);
		long end = System.currentTimeMillis() + 5000;
		// Once the MIDlet ends, the emulator goes back to its Launcher; waits up to 5 seconds for
		// that.
		while (!(MIDletBridge.getCurrentMIDlet() instanceof Launcher) && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
	}
}
