import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import org.junit.Test;

// The in-game menu, and the pause when the phone hides the game.
public class MenuInGameTest extends GameTestBase {

	void play() {
		toMenu(SOFT_LEFT);
		newGame(LEFT, 0);
	}

	void choose(int entry) {
		for (int i = 0; i < entry; i++) {
			press(DOWN);
		}
		press(SOFT_LEFT);
	}

	@Test
	public void menuResumesOpensSettingsAndHelpAndLeavesToMainMenu() {
		play();
		// SOFT_RIGHT opens the in-game menu during play.
		press(SOFT_RIGHT);
		assertTrue(game.showInGameMenu);
		press(UP);
		assertEquals(0, game.menuSelection);
		choose(0);
		assertFalse(game.showInGameMenu);
		press(SOFT_RIGHT);
		// Entry 2 is settings.
		choose(2);
		assertTrue(game.showSettings);
		press(SOFT_RIGHT);
		assertFalse(game.showSettings);
		assertTrue(game.showInGameMenu);
		// the cursor stays on settings: one step down is help
		choose(1);
		assertTrue(game.showHelp);
		press(SOFT_RIGHT);
		frames(5);
		assertFalse(game.showHelp);
		assertTrue(game.showInGameMenu);
		// Leaving help returns the cursor to entry 0.
		assertEquals(0, game.menuSelection);
		press(SOFT_RIGHT);
		assertFalse(game.showInGameMenu);
		press(SOFT_RIGHT);
		// the cursor stops at the last entry, back to the main menu
		choose(5);
		assertEquals(4, game.menuSelection);
		until(110);
	}

	@Test
	public void hiddenGamePausesAndResumes() throws Exception {
		play();
		// Showing another screen hides the canvas. The game is expected to pause, state 105, on
		// its own.
		Display.getDisplay(midlet).setCurrent(new Form("call"));
		for (int i = 0; i < 500 && game.screenState != 105; i++) {
			Thread.sleep(10);
		}
		assertEquals(105, game.screenState);
		Display.getDisplay(midlet).setCurrent(game);
		// Showing the canvas again starts a new loop, but the game must stay paused.
		for (int i = 0; i < 500 && midlet.loop == null; i++) {
			Thread.sleep(10);
		}
		assertEquals(105, game.screenState);
		// No frames come from the test here: keys go through the event thread.
		display.keyPressed(SOFT_RIGHT);
		display.keyReleased(SOFT_RIGHT);
		// from here on only the MIDlet's own loop paints frames: the player walks
		display.keyPressed(LEFT);
		// 60 is the player's x at this point. Waits up to 5 s for the loop to move him.
		for (int i = 0; i < 500 && game.playerX == 60; i++) {
			Thread.sleep(10);
		}
		display.keyReleased(LEFT);
		assertEquals(100, game.screenState);
		assertTrue(game.playerX < 60);
	}
}
