import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Kind-4 shots: 37x63 cells anchored at their bottom-left corner.
public class ExitScene extends CellSprite {

	/**
	 * Four actions only. With flag 0, actions 0 and 2 use imgA and actions 1 and 3 use imgB.
	 */
	int[][] frames = rows(new int[] { 4, 5, 4, 3 });

	public ExitScene(int width, int height) {
		// anchorX 0 makes x the left edge of the cell.
		super(width, height, 37, 63, 0);
	}

	public void drawFrame(Graphics g, Image imgA, Image imgB, int x, int y, int action, int frame) {
		paint(g, imgA, imgB, x, y, frames, action, frame, 0);
	}
}
