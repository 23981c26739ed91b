/*
 * Draws enemy kind 5 from 40x50 cells anchored 20 px in from the left; flag is 0.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Enemy kind 5.
public class SpriteRenderer2 extends CellSprite {

	/**
	 * Example: action 7 has 8 frames, cells 0..7, taken from imgB.
	 */
	int[][] sequences = rows(new int[] { 4, 4, 6, 6, 6, 6, 8, 8, 7, 7, 6, 6, 4, 4 });

	public SpriteRenderer2(int width, int height) {
		super(width, height, 40, 50, 20);
	}

	public void drawSprite(Graphics g, Image imgA, Image imgB, int x, int y, int action, int frame) {
		paint(g, imgA, imgB, x, y, sequences, action, frame, 0);
	}
}
