/*
 * Starts one GameCanvas and drives its frames from a thread that repaints, waits for the paint to
 * finish, then sleeps frameDelay ms; showNotify starts a new thread each time.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MyMidlet extends MIDlet implements Runnable {

	GameCanvas canvas;
	Thread loop;

	public void startApp() {
		if (canvas == null) {
			canvas = new GameCanvas(this) {
				// Frames run while the canvas is shown; it is hidden on pause and on notifyDestroyed.
				protected void showNotify() {
					loop = new Thread(MyMidlet.this);
					loop.start();
				}

				protected void hideNotify() {
					super.hideNotify();
					loop = null;
				}
			};
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public void run() {
		// Clearing loop or replacing it with a newer thread ends this one after its current frame;
		// the tests stop it this way.
		while (loop == Thread.currentThread()) {
			canvas.repaint();
			canvas.serviceRepaints();
			try {
				Thread.sleep(canvas.frameDelay);
			} catch (InterruptedException e) {
			}
		}
	}
}
