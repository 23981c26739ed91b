/*
 * Draws enemy kind 4 from 40x50 cells anchored 20 px in from the left.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Enemy kind 4.
public class ShopScene extends CellSprite {

	/**
	 * Actions 8 to 11 have one frame each, so paint always draws cell 0.
	 */
	int[][] frameSequences = rows(new int[] { 4, 4, 6, 6, 6, 6, 19, 19, 1, 1, 1, 1, 4, 4 });

	public ShopScene(int width, int height) {
		super(width, height, 40, 50, 20);
	}

	public void draw(Graphics g, Image imgA, Image imgB, int x, int y, int action, int frame) {
		paint(g, imgA, imgB, x, y, frameSequences, action, frame, 0);
	}
}
