import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

// Runs MyMidlet in MicroEmulator's headless mode and plays it: keys and frames go through the
// emulator's event thread, as on the phone. The MIDlet's own loop runs until the test first counts
// frames itself.
public abstract class GameTestBase {
	static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	MyMidlet midlet;
	GameCanvas game;
	DisplayAccess display;

	@Before
	public void startGame() throws Exception {
		// Record stores are kept in memory. The 240x320 screen matches the size the tests give the
		// sprite sets.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--resizableDevice", "240", "320", "MyMidlet" });
		midlet = (MyMidlet) MIDletBridge.getCurrentMIDlet();
		display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		game = midlet.canvas;
		// Gives showNotify up to 10 s to start the loop.
		long end = System.currentTimeMillis() + 10000;
		while ((midlet.loop == null || !game.isShown()) && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		if (midlet.loop == null) {
			throw new IllegalStateException("the MIDlet's frame loop did not start");
		}
	}

	@After
	public void endGame() {
		if (MIDletBridge.getMIDletContext(midlet) != null) {
			// A test that has already ended the MIDlet skips this.
			midlet.notifyDestroyed();
		}
	}

	void frames(int n) {
		// Clearing loop stops the MIDlet's thread, so from here on frames advance only in step
		// with the test.
		midlet.loop = null;
		for (int i = 0; i < n; i++) {
			game.repaint();
			// serviceRepaints returns after the paint, so each pass is one whole frame.
			game.serviceRepaints();
		}
	}

	void press(int key) {
		display.keyPressed(key);
		display.keyReleased(key);
		// The release is seen by the frame after it.
		frames(1);
	}

	void hold(int key, int n) {
		display.keyPressed(key);
		frames(n);
		// The key stays down for n frames, and then one more frame sees it released.
		display.keyReleased(key);
		frames(1);
	}

	// Frames until the screen is `state`, which it must reach within 100 frames.
	void until(int state) {
		for (int i = 0; i < 100 && game.screenState != state; i++) {
			frames(1);
		}
		// Fails if the state is not reached within 100 frames.
		assertEquals(state, game.screenState);
	}

	// Splash screens, the sound question answered with soundKey (-6 on, -7 off), the title: the
	// main menu.
	void toMenu(int soundKey) {
		until(97);
		press(SOFT_LEFT);
		press(soundKey);
		press(SOFT_LEFT);
		until(110);
	}

	// From the main menu: the character of layerKey (LEFT or RIGHT), stage-choice entry `entry`
	// (the cursor first goes back to the top), then the first frame of play.
	void newGame(int layerKey, int entry) {
		press(SOFT_LEFT);
		press(layerKey);
		press(SOFT_LEFT);
		press(UP);
		press(UP);
		for (int i = 0; i < entry; i++) {
			press(DOWN);
		}
		press(SOFT_LEFT);
		until(100);
	}

	// The ints of a record store's last record.
	int[] record(String store) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(store, false);
		// Ids count up from 1, so the next id minus one is the newest record.
		byte[] b = rs.getRecord(rs.getNextRecordID() - 1);
		rs.closeRecordStore();
		// Trailing bytes short of a whole int are dropped.
		int[] v = new int[b.length / 4];
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
		for (int i = 0; i < v.length; i++) {
			v[i] = in.readInt();
		}
		return v;
	}

	// Length of the HUD health bar in the last frame.
	int hudHealthWidth() {
		BufferedImage shot = (BufferedImage) ((J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getImage();
		// The bar's colour is read at its left end, (33, 17).
		int bar = shot.getRGB(33, 17);
		int n = 0;
		// 55 px is the full bar, so counting stops there.
		while (n < 55 && shot.getRGB(33 + n, 17) == bar) {
			n++;
		}
		return n;
	}
}
