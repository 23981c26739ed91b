import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Player set of layer 1 (flag 0) and enemy kind 6 (flag 1, whose odd actions face right).
public class AltSpriteSet extends CellSprite {

	/**
	 * 34 actions in pairs of equal length, except that action 14 has 4 frames and action 15 has 3.
	 */
	int[][] frames = rows(new int[] { 4, 4, 6, 6, 11, 11, 13, 13, 7, 7, 9, 9, 4, 4, 4, 3, 6, 6, 4, 4, 6, 6, 1, 1, 11, 11, 4, 4, 8, 8, 1, 1, 4, 4 });

	public AltSpriteSet(int width, int height) {
		super(width, height, 40, 50, 20);
	}

	public void draw(Graphics g, Image imgA, Image imgB, int x, int y, int action, int frame, int flag) {
		// A flag of 1 swaps the images, so even actions come from imgB.
		paint(g, imgA, imgB, x, y, frames, action, frame, flag);
	}
}
