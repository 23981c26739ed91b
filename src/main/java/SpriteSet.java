import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Player set of layer 0 (flag 0) and enemy kind 7 (flag 1, whose odd actions face right).
public class SpriteSet extends CellSprite {

	/**
	 * Differs from AltSpriteSet only in actions 4-5, 8-9 and 24-25.
	 */
	int[][] frames = rows(new int[] { 4, 4, 6, 6, 12, 12, 13, 13, 13, 13, 9, 9, 4, 4, 4, 3, 6, 6, 4, 4, 6, 6, 1, 1, 9, 9, 4, 4, 8, 8, 1, 1, 4, 4 });

	public SpriteSet(int width, int height) {
		super(width, height, 40, 50, 20);
	}

	public void draw(Graphics g, Image imgA, Image imgB, int x, int y, int action, int frame, int flag) {
		// A flag of 1 mirrors the set for the enemy, swapping imgA and imgB.
		paint(g, imgA, imgB, x, y, frames, action, frame, flag);
	}
}
