import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Enemy kind 2. Its stomp (actions 4 and 5) is drawn raised by the same offsets as
// GameCanvas.jumpOffsets, which its hit sparks copy.
public class DoorScene extends CellSprite {

	int[][] frameSequences = rows(new int[] { 4, 4, 6, 6, 36, 36, 8, 8, 14, 14, 6, 6, 4, 4, 3, 3 });
	/**
	 * One offset for each of the 36 stomp frames, so lift stays inside the array.
	 */
	int[] jumpOffsets = { 0, 0, 0, -13, -43, -61, -76, -88, -72, -72, -79, -70, -70, 0, 0, 0, -32, -72, -72, -65, 0, 0, 0, -32, -62, -71, -60, 0, 0, 0, -32, -17, -8, 0, 0, 0 };

	public DoorScene(int width, int height) {
		super(width, height, 40, 50, 20);
	}

	int lift(int action, int frame) {
		// paint clamps the frame before it calls lift.
		return action == 4 || action == 5 ? jumpOffsets[frame] : 0;
	}

	public void draw(Graphics g, Image imgA, Image imgB, int x, int y, int action, int frame) {
		paint(g, imgA, imgB, x, y, frameSequences, action, frame, 0);
	}
}
